package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView row holder the app's list rows extend.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
