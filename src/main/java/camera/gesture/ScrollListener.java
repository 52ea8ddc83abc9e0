package camera.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import util.ApiCallTask;

/**
 * Scroll callback of a ScrollGesture. The first step of a drag picks the axis (the larger of the
 * two distances) and the whole drag keeps it; each step sets the sensitivity to the distance as a
 * share of the view's size on that axis (up and right are positive).
 */
public final class ScrollListener extends GestureDetector.SimpleOnGestureListener {
    public final ScrollGesture gesture;
    public final ApiCallTask controller;

    public ScrollListener(ScrollGesture gesture, ApiCallTask controller) {
        this.gesture = gesture;
        this.controller = controller;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        boolean horizontal;
        if (e1.getX() != gesture.getPoint(0).x || e1.getY() != gesture.getPoint(0).y) {
            // A new drag: its start point differs from the one recorded.
            horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
            gesture.type = horizontal ? GestureType.SCROLL_HORIZONTAL : GestureType.SCROLL_VERTICAL;
            gesture.getPoint(0).set(e1.getX(), e1.getY());
        } else {
            horizontal = gesture.type == GestureType.SCROLL_HORIZONTAL;
        }
        gesture.getPoint(1).set(e2.getX(), e2.getY());
        // distanceX is old minus new, so a drag to the right is negative and is flipped.
        gesture.sensitivity = horizontal ? -distanceX / controller.getWidth() : distanceY / controller.getHeight();
        gesture.active = true;
        return true;
    }
}
