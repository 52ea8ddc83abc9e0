/*
 * Detects a two-finger scroll and converts it into value changes. handleTouch resets active on
 * ACTION_DOWN and passes the event through a GestureDetector driven by a ScrollListener built with
 * this gesture and the callback. It logs the gesture type while active and returns active.
 * getValue adds a step scaled by the range to current.
 */
package camera.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import util.ApiCallTask;

import com.otaliastudios.cameraview.CameraView;

import com.otaliastudios.cameraview.CameraLogger;

import camera.GestureFinder;

/**
 * Scroll gesture.
 */
public final class ScrollGesture extends GestureFinder {

    public final static CameraLogger logger = CameraLogger.create(ScrollGesture.class.getSimpleName());

    public final GestureDetector detector;
    public float sensitivity;
    public boolean active;

    public ScrollGesture(ApiCallTask callback) {
        super(callback, 2);
        detector = new GestureDetector(((CameraView) callback.target).getContext(), new ScrollListener(this, callback));
        // Long press is off, so holding a finger still does not end up in a long-press callback
        // instead of scrolling.
        detector.setIsLongpressEnabled(false);
    }

    @Override
    public final float getValue(float current, float min, float max) {
        // For min 0, max 10, sensitivity 0.05 and current 3, this gives 10*0.05*2+3 = 4; the
        // result is not clamped to the range.
        return (max - min) * sensitivity * 2.0F + current;
    }

    public final boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) active = false;
        detector.onTouchEvent(event);
        if (active) {
            logger.i(new Object[]{"Notifying a gesture of type", ((GestureType) type).name()});
        }
        return active;
    }


}
