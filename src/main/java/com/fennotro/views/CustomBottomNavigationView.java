/*
 * Paints a filled background for the bottom navigation bar with a curved notch dipping into the
 * middle of its top edge. onSizeChanged computes the notch points in pixels from the current width
 * and height and rebuilds curvePath. onDraw then fills that path with faint gray paint. The view's
 * own background is set transparent, so only the path's shape shows.
 */
package com.fennotro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.asfinpe.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.compat.ColorCompat;

public class CustomBottomNavigationView extends BottomNavigationView {
    
    public final Point notchLeft = new Point();
    public final Point notchCenter = new Point();
    public final Point leftControlA = new Point();
    public final Point leftControlB = new Point();
    public Point notchAnchor = new Point();
    public final Point notchRight = new Point();
    public final Point rightControlA = new Point();
    public final Point rightControlB = new Point();
    public int viewWidth;
    public int viewHeight;
    public Path curvePath = new Path();
    public Paint paint;

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // FILL_AND_STROKE fills the closed outline, so the whole area below the curve is painted.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int color = ColorCompat.getColor(getContext(), R.color.faint_gray);
        paint.setColor(color);
        setBackgroundColor(Color.TRANSPARENT);
        // Elevation is given in pixels.
        setElevation(10f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(curvePath, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Notch end points on the top edge, dipping to y = 80 at the center
        notchLeft.set(viewWidth / 2 - 128 - 21, 0);
        notchCenter.set(viewWidth / 2, 80);
        // This assigns the same Point object rather than a copy, so the right curve starts exactly
        // where the left curve ends.
        notchAnchor = notchCenter;
        notchRight.set(viewWidth / 2 + 128 + 21, 0);

        // For a width of 1080, the left curve runs from (391,0) with controls (471,0) and (476,80)
        // to (540,80). The right curve runs with controls (604,80) and (609,0) to (689,0), giving
        // a notch 298 px wide and 80 deep.
        leftControlA.set(notchLeft.x + 64 + 16, notchLeft.y);
        leftControlB.set(notchCenter.x - 128 + 64, notchCenter.y);

        rightControlA.set(notchAnchor.x + 128 - 64, notchAnchor.y);
        rightControlB.set(notchRight.x - 80, notchRight.y);

        // The path is reset first because each size change rebuilds it; otherwise the old segments
        // would remain in it.
        curvePath.reset();
        curvePath.moveTo(0, 0);
        curvePath.lineTo(notchLeft.x, notchLeft.y);
        curvePath.cubicTo(leftControlA.x, leftControlA.y, leftControlB.x, leftControlB.y, notchCenter.x, notchCenter.y);
        curvePath.cubicTo(rightControlA.x, rightControlA.y, rightControlB.x, rightControlB.y, notchRight.x, notchRight.y);
        curvePath.lineTo(viewWidth, 0);
        curvePath.lineTo(viewWidth, viewHeight);
        curvePath.lineTo(0, viewHeight);
        curvePath.close();
    }
}
