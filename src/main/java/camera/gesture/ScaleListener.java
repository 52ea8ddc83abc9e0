/*
 * Handles scale events for two kinds of target, chosen by kind: kind 0 means a PinchGesture, and
 * any other value means a CropOverlayView. For a pinch it marks the gesture active and stores a
 * signed scale step. For the crop overlay it rebuilds the crop rectangle around the gesture focus,
 * sized by the finger span. It applies that rectangle only if it fits the limits held by the
 * view's CropWindowHandler.
 */
package camera.gesture;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import com.theartofdev.edmodo.cropper.CropOverlayView;

import crop.CropWindowHandler;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * The value must match the type of target, because onScale casts by kind and a mismatch throws
     * ClassCastException.
     */
    public int kind;

    public final Object target;

    public ScaleListener(CropOverlayView frameFragment) {
        this.target = frameFragment;
        this.kind = 1;
    }

    public ScaleListener(Object target, int _kind) {
        this.kind = _kind;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PinchGesture pinchGesture = (PinchGesture) obj;
                pinchGesture.active = true;
                // Shifted so that no change gives 0: a factor of 1.1 gives 0.2, and 0.9 gives
                // -0.2.
                pinchGesture.scaleFactor = (scaleGestureDetector.getScaleFactor() - 1.0f) * 2.0f;
                return true;
            default:
                CropOverlayView frameFragment = (CropOverlayView) obj;
                RectF bounds = frameFragment.mCropWindowHandler.getRect();
                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();
                // Half spans around the focus give the new edges: focus (100,200) with span 80x60
                // gives left 60, top 170, right 140, bottom 230.
                float currentSpanY = scaleGestureDetector.getCurrentSpanY() / 2;
                float currentSpanX = scaleGestureDetector.getCurrentSpanX() / 2;
                float f = focusY - currentSpanY;
                float f2 = focusX - currentSpanX;
                float f3 = focusX + currentSpanX;
                float f4 = focusY + currentSpanY;
                // The rectangle is applied only if left is at least 0 and below right, and top is
                // at least 0 and not past bottom. Right and bottom must also not exceed the
                // smaller of the window limit and the result limit divided by the scale factor.
                // Otherwise the crop window stays as it was.
                if (f2 < f3 && f <= f4 && f2 >= 0.0f) {
                    CropWindowHandler cropImageView = frameFragment.mCropWindowHandler;
                    if (f3 <= Math.min(cropImageView.maxCropWindowWidth, cropImageView.maxCropResultWidth / cropImageView.scaleFactorWidth)) {
                        if (f >= 0 && f4 <= Math.min(cropImageView.maxCropWindowHeight, cropImageView.maxCropResultHeight / cropImageView.scaleFactorHeight)) {
                            bounds.set(f2, f, f3, f4);
                            CropWindowHandler cropImageView2 = frameFragment.mCropWindowHandler;
                            cropImageView2.edges.set(bounds);
                            frameFragment.invalidate();
                            break;
                        }
                    }
                }
                break;
        }
        // Returning true marks each event handled, so the next getScaleFactor is measured from
        // this event rather than from the gesture start.
        return true;
    }
}
