/*
 * Builds the operator rows. Each row shows the operator name and an icon loaded from the image
 * base URL joined with the item's icon path. selectedPosition decides the one row that gets the
 * highlighted border and a visible marker, while every other row gets the gray border with the
 * marker hidden. A fresh view is inflated on every call and convertView is ignored, so a changed
 * selectedPosition shows once the list redraws its rows.
 */
package app.recharge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asfinpe.R;

import java.util.ArrayList;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.OperatorItem;
import app.ui.ViewHelper;

public final class OperatorAdapter2 extends ArrayAdapter {
    /**
     * List positions start at 0, so -1 matches no row and nothing is highlighted until a position
     * is stored here.
     */
    public int selectedPosition = -1;
    public final Context context;
    public final ArrayList items;
    public final int layoutResId;

    public OperatorAdapter2(Context context, ArrayList items) {
        super(context, R.layout.operator_view_1, items);
        this.context = context;
        this.layoutResId = R.layout.operator_view_1;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        View inflatedView = LayoutInflater.from(context).inflate(layoutResId, null);

        ImageView operatorImage = inflatedView.findViewById(R.id.operator_image);
        TextView operatorLabel = inflatedView.findViewById(R.id.tvOperator);
        RelativeLayout backgroundLayout = inflatedView.findViewById(R.id.background_layout);
        LinearLayout triangleLayout = inflatedView.findViewById(R.id.triangle_layout);

        // Every element must be an OperatorItem; any other type throws ClassCastException here.
        OperatorItem item = (OperatorItem) items.get(position);

        operatorLabel.setText(item.name);
        AppUtils.loadImage(context, operatorImage, ApiUrls.imageBaseUrl + item.icon);

        int selectedPos = selectedPosition;
        Resources resources = context.getResources();
        // The selected operator gets a highlighted border and a marker
        if (selectedPos == position) {
            // A null theme makes getDrawable load the drawable without resolving theme attributes.
            Resources.Theme defaultTheme = null;
            Drawable selectedDrawable = resources.getDrawable(R.drawable.background_white_color1_border, defaultTheme);
            backgroundLayout.setBackground(selectedDrawable);
            triangleLayout.setVisibility(View.VISIBLE);
        } else {
            Resources.Theme defaultTheme = null;
            Drawable normalDrawable = resources.getDrawable(R.drawable.background_white_gray_border, defaultTheme);
            backgroundLayout.setBackground(normalDrawable);
            triangleLayout.setVisibility(View.GONE);
        }

        // Each row gets its own listener holding its position, with action code 2.
        inflatedView.setOnClickListener(new SelectionClickListener(this, position, 2));

        ViewHelper.styleView(inflatedView);
        return inflatedView;
    }
}
