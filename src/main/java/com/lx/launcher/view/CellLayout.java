/*
 * Lays out, scrolls and rearranges the start screen's tile grid. onMeasure reads the column count
 * and gap from the prefs, turns each child's cell position into pixels through
 * CellLayoutParams.layoutCell, and sums the rows into contentHeight, which bounds every scroll.
 * Drags scroll the view directly, and flings run through a Scroller that computeScroll polls; the
 * first drag turns on child drawing caches and sets STATE_CACHED. Drops and resizes go through
 * resolveOverlaps, which pushes blocking tiles down, restarts the shared moveTimer that drawChild
 * reads to slide them, and saves every changed tile to the model.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.animation.AnimationTimer;
import com.lx.launcher.model.ItemCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile grid of the start screen: 4 or 6 square columns (from the launcher prefs), as many rows
 * as the tiles need, scrolled vertically. Each child is a CellView whose CellLayoutParams carry
 * its ItemCell's position and span. In edit mode DragController moves and resizes tiles through
 * moveCell/relayoutCell; tiles in the way are pushed down and every changed tile is saved.
 */
public class CellLayout extends ViewGroup {
	/**
	 * Bits of stateFlags: hideForLoading sets LOADING and HIDDEN, startScrollCache sets CACHED,
	 * and computeScroll posts redrawTask while CACHED is set and no scroll animation runs.
	 */
	public static final int STATE_LOADING = 2;
	public static final int STATE_CACHED = 32;
	public static final int STATE_HIDDEN = 256;

	private int stateFlags;
	private boolean editMode;

	/**
	 * Starts at 4 and is read again from the prefs on every measure and refresh.
	 */
	private int columnCount = 4;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Pixel gap used both across and down; readColumnCount sets it as a side effect.
	 */
	private int gap;
	/**
	 * Full height of all rows plus padding, set in onMeasure; maxScroll is this minus the view
	 * height.
	 */
	private int contentHeight;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFling;
	private float lastY;
	private float downY;
	private boolean dragging;

	/**
	 * One timer for every tile a drop pushes: resolveOverlaps resets it and drawChild reads its
	 * progress, so all tiles moved by one drop slide together.
	 */
	private final AnimationTimer moveTimer = new AnimationTimer(new DecelerateInterpolator(), 250);
	private final Runnable redrawTask = new CellLayoutRedrawTask(this);

	public CellLayout(Context context) {
		this(context, null);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setChildrenDrawingOrderEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
	}

