/*
 * A FrameLayout that draws its children through an off-screen layer faded by an alpha value from 0
 * to 255. setAlpha stores the value and invalidates the view. dispatchDraw wraps the normal child
 * drawing in saveLayerAlpha and restores afterwards, and skips the layer when alpha is 255.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaLayout extends FrameLayout
{
    int    alpha;
    /**
     * When true, the background drawable also gets the alpha while the layer is active.
     */
    boolean alphaBackground;
    public AlphaLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // ViewGroups skip their own draw pass by default; this turns that pass back on.
        setWillNotDraw( false );
        alpha = 255;
    }

    public AlphaLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AlphaLayout(Context context)
    {
        this(context, null);
    }

    public void setAlpha(int value)
    {
        alpha = value;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        int layerId = 0;
        // The layer is allocated only when fading is needed. The restore below uses the same test,
        // so each save is paired with a restore.
        if (alpha!=255){
            layerId = canvas.saveLayerAlpha( 0,
                0,
                getWidth(),
                getHeight(),
                alpha,
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            if (alphaBackground){
                Drawable drawable = getBackground();
                if (drawable!=null) drawable.setAlpha(alpha);
            }
        }
        super.dispatchDraw(canvas);
        if (alpha!=255)
            canvas.restoreToCount(layerId);
    }
}
