/*
 * Contract for mapping a rectangle with an int to some result, and for mapping a single point.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public interface RegionMapper {
    
    Object mapRegion(RectF rectF, int i);

    PointF mapPoint(PointF pointF);
}