	/** Columns from the launcher prefs: 6, or 4 for any other value; the gap between tiles too. */
	private int readColumnCount() {
		AnallLauncher launcher = AnallApp.getInstance().launcher;
		float density = getResources().getDisplayMetrics().density;
		// Before the launcher or its settings exist, the grid uses 4 columns and a gap of 1 dp.
		if (launcher == null || launcher.settings == null) {
			// At density 2 this gives (int) 2.5 = 2 px.
			gap = (int) (density + 0.5f);
			return 4;
		}
		// The 0.5 rounds to the nearest pixel: a gap setting of 3 at density 1.5 gives (int) (4.5
		// + 0.5) = 5 px.
		gap = (int) (launcher.settings.getCellGap() * density + 0.5f);
		return launcher.settings.getCellCount() == 6 ? 6 : 4;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setEditMode(boolean edit) {
		if (editMode != edit) {
			editMode = edit;
			invalidate();
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	/** Replaces the bits of mask by those of value. */
	public void setStateFlags(int value, int mask) {
		// Bits outside mask are kept: with stateFlags = STATE_LOADING | STATE_HIDDEN (258),
		// setStateFlags(0, STATE_LOADING) leaves 256.
		stateFlags = stateFlags & ~mask | value & mask;
	}

	public int getStateFlags() {
		return stateFlags;
	}

	/**
	 * Widens ViewGroup's protected method to public so other classes can call it; the behavior is
	 * unchanged.
	 */
	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	/**
	 * Widens ViewGroup's protected method to public; the behavior is unchanged.
	 */
	@Override
	public void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	/** Rows that hold tiles. */
	public int getVerticalColum() {
		// The bottom edge of the lowest tile: a tile at row 3 with a span of 2 gives 5. An empty
		// grid gives 0.
		int rows = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CellView) {
				CellLayoutParams lp = ((CellView) child).getLayoutParams();
				rows = Math.max(rows, lp.getCellY() + lp.getSpanY());
			}
		}
		return rows;
	}

	public List<CellView> getCellsByType(int type) {
		// A new list in child order on each call, so callers may change it freely.
		List<CellView> cells = new ArrayList<CellView>();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CellView && ((CellView) child).getCellType() == type)
				cells.add((CellView) child);
		}
		return cells;
	}

	public List<CellView> getCells() {
		List<CellView> cells = new ArrayList<CellView>();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CellView)
				cells.add((CellView) child);
		}
		return cells;
	}

	/** Re-reads the column count and lays all tiles out again. */
	public void refresh() {
		columnCount = readColumnCount();
		requestLayout();
		invalidate();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof CellLayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		columnCount = readColumnCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int inner = width - getPaddingLeft() - getPaddingRight();
		// Columns share the inner width after the gaps: width 480 with no padding, a gap of 4 and
		// 4 columns gives (480 - 12) / 4 = 117 px.
		cellWidth = (inner - gap * (columnCount - 1)) / columnCount;
		// Tiles are square cells.
		cellHeight = cellWidth;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getLayoutParams() instanceof CellLayoutParams))
				continue;
			CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
			// layoutCell writes the pixel x, y, width and height that onLayout reads back, so
			// measure must run before layout.
			lp.layoutCell(cellWidth, cellHeight, gap, gap, getPaddingLeft(), getPaddingTop());
			child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		}
		int rows = getVerticalColum();
		// Each row adds a cell plus one gap: 5 rows of 117 + 4 give 605 px plus padding.
		contentHeight = getPaddingTop() + getPaddingBottom() + rows * (cellHeight + gap);
		// Only an unspecified height takes the content height; otherwise the parent's size is kept
		// and the rest is reached by scrolling.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			height = contentHeight;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof CellLayoutParams))
				continue;
			CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
			child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
		}
		// Fewer rows can leave the scroll position past the new end; clamping pulls it back into
		// range.
		clampScroll();
	}

	/** Sets the params' pixel size from the current cell metrics. */
	public void updateCellSize(CellLayoutParams lp) {
		lp.layoutCell(cellWidth, cellHeight, gap, gap, getPaddingLeft(), getPaddingTop());
	}

	/**
	 * The grid cell under an overlay at (left, top) in this view's visible coordinates, for a tile
	 * spanX wide.
	 */
	public void findCellPosition(int left, int top, int w, int h, int spanX, int[] outXY) {
		int stepX = cellWidth + gap;
		int stepY = cellHeight + gap;
		if (stepX <= 0 || stepY <= 0) {
			outXY[0] = 0;
			outXY[1] = 0;
			return;
		}
		// Rounds to the nearest cell, so a tile snaps to whichever column its left edge is closest
		// to: with a 121 px step, left 70 gives round(0.58) = 1.
		int x = Math.round((left - getPaddingLeft()) / (float) stepX);
		// Adding scrollY turns the visible position into content coordinates.
		int y = Math.round((top + getScrollY() - getPaddingTop()) / (float) stepY);
		// Keeps the whole span inside the columns; a span wider than the grid counts as the full
		// width. With 4 columns and span 2, x = 3 becomes 2.
		outXY[0] = Math.max(0, Math.min(x, columnCount - Math.min(spanX, columnCount)));
		// Rows have no upper bound; the grid grows downward as needed.
		outXY[1] = Math.max(0, y);
	}

	/**
	 * Drops the tile at the grid cell under (left, top); tiles in its way move down. With animate
	 * the tiles that moved slide into place.
	 */
	public void moveCell(View overlay, CellView cell, int left, int top, int spanX, int spanY,
			boolean animate) {
		if (cell == null)
			return;
		int[] xy = new int[2];
		findCellPosition(left, top, 0, 0, spanX, xy);
		CellLayoutParams lp = cell.getLayoutParams();
		// The dragged tile takes the new cell first, so resolveOverlaps treats it as fixed and
		// moves the others around it.
		lp.setCellPosition(xy[0], xy[1]);
		resolveOverlaps(cell, animate);
	}

	/** After a size change: keeps the tile where it is (inside the columns) and re-flows. */
	public void relayoutCell(CellView cell, int left, int top, int oldSpanX, int oldSpanY) {
		CellLayoutParams lp = cell.getLayoutParams();
		// A span wider than the grid is narrowed to the column count, keeping spanY.
		if (lp.getSpanX() > columnCount)
			lp.setCellFlags(ItemCell.packSpan(columnCount, lp.getSpanY()));
		// A tile now running past the right edge moves left: with 4 columns, cellX 3 and span 2 it
		// moves to cellX 2.
		if (lp.getCellX() + lp.getSpanX() > columnCount)
			lp.setCellPosition(columnCount - lp.getSpanX(), lp.getCellY());
		// The pixel size must follow the new span before the re-flow and layout.
		updateCellSize(lp);
		resolveOverlaps(cell, false);
	}

	/**
	 * Pushes every tile that overlaps the fixed one (or a tile pushed before it) down below it,
	 * then saves the tiles that changed.
	 */
	private void resolveOverlaps(CellView fixed, boolean animate) {
		// placed holds the tiles whose final positions are known, and changed holds the tiles to
		// save, the fixed one always included.
		List<CellView> placed = new ArrayList<CellView>();
		List<CellView> changed = new ArrayList<CellView>();
		placed.add(fixed);
		changed.add(fixed);
		// getCells returns a new list, so removing the fixed tile leaves the children untouched.
		List<CellView> others = getCells();
		others.remove(fixed);
		// Top rows first, so a pushed tile only meets tiles below it.
		java.util.Collections.sort(others, new java.util.Comparator<CellView>() {
			public int compare(CellView a, CellView b) {
				int d = a.getLayoutParams().getCellY() - b.getLayoutParams().getCellY();
				return d != 0 ? d : a.getLayoutParams().getCellX() - b.getLayoutParams().getCellX();
			}
		});
		for (CellView other : others) {
			CellLayoutParams olp = other.getLayoutParams();
			int shift = 0;
			boolean hit = true;
			// Repeats until a full pass finds no overlap, because moving below one placed tile can
			// land on another. Each hit raises shift strictly, so the loop ends.
			while (hit) {
				hit = false;
				for (CellView p : placed) {
					CellLayoutParams plp = p.getLayoutParams();
					if (overlaps(olp.getCellX(), olp.getCellY() + shift, olp.getSpanX(), olp.getSpanY(),
							plp.getCellX(), plp.getCellY(), plp.getSpanX(), plp.getSpanY())) {
						// Puts the tile's top just under the blocking tile: a tile at row 2
						// blocked by one at row 1 with span 2 gets shift 3 - 2 = 1, landing on row
						// 3.
						shift = plp.getCellY() + plp.getSpanY() - olp.getCellY();
						hit = true;
					}
				}
			}
			if (shift != 0) {
				olp.shiftY(shift);
				// Without animation the pending offset is cleared, so drawChild draws the tile at
				// its new cell at once.
				if (!animate)
					olp.pendingOffset = 0;
				changed.add(other);
			}
			// Unmoved tiles are placed too, so later tiles are pushed below them.
			placed.add(other);
		}
		// Restarting the timer makes every pending offset slide from the start.
		if (animate)
			moveTimer.reset();
		requestLayout();
		invalidate();
		saveCells(changed);
	}

	private static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Edges that only touch do not overlap: x1 = 0, w1 = 2 against x2 = 2 gives 2 < 2, which
		// is false.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	private void saveCells(List<CellView> cells) {
		for (CellView cell : cells) {
			ItemCell info = cell.getCellInfo();
			// Only tiles with a non-negative id are written to the model.
			if (info.id >= 0)
				AnallApp.getInstance().getLauncherModel().updateItem(info);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child instanceof CellView) {
			CellView cell = (CellView) child;
			// Tiles with a pending offset are drawn shifted by applyDragOffset, given the row
			// pitch, the clamped progress and whether the slide has ended.
			if (cell.getLayoutParams().pendingOffset != 0) {
				float percent = moveTimer.getProgress();
				boolean done = percent >= 1f;
				// save and restore keep the shift from reaching the children drawn after this one.
				canvas.save();
				cell.applyDragOffset(canvas, cellHeight + gap, Math.min(percent, 1f), done);
				boolean more = super.drawChild(canvas, child, drawingTime);
				canvas.restore();
				// Redraws until the timer reaches 1, which drives the slide frame by frame.
				if (!done)
					invalidate();
				return more;
			}
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	private int maxScroll() {
		// 0 when the content fits, which stops any scroll.
		return Math.max(0, contentHeight - getHeight());
	}

	private void clampScroll() {
		int y = getScrollY();
		int max = maxScroll();
		if (y > max || y < 0)
			scrollTo(0, Math.max(0, Math.min(y, max)));
	}

	public void scrollUp(int px) {
		// Clamped at 0 and animated over 300 ms; computeScroll steps the scroller on each frame.
		int target = Math.max(0, getScrollY() - px);
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
		invalidate();
	}

	public void scrollDown(int px) {
		int target = Math.min(maxScroll(), getScrollY() + px);
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
		invalidate();
	}

	/** Scrolls so the tile is on screen. */
	public void scrollToCell(CellView cell) {
		CellLayoutParams lp = cell.getLayoutParams();
		// Row pitch is cellHeight + gap: a tile at row 3 with span 2 and a 121 px pitch spans 363
		// to 605. With scroll 0 and a height of 500 this calls scrollDown(105).
		int top = getPaddingTop() + lp.getCellY() * (cellHeight + gap);
		int bottom = top + lp.getSpanY() * (cellHeight + gap);
		if (top < getScrollY())
			scrollUp(getScrollY() - top);
		else if (bottom > getScrollY() + getHeight())
			scrollDown(bottom - getScrollY() - getHeight());
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame moves to its position and asks for another. Once it
		// stops and STATE_CACHED is set, redrawTask is posted.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		} else if ((stateFlags & STATE_CACHED) != 0) {
			post(redrawTask);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				// A touch during a fling stops it and takes the gesture, so the finger holds the
				// grid still.
				dragging = !scroller.isFinished();
				if (dragging)
					scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				// In edit mode a vertical move is not taken, so tiles keep their touches for
				// dragging.
				if (!editMode && Math.abs(ev.getY() - downY) > touchSlop) {
					dragging = true;
					lastY = ev.getY();
					// Cancels pending long presses, so a scroll never turns into a long press on a
					// tile.
					cancelLongPressOfChildren();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	private void cancelLongPressOfChildren() {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).cancelLongPress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker is obtained on the first event and released on up or cancel, one per
		// gesture.
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = downY = ev.getY();
				if (!scroller.isFinished())
					scroller.abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE: {
				// Moving the finger up gives a positive dy, which scrolls the content down.
				int dy = (int) (lastY - ev.getY());
				lastY = ev.getY();
				if (dy != 0) {
					// The first move of a drag switches children to drawing caches.
					startScrollCache();
					scrollTo(0, Math.max(0, Math.min(getScrollY() + dy, maxScroll())));
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				int vy = (int) velocityTracker.getYVelocity();
				// Finger velocity runs opposite to scroll, so -vy becomes the scroll speed,
				// bounded to 0..maxScroll. Slower releases post redrawTask instead.
				if (Math.abs(vy) > minFling) {
					scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, maxScroll());
					invalidate();
				} else {
					post(redrawTask);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				break;
		}
		return true;
	}

	private void startScrollCache() {
		// Runs only while STATE_CACHED is clear, so the caches are turned on once until something
		// clears the flag.
		if ((stateFlags & STATE_CACHED) == 0) {
			setStateFlags(STATE_CACHED, STATE_CACHED);
			setChildrenDrawnWithCacheEnabled(true);
			setChildrenDrawingCacheEnabled(true);
		}
	}

	/** Hides the grid while tiles are bound; show() fades it in and starts the live tiles. */
	public void hideForLoading() {
		setStateFlags(STATE_LOADING | STATE_HIDDEN, STATE_LOADING | STATE_HIDDEN);
		setVisibility(INVISIBLE);
	}

	public void show() {
		// Both tasks go on the view's queue and run in the order they were posted.
		post(new CellLayoutShowTask(this));
		post(new CellLayoutLauncherTask(this));
	}
}
