/*
 * Wraps a click listener so taps that arrive while the helper's Handler still holds message 0 are
 * dropped. Each accepted tap runs the delegate, then posts message 0 after delayMillis to start
 * the next quiet period.
 */
package app.misc;

import android.os.Handler;
import android.view.View;

import clickguard.ViewHelper;

public final class DebouncedClickListener implements View.OnClickListener {

    public final ViewHelper handler;
    public final View.OnClickListener delegate;

    @Override
    public void onClick(View v) {
        dispatchClick(v);
    }

    // Ignores the click while the delayed message from the previous click is still pending.
    public void dispatchClick(View view) {
        if (((Handler) handler.messageHandler).hasMessages(0)) {
            return;
        }
        // A null delegate still starts the quiet period.
        if (delegate != null) {
            delegate.onClick(view);
        }
        ((Handler) handler.messageHandler).sendEmptyMessageDelayed(0, handler.delayMillis);
    }

    public DebouncedClickListener(View.OnClickListener delegate, ViewHelper handler) {
        this.handler = handler;
        this.delegate = delegate;
    }

}
