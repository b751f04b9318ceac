/*
 * Draws a vertical strip of index characters and turns touches on it into a selected index.
 * onMeasure requires an exact height, supplies default characters and calls computeLayout, which
 * derives the text size or the gap from that height. onDraw and indexAt share one row height: the
 * width of "W" plus two gaps. Down and move events select the row under the finger, notify
 * OnIndexChangeListener when the row changes and show the character in a TextView added to the
 * window. Other actions post a HideHitTask after hitDelay milliseconds, and hideHit removes that
 * overlay.
 */
package com.solrano.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.solrano.common.util.ViewUtil;

public class IndexView extends View {
	
	private Paint paint;

	private char[] indexChars;
	private float spacing;
	private float textSize;
	private float autoSpacing;
	
	/**
	 * Index last reported to the listener; -1 means nothing has been reported since the last
	 * hideHit, so the next selection is reported even if it repeats the previous one.
	 */
	private int lastIndex;
	private boolean hitShow;
	private int hitDelay;
	private TextView hitView;
	private WindowManager windowManager;
	/**
	 * Non-null only while hitView is attached to the window; selectIndex and hideHit use it as
	 * that flag.
	 */
	private WindowManager.LayoutParams hitLayoutParams;
	private OnIndexChangeListener onIndexChangeListener;

	public IndexView(Context context) {
		this(context, null);
		init();
	}
	
	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		
		hitView = new TextView(getContext());
		hitView.setBackgroundColor(0xffb3b3b3);
		hitView.setTextColor(Color.WHITE);
		hitView.setTextSize(23);
		
