/*
 * A LinearLayout that plays a press-in animation on touch down and a release animation on touch up
 * or cancel, but only while it is clickable. Both animations are loaded once in the constructor
 * and keep their end state, so the layout holds the pressed pose until it is released.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lx.launcher8pro2.R;

public class AnimationLinearLayout  extends LinearLayout
{
    private Animation showAnimation = null;

    private Animation hideAnimation = null;

    public AnimationLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_out);
        // Fill-after keeps the view at each animation's final transform instead of snapping back
        // when it ends.
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
    }

    public AnimationLinearLayout(Context context)
    {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (isClickable())
        {
            switch (ev.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                startAnimation(showAnimation);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimation(hideAnimation);
                break;
            }
        }
        // The event still reaches LinearLayout afterwards, so click handling works as usual
        // whatever the animations do.
        return super.onTouchEvent(ev);
    }
}
