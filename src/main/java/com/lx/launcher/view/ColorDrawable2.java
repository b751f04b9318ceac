/*
 * Fills its bounds with a single ARGB color. rgb holds the base color set by setColor, and argb
 * holds the color actually drawn, whose alpha setAlpha derives from rgb's alpha. Both values live
 * in a ColorState. getConstantState hands out that state, and each new drawable made from it
 * copies the colors into a fresh ColorState.
 */
package com.lx.launcher.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ColorDrawable2
    extends Drawable
{
    static final class ColorState
        extends android.graphics.drawable.Drawable.ConstantState
    {

        public int getChangingConfigurations()
        {
            return changingConfigs;
        }

        public Drawable newDrawable()
        {
            return new ColorDrawable2(this);
        }

        public Drawable newDrawable(Resources resources)
        {
            return new ColorDrawable2(this);
        }

        int argb;
        int changingConfigs;
        int rgb;

        /**
         * The colors are copied only when colorstate is non-null, and changingConfigs is never
         * copied. A null argument leaves argb at 0, which is fully transparent.
         */
        ColorState(ColorState colorstate)
        {
            if(colorstate != null)
            {
                rgb = colorstate.rgb;
                argb = colorstate.argb;
            }
        }
    }


    public ColorDrawable2()
    {
        this(((ColorState) (null)));
    }

    public ColorDrawable2(int i)
    {
        this(((ColorState) (null)));
        setColor(i);
    }

    private ColorDrawable2(ColorState colorstate)
    {
        paint = new Paint();
        state = new ColorState(colorstate);
    }

    public int getAlpha()
    {
        // The alpha is the top byte of the drawn color.
        return state.argb >>> 24;
    }

    public int getChangingConfigurations()
    {
        return super.getChangingConfigurations() | state.changingConfigs;
    }

    public android.graphics.drawable.Drawable.ConstantState getConstantState()
    {
        // The current changing configurations are recorded into the state before it is shared.
        state.changingConfigs = getChangingConfigurations();
        return state;
    }

    public int getOpacity()
    {
        int i;
        // The drawn alpha maps to PixelFormat constants: 0 gives TRANSPARENT (-2), 255 gives
        // OPAQUE (-1), and any other value gives TRANSLUCENT (-3).
        switch(state.argb >>> 24)
        {
        case 0:
            i = -2;
            break;

        case 255: 
            i = -1;
            break;

        default:
            i = -3;
            break;
        }
        return i;
    }

    public void inflate(Resources resources, XmlPullParser xmlpullparser, AttributeSet attributeset)
        throws IOException, XmlPullParserException
    {
        super.inflate(resources, xmlpullparser, attributeset);
    }

    public void draw(Canvas canvas)
    {
        // Nothing is drawn when the color is fully transparent.
        if(state.argb >>> 24 != 0)
        {
            paint.setColor(state.argb);
            canvas.drawRect(getBounds(), paint);
        }
    }

    public void setAlpha(int i)
    {
        // The requested alpha is scaled by the base color's alpha. i + (i >> 7) maps 0..255 onto
        // 0..256, so 255 keeps the base alpha exactly. For example, i=128 with base alpha 255
        // gives (129*255)>>8 = 128.
        i = (i + (i >> 7)) * (state.rgb >>> 24) >> 8;
        int j = state.argb;
        // The low 24 color bits come from rgb and only the alpha is replaced. rgb itself stays
        // unchanged, so repeated setAlpha calls always scale from the base alpha.
        state.argb = (i << 24) | state.rgb << 8 >>> 8;
        if(j != state.argb)
            invalidateSelf();
    }

    public void setColor(int i)
    {
        // Both fields are set to the new color, which discards any earlier setAlpha scaling.
        if(state.rgb != i || state.argb != i)
        {
            invalidateSelf();
            state.argb = i;
            state.rgb = i;
        }
    }

    public void setColorFilter(ColorFilter colorfilter)
    {
    }

    private ColorState state;
    private final Paint paint;
}
