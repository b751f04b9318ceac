/*
 * Implements a grid of list items that filters through its adapter's Filter and can draw a pinned
 * section letter above its rows. The selector mode chooses between a tinted state selector and a
 * mode where the pressed child is drawn slightly shrunk and a letter header is shown. While
 * scrolling, onScroll asks the AppListAdapter for the section type of the first visible item, then
 * places the letter view and records headerOffset. dispatchDraw then draws the letter and clips
 * the grid rows below that offset.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.adapter.AppListAdapter;
import com.lx.launcher.util.LauncherUtil;

public class FilterGridView extends GridView implements
        AbsListView.OnScrollListener {
	/**
	 * Y coordinate below which grid rows are drawn while the letter header is shown; 0 means no
	 * clip.
	 */
	int headerOffset;
    View pressedChild;
    /**
     * Reused for every pressed-child draw so drawChild allocates no matrix per frame.
     */
    Matrix scaleMatrix;
    boolean scalePressed;
    int verticalSpacing;
    int letterSize;
    TextView letterView;

    public FilterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterGridView(Context context) {
        super(context);
        initView();
    }
    
    private int dragThreshold;

    private void initView() {
    	setWillNotDraw(true);
        setOnScrollListener(this);
        initDragThreshold();
        scaleMatrix = new Matrix();
        headerOffset = 0;
    }

    /**
     * The adapter must implement Filterable, or the cast throws ClassCastException; a null adapter
     * throws NullPointerException.
     */
    @Override
    public void setFilterText(String filterText) {
        ((Filterable)getAdapter()).getFilter().filter(filterText);
    }

    /**
     * Remembers the first child that reports pressed, so drawChild can scale it; a release clears
     * it.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        int count;
        if (pressed) {
            count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v.isPressed()) {
                    pressedChild = v;
                    return;
                }
            }

        } else {
            pressedChild = null;
        }
    }

    /**
     * Styles 1 to 3 tint a state selector with the colour's top alpha bit cleared, so 0xFF336699
     * becomes 0x7F336699 (alpha 255 to 127), and drop the letter header. Any other style uses a
     * transparent selector, shrinks the pressed child and creates the letter view.
     */
    public void setSelectorMode(int style, int color) {
    	switch (style) {
		case 1:
		case 2:
		case 3:
			setSelector(LauncherUtil
		              .createStateDrawable(0x7FFFFFFF & color, 0x1000000));
			scalePressed = false;
			letterView = null;
			break;
		default:
			  setSelector(new ColorDrawable2(0));
			  scalePressed = true;
			  ensureLetterView();
			break;
		}
    }
    
    private void ensureLetterView() {
        if (letterView == null) {
            Context ctx = getContext();
            // The pixel value from dimensionToPixels is rounded by adding 0.5 and truncating, then
            // 10 is subtracted; for 110.0 this gives (int)100.5 = 100.
            letterSize = (int)(
                    LayoutUtils.dimensionToPixels(ctx, 55.0F) + 0.5F - 10);
            letterView = new TextView(ctx);
            letterView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            letterView.setLayoutParams(new ViewGroup.LayoutParams(letterSize, letterSize));
            // The view is measured and laid out by hand because it is never added as a child, so
            // no layout pass would size it.
            letterView.measure(
                    MeasureSpec.makeMeasureSpec(letterSize,
                    		MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            letterSize, MeasureSpec.EXACTLY));
            int top = getPaddingTop();
            int left = getPaddingLeft();
            letterView.layout(left, top, left + letterSize, top + letterSize);
            letterView.setTextSize(33);
        }
    }
    
    /**
     * The spacing is stored because onScroll adds it to headerOffset.
     */
    @Override
    public void setVerticalSpacing(int verticalSpacing) {
    	super.setVerticalSpacing(verticalSpacing);
    	this.verticalSpacing = verticalSpacing;
    }
    
	@Override
    protected void dispatchDraw(Canvas canvas) {
		int rollCount = 0;
		// `&` binds tighter than `&&`, so the null check still guards both other tests.
		if (letterView != null && letterView.getVisibility() == View.VISIBLE
				& headerOffset != 0){
			rollCount = canvas.save();
			canvas.clipRect(0, getPaddingTop(),
                    getWidth() - getPaddingRight(), 
                    getHeight() - getPaddingBottom());
			this.drawChild(canvas, letterView, getDrawingTime());
			// The second clip keeps the rows from painting over the letter drawn just before.
			canvas.clipRect(0, headerOffset, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        if (rollCount != 0) {
            canvas.restoreToCount(rollCount);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int rollCount;
        if (scalePressed) {
            if (child == pressedChild) {
                Matrix matrix = scaleMatrix;
                matrix.reset();
                // The child is scaled to 96% about the point (min(38, width), top + height/2). For
                // top 200 and height 100 the pivot y is 250, and a point at y 300 moves to 250 +
                // 0.96 × 50 = 298.
                matrix.setScale(0.96F, 0.96F);
                int right = Math.min(38, child.getWidth());
                int top = child.getTop();
                rollCount = child.getHeight() / 2 + top;
                matrix.preTranslate(-right, -rollCount);
                matrix.postTranslate(right, rollCount);
                rollCount = canvas.save();
                canvas.concat(matrix);
            } else {
                rollCount = 0;
            }
        } else {
            rollCount = 0;
        }

        boolean flag = super.drawChild(canvas, child, drawingTime);
        if (rollCount != 0) {
            canvas.restoreToCount(rollCount);
        }
        return flag;
    }
    
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The adapter is cast to AppListAdapter below, so any other adapter type throws here once
        // children exist.
        if (letterView == null || getAdapter() == null ||
        		getChildCount() == 0)
            return;
        AppListAdapter adapter = (AppListAdapter)getAdapter();
        int sectionType = adapter.getSectionType(firstVisibleItem);
        switch (sectionType) {
        	case -1: letterView.setVisibility(GONE); break;
        	default: letterView.setVisibility(VISIBLE);
        		switch (sectionType) {
        			// Type 1 puts the letter's bottom on the first child's bottom, so it is pushed
        			// upward as that row leaves. For a bottom of 80 and letterSize 100, top is -20
        			// and headerOffset is 80 plus the spacing.
        			case 1:
        				View child = getChildAt(0);
        				int top = child.getBottom() - letterSize;
        				int left = getPaddingLeft();
        				letterView.layout(left, top, left + letterSize, top + letterSize);
        				headerOffset = top + letterSize + verticalSpacing;
        				break;
        			// Other types pin the letter at the top padding, laying it out again only if
        			// it has moved.
        			default:
        				top = getPaddingTop();
        				left = getPaddingLeft();
        				if (letterView.getTop() != top)
        					letterView.layout(left, top, left + letterSize, top + letterSize);
        				headerOffset = letterSize + verticalSpacing;
        		}
        		break;
        }
        adapter.bindHeader(letterView, firstVisibleItem);
    }
	
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    private void initDragThreshold() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // 100 scaled by display density; at density 3 this gives 300 px.
        this.dragThreshold = (int)(100F * displayMetrics.density);
    }
}
