// Stand-in for com.anupkumarpanwar.scratchview.ScratchView (not served): a small working
// replacement. A grey cover over what lies beneath it; touch strokes scratch it off cell by cell
// (a 10 x 10 grid), the IRevealListener hears the scratched share as it grows and is told once
// when half of the cover is gone, after which the whole cover clears.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    private static final int GRID = 10;
    private static final float REVEAL_SHARE = 0.5f;

    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Paint coverPaint = new Paint();
    private int scratchedCount;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads nothing from attrs beyond what View itself reads, so the cover is always a
     * plain light-grey fill. The library instead takes its overlay image and tiling from the
     * layout's attributes.
     */
    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverPaint.setColor(Color.LTGRAY);
        coverPaint.setStyle(Paint.Style.FILL);
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            for (int h = 0; h < event.getHistorySize(); h++) {
                scratchAt(event.getHistoricalX(h), event.getHistoricalY(h));
            }
            scratchAt(event.getX(), event.getY());
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    private void scratchAt(float x, float y) {
        int column = (int) (x * GRID / getWidth());
        int row = (int) (y * GRID / getHeight());
        if (column < 0 || column >= GRID || row < 0 || row >= GRID || scratched[row * GRID + column]) {
            return;
        }
        scratched[row * GRID + column] = true;
        scratchedCount++;
        float share = (float) scratchedCount / (GRID * GRID);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, share);
        }
        if (share >= REVEAL_SHARE) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                if (!scratched[row * GRID + column]) {
                    canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth,
                            (row + 1) * cellHeight, coverPaint);
                }
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}
