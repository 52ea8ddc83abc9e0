/*
 * Turns a two-finger pinch into value changes. handleTouch resets active on ACTION_DOWN and passes
 * the event to a ScaleGestureDetector whose ScaleListener (kind 0) sets active and scaleFactor.
 * While active it records both pointer positions. getValue then maps scaleFactor onto the min to
 * max range, starting from current, through Interpolators.
 */
package camera.gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import util.Interpolators;
import util.ApiCallTask;

import com.otaliastudios.cameraview.CameraView;

import camera.GestureFinder;

/**
 * Implementation of {@link GestureType#PINCH}.
 */
public final class PinchGesture extends GestureFinder {

    public final ScaleGestureDetector detector;
    public float scaleFactor = 0F;
    public boolean active;

    public PinchGesture(ApiCallTask callback) {
        super(callback, 2);
        type = GestureType.PINCH;
        detector = new ScaleGestureDetector(((CameraView) callback.target).getContext(),
                new ScaleListener(this, 0));
        // With quick scale (double tap then drag) disabled, only a real two-finger pinch reaches
        // onScale.
        detector.setQuickScaleEnabled(false);
    }

    @Override
    public final float getValue(float current, float min, float max) {
        return Interpolators.interpolate(max, min, scaleFactor, current);
    }

    public final boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) active = false;
        detector.onTouchEvent(event);
        if (active) {
            getPoint(0).x = event.getX(0);
            getPoint(0).y = event.getY(0);
            // The second finger may already have lifted, and reading pointer index 1 would then be
            // out of range.
            if (event.getPointerCount() > 1) {
                getPoint(1).x = event.getX(1);
                getPoint(1).y = event.getY(1);
            }
            return true;
        }
        return false;
    }

}
