/*
 * Draws a two-position switch from plain rectangles: an outer band, an inner inset band, and a
 * thumb cellCount cells wide that rests at the left or right edge. A tap flips the thumb from the
 * last settled side. A drag settles on whichever half the finger is released over. Either way
 * lastState is updated and the TouchOverListener is told whether the thumb ended on the right.
 * setState moves the thumb without calling the listener. All sizes come from the view height in
 * onDraw, so the geometry fields hold values only after the first draw.
 */
package com.lx.launcher.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekButton extends View {
    /**
     * The two resting positions; lastState only ever holds one of these.
     */
    private static final int STATE_OFF_LEFT = 0;
    private static final int STATE_OFF_RIGHT = 4;

    /**
     * States that last only during a gesture; for these, onDraw leaves thumbX where the touch put
     * it.
     */
    private static final int STATE_PRESSED = 1;
    private static final int STATE_MOVING = 2;

    private static final int THEME_WHITE = 10;

    private Paint paint = null;

    private int viewWidth;
    private int viewHeight;
    private int cellSize;
    private int topOffset;
    private int extraHeight;
    private float thumbX = 0;
    private int state = STATE_OFF_LEFT;
    /**
     * Starts at 20, so unless setThemeColor is given THEME_WHITE the inner colour is black and the
     * outer white.
     */
    private int theme = 20;
    private int fitColor = 0xffffffff;
    private int cellCount = 6;
    private int innerColor;
    private int outerColor;
    private int lastState = 0;
    private TouchOverListener touchOverListener = null;
    private boolean touchEnabled = true;

    public SeekButton(Context context) {
        this(context, null);
    }

    public SeekButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (theme == THEME_WHITE) {
            innerColor = 0xffffffff;
            outerColor = 0xff000000;
        } else {
            innerColor = 0xff000000;
            outerColor = 0xffffffff;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, the standard View handling runs and the thumb does not react.
        if (!touchEnabled) return super.onTouchEvent(event);

        boolean result = true;
        int actionCode = event.getAction();
        if (actionCode == MotionEvent.ACTION_DOWN) {
            // The touch point becomes the thumb position, so moveThumb measures its 5-pixel
            // threshold from here; nothing is redrawn yet.
            thumbX = event.getX();
            state = STATE_PRESSED;
        } else if (actionCode == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture returns to the last settled side without notifying the listener.
            state = lastState;
            invalidate();
        } else if (actionCode == MotionEvent.ACTION_UP) {
            // A press with no counted movement toggles from lastState.
            if (state == STATE_PRESSED) {
                if (lastState == STATE_OFF_LEFT) {
                    state = STATE_OFF_RIGHT;
                } else {
                    state = STATE_OFF_LEFT;
                }
            } else if (state == STATE_MOVING) {
                // The release point, not the thumb, picks the side; on a 200-wide view, letting go
                // at x 120 settles right.
                if (event.getX() < viewWidth / 2) {
                    state = STATE_OFF_LEFT;
                } else {
                    state = STATE_OFF_RIGHT;
                }
            }

            // lastState records the settled side so the next tap toggles from it. The listener
            // fires on every release, even when the side has not changed.
            lastState = state;
            invalidate();
            if (touchOverListener != null)
                touchOverListener.onTouchOver(this, (state == STATE_OFF_RIGHT));
        } else if (actionCode == MotionEvent.ACTION_MOVE) {
            // Only moves of more than 5 pixels inside the track count. Smaller jitter leaves the
            // state PRESSED, so the release is treated as a tap.
            boolean moved = moveThumb(event.getX());
            if (moved) {
                state = STATE_MOVING;
                invalidate();
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The height is split into cellCount + 5 cells. With 110 px and 6 cells, cellSize is 10,
        // topOffset 5 and extraHeight 60, so the outer band spans y 5..105 and the inner band
        // 15..95.
        cellSize = viewHeight / (cellCount + 2 + 2 + 1);
        topOffset = cellSize / 2;
        // An odd cell size rounds the offset up, so cellSize 9 gives topOffset 5.
        if (cellSize % 2 != 0) {
            topOffset ++;
        }
        // extraHeight takes up whatever the cells leave, so the bands fill the height minus both
        // offsets.
        extraHeight = viewHeight - cellSize * 4 - topOffset * 2;

        paint.setColor(outerColor);
        canvas.drawRect(new Rect(0, topOffset, viewWidth, topOffset
                + cellSize * 4 + extraHeight), paint);

        paint.setColor(innerColor);
        canvas.drawRect(new Rect(cellSize, topOffset + cellSize, viewWidth
                - cellSize, topOffset + cellSize * 3 + extraHeight), paint);

        // draw thumb
        switch (state) {
            // Settled states snap the thumb to an edge; the right end of the track is viewWidth
            // minus the thumb width.
            case STATE_OFF_LEFT:
                thumbX = 0;
                break;

            case STATE_OFF_RIGHT:
                thumbX = viewWidth - cellSize * cellCount;
                break;

            default:
                break;
        }
        paint.setColor(outerColor);
        // The thumb is the full view height tall and cellCount cells wide.
        canvas.drawRect(buildRect((int) thumbX, cellSize * cellCount), paint);

        paint.setColor(innerColor);
        // A cell-wide strip in the inner colour separates the thumb from the band on each side
        // that has room. Near the edge the strip narrows, so thumbX 4 draws only a 4-pixel strip
        // at 0.
        if (thumbX != 0) {
            int l = (int) thumbX - cellSize;
            int w = cellSize;
            if (l < 0) {
                l = 0;
                w = (int) thumbX;
            }
            canvas.drawRect(buildRect(l, w), paint);
        }
        if (thumbX != viewWidth - cellSize * cellCount) {
            int l = (int) thumbX + cellSize * cellCount;
            int w = cellSize;
            // The right strip is cut off at the view's edge.
            if (l + w > viewWidth) {
                w = viewWidth - l;
            }
            canvas.drawRect(buildRect(l, w), paint);
        }
        // draw fit part
        if (thumbX > cellSize * cellCount / 2) {
            // Once thumbX passes half the thumb width (30 when cellSize is 10), the fit colour
            // fills the middle of the band from two cells in up to one cell before the thumb.
            paint.setColor(fitColor);
            canvas.drawRect(new Rect(cellSize * 2, topOffset + cellSize * 2,
                    (int) thumbX - cellSize, topOffset + cellSize * 2
                    + extraHeight), paint);
        }
    }

    private Rect buildRect(int l, int w) {

        // These rectangles run the full view height, because topOffset*2 + cellSize*4 +
        // extraHeight equals viewHeight.
        return new Rect(l, 0, l + w, topOffset * 2 + cellSize * 4
                + extraHeight);
    }

    private boolean moveThumb(float x) {

        // Rejects moves of 5 pixels or less from the current thumb, and any x outside 0..viewWidth
        // minus the thumb width. Because viewWidth stays 0 until the first draw, moves are
        // rejected before then.
        if (Math.abs(x - thumbX) > 5 && x >= 0
                && x <= viewWidth - cellSize * cellCount) {
            thumbX = x;
            return true;
        }
        return false;
    }

    public void setOnTouchOverListener(TouchOverListener listener) {
        touchOverListener = listener;
    }

    public void setThemeColor(int theme) {
        this.theme = theme;

        // Makes the same colour choice as the constructor; the new colours show on the next draw.
        if (this.theme == 10) {
            innerColor = 0xffffffff;
            outerColor = 0xff000000;
        } else {
            innerColor = 0xff000000;
            outerColor = 0xffffffff;
        }
    }

    public void setFitColor(int color) {
        fitColor = color;
    }

    public void setState(boolean on) {
        // Sets both the settled and the current state, so a following tap toggles from here; the
        // listener is not called.
        lastState = on ? STATE_OFF_RIGHT : STATE_OFF_LEFT;
        state = lastState;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Called on each completed release, with true when the thumb settled on the right.
     */
    public interface TouchOverListener {
        public void onTouchOver(SeekButton b, boolean on);
    }
}
