/*
 * A ListView that pins a header view over the top of its rows. The header is measured and laid out
 * together with the list. configureHeaderView asks the HeaderAdapter for the state at a position
 * and then hides the header, pins it, or pushes it up and fades it. dispatchDraw paints the header
 * over the rows. The adapter given to setAdapter must implement HeaderAdapter. onLayout re-runs
 * the header setup with the first visible position.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppListview extends ListView
{
    private boolean headerVisible;
    private View headerView;
    private HeaderAdapter headerAdapter;
    private int headerWidth;
    private int headerHeight;

    public AppListview(Context context)
    {
        super(context);
    }

    public AppListview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AppListview(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View headerView)
    {
        this.headerView = headerView;
        if (this.headerView != null)
        {
            // The pinned header covers the top edge, so the fading edge is turned off there.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        // An adapter that does not implement HeaderAdapter throws ClassCastException here; a null
        // adapter passes and leaves headerAdapter null.
        headerAdapter = (HeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null)
        {
            // The header is not a child of the list, so it is measured here by hand to get the
            // size used in layout.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
            int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null)
        {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position)
    {

        if (headerView == null)
        {
            headerVisible = false;
            return;
        }

        // State 0 hides the header, 1 pins it fully opaque at the top, and 2 lets the first
        // visible row push it up and fade it; other values leave headerVisible unchanged.
        int state = headerAdapter.getHeaderState(position);
        switch (state)
        {
        case 0:
        {
            headerVisible = false;
            break;
        }

        case 1:
        {
            headerAdapter.setHeaderAlpha(headerView, position, 255);
            if (headerView.getTop() != 0)
            {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        }

        case 2:
        {
            View firstView = getChildAt(0);
            if (firstView != null)
            {
                int bottom = firstView.getBottom();
                // This local reads the header's laid-out height; the measured field of the same
                // name sets the bottom edge below.
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // When the first row ends above the header's bottom, the header slides up by the
                // difference and fades in proportion; e.g. height 60 and bottom 45 give y = -15
                // and alpha = 255*45/60 = 191.
                if (bottom < headerHeight)
                {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else
                {
                    y = 0;
                    alpha = 255;
                }
                headerAdapter.setHeaderAlpha(headerView, position, alpha);
                // The header is re-laid out only when its offset changed.
                if (headerView.getTop() != y)
                {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
            }
            break;
        }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (headerVisible)
        {
            // It is drawn after the rows so it sits on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * The list's adapter implements this to report the header state at a position and to update
     * the header's content and fade.
     */
    public interface HeaderAdapter
    {

        public abstract int getHeaderState(int position);

        public abstract void setHeaderAlpha(View header, int position,
                int alpha);

    }
}
