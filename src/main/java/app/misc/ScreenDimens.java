package app.misc;

import android.content.Context;
import android.util.Log;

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

    public ScreenDimens(Context context) {
        cardHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / 2.4);
        cardWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.3);
        Log.e("Dimension = %s", "" + cardHeight);
        Log.e("Dimension = %s", "" + cardWidth);
    }

}
