/*
 * Lists operators like the plain operator adapter, but can preselect one. The caller passes an
 * operator id, and while nothing is selected, the row whose item id equals it clicks itself. Taps
 * and that simulated click go through a SelectionClickListener of type 0. The listener stores the
 * row index in selectedPosition and refreshes the list so each row redraws its highlight.
 */
package app.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.asfinpe.R;

import java.util.ArrayList;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.OperatorItem;
import app.ui.ViewHelper;

public final class OperatorSelectAdapter extends ArrayAdapter {
    /**
     * Stays -1 until the first selection, made either by a tap or by the automatic preselection in
     * getView.
     */
    public int selectedPosition = -1;
    public final Context context;
    public final int layoutResId;
    public final ArrayList items;
    /**
     * Compared with each OperatorItem.id while nothing is selected, so it must not be null or
     * getView throws.
     */
    public final String selectedCode;

    public OperatorSelectAdapter(Context context, ArrayList arrayList, String str) {
        super(context, R.layout.operator_view_1, arrayList);
        this.context = context;
        this.layoutResId = R.layout.operator_view_1;
        this.items = arrayList;
        this.selectedCode = str;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        int resourceId = this.layoutResId;
        // A fresh row view is inflated per call, so every row's border and triangle are set anew
        // below.
        View viewInflate = layoutInflaterFrom.inflate(resourceId, (ViewGroup) null);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.operator_image);
        TextView textView = (TextView) viewInflate.findViewById(R.id.tvOperator);
        View background_layout_view = viewInflate.findViewById(R.id.background_layout);
        View triangle_layout_view = viewInflate.findViewById(R.id.triangle_layout);
        OperatorItem operatorItem = (OperatorItem) this.items.get(i);
        textView.setText(operatorItem.name);
        AppUtils.loadImage(this.context, imageView, ApiUrls.imageBaseUrl + operatorItem.icon);
        int i2 = this.selectedPosition;
        Context context = this.context;
        // The selected row gets the colored border and a visible triangle. Other
        // rows get the gray border with the triangle GONE.
        if (i2 == i) {
            background_layout_view.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
            triangle_layout_view.setVisibility(View.VISIBLE);
        } else {
            background_layout_view.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
            triangle_layout_view.setVisibility(View.GONE);
        }
        // Type 0 makes the listener treat its adapter as an OperatorSelectAdapter and capture this
        // row's index.
        viewInflate.setOnClickListener(new SelectionClickListener(this, i, 0));
        ViewHelper.applyClickEffect(viewInflate);
        // Preselect the operator passed in by the caller
        if (this.selectedPosition == -1 && this.selectedCode.equals(operatorItem.id)) {
            // The click runs the listener attached above: it sets selectedPosition to this row and
            // calls notifyDataSetChanged. Because selectedPosition is no longer -1 after that, the
            // preselection fires only once. This row was just styled as unselected, and the redraw
            // shows it highlighted. Example: selectedCode "12" on the item at index 3 gives
            // selectedPosition 3.
            viewInflate.performClick();
        }
        return viewInflate;
    }
}