		hitShow = true;
		hitDelay = 500;
		lastIndex = -1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float dx = getPaddingLeft();
		float dy = getPaddingTop();
		float space = getSpace();
		// The width of "W" stands in for glyph height; each row is a gap, that height down to the
		// baseline, then a gap, e.g. gap 4 and width 12 put baselines at top+16, top+36, top+56.
		float textHeight = paint.measureText("W");
		int len = indexChars.length;
		for (int i=0; i < len; i++) {
			dy += space + textHeight;
			canvas.drawText(String.valueOf(indexChars[i]), dx, dy, paint);
			dy += space;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int index = indexAt(event.getY());
			selectIndex(index);
			break;
		default:
			postDelayed(new HideHitTask(this), hitDelay);
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
	
	/**
	 * The row height is the width of "W" plus two gaps, clamped to [0, length-1]. For example,
	 * with rows 20 px high and no padding, y=55 gives 2, and y<0 gives 0.
	 */
	int indexAt(float y) {
		float dy = y - getPaddingTop();
		float space = paint.measureText("W") + getSpace() * 2;
		int index = (int) (dy / space);
		index = Math.min(indexChars.length - 1, index);
		index = Math.max(0, index);
		return index;
	}
	
	void selectIndex(int index) {
		char indexChar = indexChars[index];
		// The listener fires only when the index differs from lastIndex, and lastIndex is updated
		// only while a listener is set.
		if (onIndexChangeListener!=null && lastIndex != index) {
			lastIndex = index;
			onIndexChangeListener.onIndexChanged(index, indexChar);
		}
		if (hitShow) {
			WindowManager wManager = getWManager();
			// The overlay is added once per showing; later calls only change its text and reapply
			// the same params.
			if (hitLayoutParams==null) {
				int hitPadding = (int) ViewUtil.dipToPx(getContext(), 5);
				hitView.setPadding(hitPadding, hitPadding, hitPadding, hitPadding);
				hitLayoutParams = new WindowManager.LayoutParams();
				hitLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				hitLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				hitLayoutParams.alpha = 0.8f;
				hitLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				wManager.addView(hitView, hitLayoutParams);
			}
			hitView.setText(String.valueOf(indexChar));
			wManager.updateViewLayout(hitView, hitLayoutParams);
		}
	}
	
	void hideHit() {
		if (hitLayoutParams!=null) {
			WindowManager wManager = getWManager();
			wManager.removeView(hitView);
			// Clearing the params lets the next selectIndex add the overlay again, and resetting
			// lastIndex makes the next touch report its index even if unchanged.
			hitLayoutParams = null;
		}
		lastIndex = -1;
	}
	
	WindowManager getWManager() {
		if (windowManager==null) {
			windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// computeLayout divides the measured height among the rows, so any height mode other than
		// EXACTLY throws.
		if (MeasureSpec.getMode(heightMeasureSpec)!=MeasureSpec.EXACTLY) {
			throw new IllegalStateException(IndexView.class.getSimpleName() + " height can only be used in EXACTLY mode.");
		}
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), 
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		if (indexChars==null) indexChars=getDefaultChars();
		// Must follow setMeasuredDimension, because computeLayout reads the measured height.
		computeLayout();
	}
	
	@Override
	protected int getSuggestedMinimumWidth() {
		int defMinimunWidth = super.getSuggestedMinimumWidth();
		float paddingWidth = getPaddingLeft() + getPaddingRight();
		// textSize is in px and counts as 12 until set, e.g. 4 px padding on each side gives a
		// minimum width of 20.
		float textWidth = textSize!=0 ? textSize : 12;
		defMinimunWidth = Math.max(defMinimunWidth, (int) (textWidth+paddingWidth));
		return defMinimunWidth;
	}
	
	protected char[] getDefaultChars() {
		return "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
	
	public void setTextSize(float textSize) {
		Resources r = getContext().getResources();
		if (r == null) {
			r = Resources.getSystem();
		}
		// The field keeps the size converted from sp to px and truncated to int, and the paint
		// receives the same converted size.
		float gynSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics());
		// Only a change in the truncated px value relays out, e.g. 12 sp at a scaled density of 2
		// gives 24, and repeating the call does nothing.
		if ((int)gynSize != this.textSize) {
			this.textSize = (int) gynSize;
			this.paint.setTextSize(this.textSize);
			this.requestLayout();
		}
	}

	public void setIndexChars(String charString) {
		// Null or empty strings are ignored and the current characters kept.
		if (!TextUtils.isEmpty(charString)) {
			indexChars = charString.toCharArray();
			requestLayout();
		}
	}

	public void setSpace(int space) {
		if (spacing!=space) {
			this.spacing = space;
			if (indexChars==null) indexChars=getDefaultChars();
			// Recomputes immediately from the current measured height rather than requesting a
			// layout; before the first measure that height is 0.
			computeLayout();
		}
	}
	
	public void setHitTextSize(float textSize) {
		hitView.setTextSize(textSize);
	}

	public void setHitTextColor(int color) {
		hitView.setTextColor(color);
	}
	
	public void setHitBackgroudResources(int resId) {
		hitView.setBackgroundResource(resId);
	}
	
	public void setHitBackgroudColor(int color) {
		hitView.setBackgroundColor(color);
	}
	
	public void setHitBackgroundDrawable(Drawable drawable) {
		hitView.setBackgroundDrawable(drawable);
	}
	
	public void setHitShow(boolean show) {
		hitShow = show;
	}
	
	public void setHitDelay(int delay) {
		hitDelay = delay;
	}
	
	public void setOnIndexChangeListener(OnIndexChangeListener listener) {
		onIndexChangeListener = listener;
	}
	
	void computeLayout() {
		int canvasHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int height = indexChars.length;
		// Three modes. With neither size nor gap set, the gap is a sixth of a row and the text
		// size four sixths: 540 px over 27 rows gives a gap of 3.33 and a size of 13.33. With only
		// a gap of 4, the size is (540-108)/27 = 16. With a size of 12, the gap is (540-324)/54 =
		// 4.
		if (textSize==0) {
			if (spacing==0) {
				autoSpacing = (float) (canvasHeight / (6d*height));
				paint.setTextSize(4*autoSpacing);
			} else {
				paint.setTextSize((float) ((canvasHeight-spacing*height)/(1d*height)));
			}
		} else {
			// Overwrites spacing, so once a text size is set, a value from setSpace is replaced at
			// the next computeLayout.
			spacing = (float) ((canvasHeight-textSize*height)/(2d*height));
		}
		invalidate();
	}
	
	float getSpace() {
		if (textSize==0 && spacing==0) return autoSpacing;
		return spacing;
	}
	
	public static interface OnIndexChangeListener {
		void onIndexChanged(int index, char indexChar);
	}
}
