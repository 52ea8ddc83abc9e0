package androidx.appcompat.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.fennotro.reports.TodaysSalesReport;

/**
 * Layout listener of the app's screens, picked by index; owner is the screen that set it.
 * - 2 (TodaysSalesReport): once the summary grid has its width, its cells are made equally wide,
 *   one column's share each, and the listener removes itself.
 */
public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object owner;
    public final int index;

    public e_2(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onGlobalLayout() {
        switch (index) {
            case 2: {
                GridLayout grid = ((TodaysSalesReport) owner).gridLayout;
                int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                if (width <= 0) {
                    // Not measured yet: wait for the next layout pass.
                    return;
                }
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int cellWidth = width / Math.max(1, grid.getColumnCount());
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View cell = grid.getChildAt(i);
                    ViewGroup.LayoutParams params = cell.getLayoutParams();
                    params.width = cellWidth;
                    cell.setLayoutParams(params);
                }
                return;
            }
            default:
                throw new IllegalStateException("No layout action for index " + index);
        }
    }
}
