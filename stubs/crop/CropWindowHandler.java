// Stand-in for the CropWindowHandler of Android-Image-Cropper (not served): the crop window's
// edges and the limits a pinch may resize it to.
package crop;

import android.graphics.RectF;

public final class CropWindowHandler {
    public final RectF edges = new RectF();
    private final RectF rect = new RectF();
    public float maxCropWindowWidth = Float.MAX_VALUE;
    public float maxCropWindowHeight = Float.MAX_VALUE;
    public float maxCropResultWidth = Float.MAX_VALUE;
    public float maxCropResultHeight = Float.MAX_VALUE;
    public float scaleFactorWidth = 1;
    public float scaleFactorHeight = 1;

    // A copy of the edges: changing it does not move the window.
    public RectF getRect() {
        rect.set(edges);
        return rect;
    }
}
