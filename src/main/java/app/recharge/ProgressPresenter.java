/*
 * A ZXing scanner view that changes only its view finder: it draws a ViewFinderOverlayView, built
 * with the argument 1, in place of the library's default.
 */
package app.recharge;

import android.content.Context;

public final class ProgressPresenter extends me.dm7.barcodescanner.zxing.ZXingScannerView {
    // Supplies the custom view finder drawn over the scanner
    @Override
    public final app.banking.listeners.ViewFinderOverlayView createViewFinderView(Context context) {
        app.banking.listeners.ViewFinderOverlayView view = new app.banking.listeners.ViewFinderOverlayView(context, 1);

        return view;
    }

    public ProgressPresenter(Context context) {
        super(context);
    }
}
