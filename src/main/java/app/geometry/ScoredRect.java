/*
 * Pairs a rectangle with an integer score, ordered so that higher scores sort first, and can grow
 * a rectangle in place to cover a point.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public final class ScoredRect implements Comparable {
    public final RectF rect;
    public final int score;

    public ScoredRect(RectF rect, int score) {
        this.rect = rect;
        this.score = score;
    }

    public static void extendToInclude(RectF rectF, PointF point) {
        rectF.left = Math.min(rectF.left, point.x);
        rectF.top = Math.min(rectF.top, point.y);
        rectF.right = Math.max(rectF.right, point.x);
        rectF.bottom = Math.max(rectF.bottom, point.y);
    }

    @Override
    public final int compareTo(Object o) {
        // Negating the natural comparison gives descending order, so scores 5 and 3 sort as 5,
        // then 3.
        return -Integer.valueOf(this.score).compareTo(Integer.valueOf(((ScoredRect) o).score));
    }
}
