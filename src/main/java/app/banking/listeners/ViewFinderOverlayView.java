/*
 * Draws the barcode scanner's viewfinder and then a text hint under the framing square. The
 * constructor prepares a white, antialiased paint at 40sp, converted to pixels with the display
 * metrics, and asks the base view for a square viewfinder. Each onDraw lets the base class draw
 * the frame first and then calls drawHint. Both hint branches draw the same empty string at the
 * same computed position.
 */
package app.banking.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

public final class ViewFinderOverlayView extends me.dm7.barcodescanner.core.ViewFinderView {

    public final Paint textPaint;
    public final int mode;
    public ViewFinderOverlayView(Context context, int mode) {
        super(context);
        this.mode = mode;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                40, getResources().getDisplayMetrics()));

        setSquareViewFinder(true);
    }
    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
            default:
                super.onDraw(canvas);
                drawHint(canvas);
                break;
        }
    }

    public final void drawHint(Canvas canvas) {
        int mode = this.mode;

        Paint paint = textPaint;

        switch (mode) {
            case 0: {
                String text = "";
                Rect framingRect = getFramingRect();
                float textX;
                float textY;
                if (framingRect != null) {
                    textX = framingRect.left;
                    // With a framing rect, the hint's baseline sits one text height plus 10 px
                    // below the frame's bottom, left-aligned with it; e.g. bottom 800 and text
                    // size 120 px give y 930.
                    textY = framingRect.bottom + 10 + paint.getTextSize();
                } else {
                    // Without a framing rect, the position falls back to fixed values: y is 10,
                    // and x is the canvas height minus the text size minus 10.
                    textX = canvas.getHeight() - paint.getTextSize() - 10;
                    textY = 10f;
                }
                canvas.drawText(text, textX, textY, paint);
                break;
            }
            default: {
                String text = "";
                Rect framingRect = getFramingRect();
                float textX;
                float textY;
                if (framingRect != null) {
                    textX = framingRect.left;
                    textY = framingRect.bottom + 10 + paint.getTextSize();
                } else {
                    textX = canvas.getHeight() - paint.getTextSize() - 10;
                    textY = 10f;
                }
                canvas.drawText(text, textX, textY, paint);
                break;
            }
        }
    }

}
