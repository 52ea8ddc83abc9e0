package app.banking.listeners;

import android.content.Context;

public final class ViewFinderViewFactory extends gb.b_2 {

    public ViewFinderViewFactory(Context context) {
        super(context);
    }
    @Override
    public final ViewFinderOverlayView a(Context context) {
        return new ViewFinderOverlayView(context, 0);
    }
}
