/*
 * A view that paints one background drawable across a horizontally scrolled area. It draws the
 * slice that starts at the current scroll offset and spans one screen width. The three background
 * setters are overridden so they only store the drawable for onDraw; View's own background
 * handling is bypassed. Each constructor loads a default drawable resource.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lx.launcher8pro2.R;

public class BackgroundView extends View
{
    private Drawable backgroundDrawable;
    private int screenWidth;

    public BackgroundView(Context context)
    {
        super(context);  
        backgroundDrawable = null;
        screenWidth = 0;
        // The drawn slice is as wide as the screen, not as wide as the view.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        setBackgroundResource(R.drawable.back_pic);
    }  
  
    public BackgroundView(Context context, AttributeSet attrs)
    {  
        super(context, attrs);  
        backgroundDrawable = null;
        screenWidth = 0;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        setBackgroundResource(R.drawable.back_pic);
    }  
  
    public BackgroundView(Context context, AttributeSet attrs, int defStyle)
    {  
        super(context, attrs, defStyle);  
        backgroundDrawable = null;
        screenWidth = 0;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        setBackgroundResource(R.drawable.back_pic);
    }  
  
    protected void onDraw(Canvas canvas)
    {
        if(backgroundDrawable != null)
        {
            Rect bound = new Rect(0, 0, getWidth(), getHeight());
            int x = getScrollX();
            int endx = screenWidth + x;

            // the visible part may run past the drawable's right edge, so it is drawn in two pieces
            if(endx > bound.right)
            {
                // Example: screen 480, view 960, scroll 600 give endx 1080, so the drawable covers
                // 600..960 and is drawn again over 960..1080.
                backgroundDrawable.setBounds(x, 0, bound.right, bound.bottom - bound.top); 
                backgroundDrawable.draw(canvas);                                           
                                                                                           
                backgroundDrawable.setBounds(bound.right, 0, endx, bound.bottom - bound.top);
                backgroundDrawable.draw(canvas);
            }
            else
            {
                backgroundDrawable.setBounds(x, 0, endx, bound.bottom - bound.top);
                backgroundDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // The color is wrapped in a drawable and stored. Nothing invalidates here, so the change
        // appears on the next redraw.
        backgroundDrawable = new ColorDrawable2(color);
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        Resources r = this.getResources();
        
        // Resources.getDrawable throws NotFoundException for an id it does not know.
        backgroundDrawable = r.getDrawable(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable d)
    {
        backgroundDrawable = d;
    }
  
  
    
}
