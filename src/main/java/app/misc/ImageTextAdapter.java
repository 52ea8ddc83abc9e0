/*
 * Grid adapter pairing labels.get(i) with images.get(i). labels sets the item count and the
 * getItem result, and images is read at the same index, so it needs at least as many entries or
 * getView throws IndexOutOfBoundsException.
 */
package app.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.asfinpe.R;

import java.util.ArrayList;

public final class ImageTextAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList labels;
    public final ArrayList images;

    public ImageTextAdapter(Context context, ArrayList labels, ArrayList images) {
        this.context = context;
        this.labels = labels;
        this.images = images;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup callback) {
        // A new row is inflated on each call without using the passed view. images entries must be
        // Integer drawable ids and labels entries CharSequence, or the casts below throw.
        View gridView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.imageView);
        TextView tvText = (TextView) gridView.findViewById(R.id.textView);
        imageView.setImageResource((Integer) images.get(position));
        tvText.setText((CharSequence) labels.get(position));
        return gridView;
    }
}
