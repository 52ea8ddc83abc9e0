package clickguard;

import android.os.Handler;
import android.os.Looper;

/**
 * The guard shared by the debounced click listeners: after a handled tap, further taps are
 * dropped until delayMillis have passed. The pending message on messageHandler marks that window.
 */
public final class ViewHelper {

    // One second, the usual window for swallowing double taps.
    public static final long DEFAULT_DELAY_MILLIS = 1000L;

    public final Object messageHandler;
    public final long delayMillis;

    public ViewHelper(long delayMillis) {
        this.messageHandler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    public ViewHelper() {
        this(DEFAULT_DELAY_MILLIS);
    }
}
