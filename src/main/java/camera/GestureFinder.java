package camera;

import android.graphics.PointF;

import camera.gesture.GestureType;

import util.ApiCallTask;

/**
 * Base of the camera's touch gesture finders: the gesture last found, the finger positions it
 * was found at, and the step it applies to a control's value.
 */
public abstract class GestureFinder {
    public final ApiCallTask controller;
    public GestureType type;
    public final PointF[] points;

    public GestureFinder(ApiCallTask controller, int pointCount) {
        this.controller = controller;
        this.points = new PointF[pointCount];
        for (int i = 0; i < pointCount; i++) {
            this.points[i] = new PointF(0, 0);
        }
    }

    public final PointF getPoint(int i) {
        return points[i];
    }

    /**
     * The value the gesture moves a control to, from its current value and its range.
     */
    public abstract float getValue(float current, float min, float max);
}
