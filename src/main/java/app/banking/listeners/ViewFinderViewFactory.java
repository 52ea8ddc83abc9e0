/*
 * Scanner view that replaces the library's default viewfinder with ViewFinderOverlayView in mode
 * 0, so the frame is drawn with the text hint below it.
 */
package app.banking.listeners;

import android.content.Context;

public final class ViewFinderViewFactory extends me.dm7.barcodescanner.zxing.ZXingScannerView {

    public ViewFinderViewFactory(Context context) {
        super(context);
    }
    @Override
    public final ViewFinderOverlayView createViewFinderView(Context context) {
        return new ViewFinderOverlayView(context, 0);
    }
}
