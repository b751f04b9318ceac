/*
 * Runs edit mode for cells in a CellLayout. startDrag snapshots a cell into a mirror bitmap on an
 * overlay view, hides the cell and starts a 30-second auto-exit timer that each overlay move
 * restarts. Touches flow through onInterceptTouch and onTouch: moves past the touch slop
 * reposition the overlay, post a delayed PendingDrop when the target row changes, and post a
 * PageFlipper near the top or bottom edge. ACTION_UP either sends a tap to an overlay button or
 * drops the cell through CellLayout.moveCell. setOverlay and attach must run before any drag,
 * since most methods dereference overlay and cellLayout.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher8pro2.R;

public class DragController {
	/**
	 * Steps the scroller animation, moving the overlay every 5 ms until it finishes.
	 */
	Runnable scrollRunnable = new ScrollRunnable(this);

	AnallLauncher launcher;
	Scroller scroller;
	CellView draggedCell;
	/**
	 * One listener shared by the three overlay buttons; it reaches back into this controller's
	 * launcher, draggedCell and overlay.
	 */
	View.OnClickListener clickListener = new DragButtonListener(this);
	Handler handler;
	View overlay;

	private InputMethodManager inputManager;
	private Context context;
	private DisplayMetrics metrics = new DisplayMetrics();
	private int touchSlop;
	private CellLayout cellLayout;
	private RectF hitRect;

	/**
	 * Offset of the touch point inside the overlay, so the overlay keeps its grip point while
	 * dragging; -1 in both marks it as not recorded.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Last target cell (x, y) of the drag; placeOverlay compares only the y entry to decide when
	 * to reschedule a drop.
	 */
	private int[] cellPosition;
	private float downX;
	private float downY;

	private boolean editMode;
	private boolean hasMoved;
	private boolean tapPending;

	private Bitmap mirrorBitmap;
	private Rect overlayRect = new Rect();
	private Rect tmpRect = new Rect();
	private PendingDrop pendingDrop = new PendingDrop();
	/**
	 * 1 while a PageFlipper run is posted and not yet done, 0 otherwise, so the edge scroll is not
	 * posted again on every move.
	 */
	private int flipPending = 0;

	private PageFlipper pageFlipper = new PageFlipper();

	private Runnable exitTask = new ExitEditTask(this);
	private IBinder windowToken;

	public DragController(Context context) {
		this.context = context;
		handler = new Handler();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(this.context,
				new AccelerateDecelerateInterpolator());

		cellPosition = new int[2];
		resetOffsets();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void enterEditMode() {
		editMode = true;
		cellLayout.setEditMode(true);
		scheduleExit();
	}

	/**
	 * Shows any previously dragged cell again first, so switching drags does not leave a cell
	 * hidden. If the snapshot fails, the new cell is still stored but no overlay appears.
	 */
	public void startDrag(CellView cellView) {

		if (this.draggedCell != null)
			this.draggedCell.setVisibility(View.VISIBLE);
		this.draggedCell = cellView;
		Bitmap parent = createDragBitmap(draggedCell);
		if (parent == null)
			return;

		if (inputManager == null) {
			inputManager = (InputMethodManager) this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputManager.hideSoftInputFromWindow(this.windowToken, 0);

		// overlay display start position
		draggedCell.getHitRect(tmpRect);

		int ovLeft = tmpRect.left;
		// Subtracting the layout's scroll puts the overlay, which does not scroll, exactly over
		// the cell on screen.
		int ovTop = tmpRect.top - cellLayout.getScrollY();
		enterEditMode();
		overlay.clearAnimation();
		overlay.setVisibility(View.VISIBLE);

		// The edit button is shown only when isHidden() is true for the cell.
		int v = draggedCell.isHidden() ? View.VISIBLE : View.GONE;
		overlay.findViewById(R.id.drag_edit).setVisibility(v);

		int level = draggedCell.getSizeLevel();
		ImageView levelButton = (ImageView) overlay.findViewById(R.id.drag_level);
		// A size level of -1 hides the size button entirely.
		if (level == -1) {
			levelButton.setVisibility(View.GONE);
		} else {
			levelButton.setVisibility(View.VISIBLE);
			levelButton.setImageLevel(level);
		}

		setMirror(parent);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlay
				.getLayoutParams();
		CellLayoutParams clp = cellView.getLayoutParams();
		lp.width = clp.width;
		lp.height = clp.height;
		lp.leftMargin = ovLeft;
		lp.topMargin = ovTop;
		clampToLayout(lp);
		overlay.setLayoutParams(lp);
		// The cell is hidden only after the overlay is placed, so the mirror takes its place on
		// screen.
		cellView.setVisibility(View.GONE);
		cellPosition[0] = clp.getCellX();
		cellPosition[1] = clp.getCellY();
	}

	private void scheduleExit() {
		handler.removeCallbacks(exitTask);
		// Each call restarts a 30-second countdown after which ExitEditTask leaves edit mode.
		handler.postDelayed(exitTask, 30000L);
	}

	public void moveTo(int x, int y) {
		placeOverlay(x, y, false);
	}

	/**
	 * With remove true, the overlay background is cleared before the old bitmap is recycled, so
	 * the view no longer draws a recycled bitmap.
	 */
	private void clearMirror(boolean remove) {
		if (remove) {
			overlay.findViewById(R.id.drag_mirror).setBackgroundResource(0);
		}
		if (mirrorBitmap != null) {
			if (!mirrorBitmap.isRecycled())
				mirrorBitmap.recycle();
			mirrorBitmap = null;
		}
	}

	void setMirror(Bitmap bmp) {
		if (bmp != null) {
			// A null bmp leaves the current mirror untouched.
			clearMirror(true);
			overlay.findViewById(R.id.drag_mirror).setBackgroundDrawable(
					new BitmapDrawable(bmp));
			mirrorBitmap = bmp;
		}
	}

	/**
	 * With isDrag the point is the finger, so the recorded grip offset is subtracted; for scroll
	 * animation steps x and y are the overlay's top-left directly.
	 */
	private void placeOverlay(int x, int y, boolean isDrag) {
		overlay.clearAnimation();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlay
				.getLayoutParams();
		lp.topMargin = y;
		lp.leftMargin = x;
		if (isDrag) {
			lp.topMargin -= offsetY;
			lp.leftMargin -= offsetX;
		}
		overlay.setLayoutParams(lp);

		if (isDrag && draggedCell != null) {
			int[] cellXY = new int[2];
			ItemCell cellInfo = draggedCell.getCellInfo();
			cellLayout.findCellPosition(lp.leftMargin, lp.topMargin, lp.width,
					lp.height, cellInfo.spanX, cellXY);
			pendingDrop.update(lp.leftMargin, lp.topMargin, cellInfo.spanX,
					cellInfo.spanY, isDrag);
			// Only a change of row reschedules the drop; the 500 ms delay makes moveCell run once
			// the finger pauses over a new row.
			if (cellPosition[1] != cellXY[1]) {
				this.handler.removeCallbacks(pendingDrop);
				this.handler.postDelayed(pendingDrop, 500L);
				cellPosition[0] = cellXY[0];
				cellPosition[1] = cellXY[1];
			}
		}
		scheduleExit();
	}

	/**
	 * Animates the overlay from (x, y) to the target over 100 ms; ScrollRunnable feeds each step
	 * to moveTo.
	 */
	public void animateOverlay(int x, int y, int targetX, int targetY, int max) {
		this.scroller.startScroll(x, y, targetX - x, targetY - y, 100);
		this.handler.post(this.scrollRunnable);
	}

	/**
	 * Only horizontal bounds are enforced; e.g. a 200-wide overlay at leftMargin 350 in a 480-wide
	 * layout moves to 280.
	 */
	void clampToLayout(RelativeLayout.LayoutParams params) {

		if (params.leftMargin < 0) {
			params.leftMargin = 0;
		} else if (params.leftMargin + params.width > cellLayout.getWidth()) {
			params.leftMargin = cellLayout.getWidth() - params.width;
		}
	}

	/**
	 * Temporarily enables the drawing cache with a transparent background, copies the cache into
	 * its own bitmap and restores the view's cache settings. Returns null if the cache cannot be
	 * built or the copy runs out of memory.
	 */
	Bitmap createDragBitmap(View cellView) {
		cellView.clearFocus();
		cellView.setPressed(false);

		boolean willNotCache = cellView.willNotCacheDrawing();
		cellView.setWillNotCacheDrawing(false);

		int color = cellView.getDrawingCacheBackgroundColor();
		cellView.setDrawingCacheBackgroundColor(0);

		// A cache built over a non-transparent background is discarded so the rebuilt one uses the
		// transparent background.
		if (color != 0) {
			cellView.destroyDrawingCache();
		}
		cellView.buildDrawingCache();
		Bitmap cacheBmp = cellView.getDrawingCache();

		if (cacheBmp == null) {
			Log.e("Launcher.DragController", "failed getViewBitmap(" + cellView
					+ ")", new RuntimeException());
			return null;
		}

		Bitmap bmp;
		try {
			// The copy is needed because destroyDrawingCache below releases the cached bitmap.
			bmp = Bitmap.createBitmap(cacheBmp);
		} catch (OutOfMemoryError e) {
			bmp = null;
		}

		cellView.destroyDrawingCache();
		cellView.setWillNotCacheDrawing(willNotCache);
		cellView.setDrawingCacheBackgroundColor(color);
		return bmp;
	}

	/**
	 * Maps size levels 0, 1 and 2 to packed (high, low) pairs (1,1), (4,2) and (2,2); any other
	 * level leaves the flags 0. For example, level 1 packs (4 << 16) | 2 = 262146.
	 */
	void changeSize(int sizeFlag) {

		// cell size packed as (high << 16) | low
		int noCellFlags = 0;
		switch (sizeFlag) {
		case 0:
			noCellFlags = (1 << 16) | 1;
			break;
		case 1:
			noCellFlags = (4 << 16) | 2;
			break;
		case 2:
			noCellFlags = (2 << 16) | 2;
			break;
		}
		CellLayoutParams clp = draggedCell.getLayoutParams();
		// The old packed size is kept so the cell can be told its previous size, and relayoutCell
		// gets its high and low halves.
		int oldCellFlags = clp.computeArea();
		clp.setCellFlags(noCellFlags);

		this.cellLayout.updateCellSize(clp);
		draggedCell.onCellTypeChanged(oldCellFlags, noCellFlags);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlay
				.getLayoutParams();
		lp.width = clp.width;
		lp.height = clp.height;
		overlay.setLayoutParams(lp);

		// The overlay's current position is where the resized cell is re-slotted.
		this.overlay.getHitRect(overlayRect);
		cellLayout.relayoutCell(draggedCell, overlayRect.left, overlayRect.top,
				oldCellFlags >> 16, oldCellFlags & 0xffff);
	}

	/**
	 * While in edit mode, every key event is reported as consumed.
	 */
	public boolean handleKey(KeyEvent event) {
		return editMode;
	}

	public void cancelDrag() {
		overlay.setVisibility(View.GONE);
		if (draggedCell != null) {
			draggedCell.setVisibility(View.VISIBLE);
			draggedCell = null;
		}
	}

	public void exitEditMode() {
		this.resetEditMode();
	}

	/**
	 * The editMode guard makes repeated calls, e.g. from both the timer and a tap, tear down only
	 * once: queued drops and flips are cancelled, the cell is shown, the overlay is hidden and the
	 * mirror is freed.
	 */
	private void resetEditMode() {
		if (editMode) {
			editMode = false;
			handler.removeCallbacks(pendingDrop);
			handler.removeCallbacks(pageFlipper);
			flipPending = 0;

			if (draggedCell != null) {
				draggedCell.setVisibility(View.VISIBLE);
				draggedCell = null;
			}

			if (overlay != null) {
				overlay.clearAnimation();
				overlay.setVisibility(View.GONE);
			}

			clearMirror(true);
			cellLayout.setEditMode(false);
		}
	}

	/**
	 * Intercepts every touch while a scroll animation runs. Otherwise it intercepts only touches
	 * on the visible overlay, and only in edit mode. If overlay is null, the hit test is skipped.
	 */
	public boolean onInterceptTouch(MotionEvent event) {
		boolean intercept = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			updateMetrics();
		}
		if (!this.scroller.isFinished()) {
			intercept = true;
		} else {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (this.overlay != null) {
				if (this.overlay.getVisibility() == View.GONE) {
					return intercept;
				}
				this.overlay.getHitRect(overlayRect);
				if (!overlayRect.contains(x, y)) {
					return intercept;
				}
			}
			intercept = editMode;
		}

		return intercept;
	}

	/**
	 * Touches are consumed whenever editMode is on, even outside the overlay.
	 */
	public boolean onTouch(MotionEvent event) {
		boolean touch = false;

		if (!this.scroller.isFinished()) {
			touch = true;
		} else if (editMode) {
			View layout = cellLayout;

			int action = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// tapPending lasts only until the first MOVE, so after any movement, releasing off
				// a button does not exit edit mode.
				hasMoved = false;
				tapPending = true;
				downX = x;
				downY = y;
				recordOffset(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (x - this.downX);
				int dy = (int) (y - this.downY);
				tapPending = false;
				// Moves within the slop are ignored, and the slop is measured from the last
				// accepted point.
				if ((Math.abs(dx) > touchSlop) || (Math.abs(dy) > touchSlop)) {
					hasMoved = true;
					// If no offset was recorded at touch down, it is taken from the first real
					// move.
					if (offsetX <= -1 || offsetY <= -1) {
						recordOffset(x, y);
					}
					placeOverlay(x, y, true);

					// Resetting the reference point means each later move must again exceed the
					// slop from here.
					downX = x;
					downY = y;
					boolean toLeft;
					if (hitRect != null) {
						toLeft = this.hitRect.contains(x, y);
					} else {
						toLeft = false;
					}
					if (draggedCell == null)
						break;
					CellLayoutParams parm = draggedCell.getLayoutParams();
					// Within 65 px of the top, and with the cell not in row 0, an upward scroll is
					// posted after 600 ms. Near the bottom a downward scroll is posted unless the
					// cell already reaches the last row. Leaving both zones cancels a pending
					// flip.
					if ((!toLeft) && (parm.getCellY() != 0) && (y < 65)) {
						if (this.flipPending == 0) {
							this.flipPending = 1;
							this.pageFlipper.configure(0, parm.height);
							this.handler.postDelayed(this.pageFlipper, 600L);
						}
					} else if ((!toLeft)
							&& (parm.getCellY() + parm.getSpanY() < cellLayout
									.getVerticalColum())
							&& (y > layout.getHeight() - 65)) {
						if (this.flipPending == 0) {
							this.flipPending = 1;
							this.pageFlipper.configure(1, parm.height);
							this.handler.postDelayed(this.pageFlipper, 600L);
						}
					} else {
						if (this.flipPending == 1) {
							this.flipPending = 0;
							this.pageFlipper.configure(1, parm.height);
							this.handler.removeCallbacks(this.pageFlipper);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(this.pendingDrop);
				handler.removeCallbacks(this.pageFlipper);

				// A release without movement is a tap: it goes to an overlay button if one was
				// hit, otherwise it exits edit mode if no MOVE arrived.
				if (!hasMoved) {
					if (!hitTestButtons()) {
						if (this.tapPending) {
							this.exitEditMode();
						}
					}
				} else if (draggedCell != null) {
					// A drag ends by moving the cell to the overlay's final position without
					// animation.
					overlay.getHitRect(overlayRect);
					CellLayoutParams dropParams = draggedCell.getLayoutParams();
					this.cellLayout.moveCell(overlay, draggedCell,
							overlayRect.left, overlayRect.top,
							dropParams.getSpanX(), dropParams.getSpanY(), false);
				}
				hasMoved = false;
				resetOffsets();
				break;
			case MotionEvent.ACTION_CANCEL:
				exitEditMode();
				hasMoved = false;
				resetOffsets();
				break;
			}
			touch = true;
		}

		return touch;
	}

	/**
	 * E.g. a touch at (150, 320) on an overlay at (100, 300) gives offsets (50, 20). Offsets below
	 * -1 mean the touch lay outside the overlay, and they are discarded.
	 */
	private void recordOffset(int x, int y) {
		this.overlay.getHitRect(overlayRect);
		offsetX = x - overlayRect.left;
		offsetY = y - overlayRect.top;
		if ((offsetX < -1) || (offsetY < -1))
			resetOffsets();
	}

	private void resetOffsets() {
		offsetX = -1;
		offsetY = -1;
	}

	/**
	 * Button rectangles are relative to the overlay, so they are shifted by overlayRect before the
	 * down point is tested. The edit, delete and size buttons are checked in that order, and the
	 * first hit gets performClick.
	 */
	private boolean hitTestButtons() {
		boolean hit = true;

		View edit = overlay.findViewById(R.id.drag_edit);
		int tapX = (int) downX;
		int tapY = (int) downY;

		if (edit != null && edit.getVisibility() != View.GONE) {
			edit.getHitRect(tmpRect);
			tmpRect.offset(overlayRect.left, overlayRect.top);
			if (tmpRect.contains(tapX, tapY)) {
				edit.performClick();
				return hit;
			}
		}

		View delete = overlay.findViewById(R.id.drag_del);
		if (delete != null && delete.getVisibility() != View.GONE) {
			delete.getHitRect(tmpRect);
			tmpRect.offset(overlayRect.left, overlayRect.top);
			if (tmpRect.contains(tapX, tapY)) {
				delete.performClick();
				return hit;
			}
		}

		View level = overlay.findViewById(R.id.drag_level);
		if (level != null && level.getVisibility() != View.GONE) {
			level.getHitRect(tmpRect);
			tmpRect.offset(overlayRect.left, overlayRect.top);
			if (tmpRect.contains(tapX, tapY)) {
				level.performClick();
				return hit;
			}
		}

		return false;
	}

	private void updateMetrics() {
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
	}

	/**
	 * The overlay layout must contain drag_edit, drag_del and drag_level.
	 */
	public void setOverlay(View view) {
		overlay = view;
		if (overlay != null) {
			overlay.setVisibility(View.GONE);
			overlay.findViewById(R.id.drag_edit).setOnClickListener(
					clickListener);
			overlay.findViewById(R.id.drag_del).setOnClickListener(
					clickListener);
			overlay.findViewById(R.id.drag_level)
					.setOnClickListener(clickListener);
		}
	}

	public void attach(AnallLauncher launcher, CellLayout cellLayout) {
		this.launcher = launcher;
		this.cellLayout = cellLayout;
	}

	/**
	 * Deferred CellLayout.moveCell call using the values captured on the latest drag move; it is
	 * posted and cancelled through handler.
	 */
	private class PendingDrop implements Runnable {
		int cellX;
		int cellY;
		int left;
		boolean animate;
		int top;

		PendingDrop() {
		}

		public void update(int l, int t, int x, int y, boolean a) {
			this.left = l;
			this.top = t;
			this.cellX = x;
			this.cellY = y;
			this.animate = a;
		}

		public void run() {
			cellLayout.moveCell(overlay, draggedCell, left, top, cellX, cellY,
					animate);
		}

	}

	/**
	 * Scrolls the layout up for direction 0 and down for any other value, by the value passed as
	 * column (the cell's height).
	 */
	private class PageFlipper implements Runnable {
		private int direction;
		private int column;

		PageFlipper() {
		}

		void configure(int d, int c) {
			direction = d;
			column = c;
		}

		public void run() {
			if (cellLayout != null) {
				if (direction == 0) {
					cellLayout.scrollUp(this.column);
				} else {
					cellLayout.scrollDown(this.column);
				}
				// Clearing the flag lets a finger still held at the edge schedule the next flip on
				// its next move.
				flipPending = 0;
			}
		}
	}
}
