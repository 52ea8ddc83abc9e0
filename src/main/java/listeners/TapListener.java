package listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import camera.gesture.GestureType;
import camera.gesture.LongTapGesture;

/**
 * Tap callbacks of a camera tap finder, by kind. 1 (LongTapGesture): a tap or a long press marks
 * the gesture found, as TAP or LONG_TAP.
 */
public final class TapListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int kind;

    public TapListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (kind) {
            case 1:
            default:
                LongTapGesture gesture = (LongTapGesture) target;
                gesture.active = true;
                gesture.type = GestureType.TAP;
                return true;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        switch (kind) {
            case 1:
            default:
                LongTapGesture gesture = (LongTapGesture) target;
                gesture.active = true;
                gesture.type = GestureType.LONG_TAP;
                return;
        }
    }
}
