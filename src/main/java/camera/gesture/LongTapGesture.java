/*
 * Recognizes a single-finger tap with long press enabled and records where it happened.
 * handleTouch clears the active flag on each ACTION_DOWN and feeds the event to a GestureDetector
 * that reports to a TapListener. If active is set once the detector has seen the event, it copies
 * the touch position into point 0 and reports true. getValue always returns 0, so this gesture
 * carries no value.
 */
package camera.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import util.ApiCallTask;

import com.otaliastudios.cameraview.CameraView;

import listeners.TapListener;

import camera.GestureFinder;

/**
 * Tap gesture finder with long press enabled.
 */
public final class LongTapGesture extends GestureFinder {

    public final GestureDetector detector;
    public boolean active;

    public LongTapGesture(ApiCallTask callback) {
        super(callback, 1);
        detector = new GestureDetector(((CameraView) callback.target).getContext(),
                new TapListener(this, 1));
        detector.setIsLongpressEnabled(true);
    }

    @Override
    public final float getValue(float current, float minValue, float maxValue) {
        return 0;
    }

    public final boolean handleTouch(MotionEvent event) {
        // Resetting on a new press keeps state from the previous gesture from leaking into this
        // one.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            active = false;
        detector.onTouchEvent(event);
        if (active) {
            getPoint(0).x = event.getX();
            getPoint(0).y = event.getY();
            return true;
        }
        return false;
    }
}
