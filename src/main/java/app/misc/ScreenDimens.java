package app.misc;

import android.content.Context;
import android.util.Log;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import listeners.ScreenListener;

/**
 * Holds card dimensions derived from the screen size.
 */
public final class ScreenDimens {

    public int retryCount;
    public ScreenListener listener;
    public String label;
    public static ScreenDimens instance;
    public final int cardHeight;
    public final int cardWidth;
    // QR code settings (RetailerQRView): the code's size in pixels, its error correction level
    // and its quiet-zone margin in modules.
    public int width;
    public int height;
    public ErrorCorrectionLevel errorCorrectionLevel;
    public int margin;

    public ScreenDimens(Context context) {
        cardHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / 2.4);
        cardWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.3);
        // The QR code is square and fits on the card.
        width = Math.min(cardWidth, cardHeight);
        height = width;
        Log.e("Dimension = %s", "" + cardHeight);
        Log.e("Dimension = %s", "" + cardWidth);
    }

}
