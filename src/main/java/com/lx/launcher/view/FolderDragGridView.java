/*
 * A folder grid whose cells can be reordered by dragging. Touches pass straight to GridView unless
 * both a floating drag image and a drag position are set. During a drag, each move repositions the
 * floating image through the WindowManager. A move near the bottom edge scrolls down one row; a
 * slow move over another cell computes a translation for every cell between the two and posts it
 * to dragHandler. On release the floating image is removed and, unless a reorder was started, the
 * adapter is refreshed. setNumColumns must run before setItems, because the cell width is divided
 * by the column count.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.model.AppCell;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class FolderDragGridView extends GridView
{
  private Context context;
  private int numColumns;
  private int itemWidth;
  private int itemHeight;
  private int gridPadding;
  int lastPosition = -1;
  private VelocityTracker velocityTracker;
  /**
   * Index of the cell currently held by the drag; -1 means no drag, and onTouchEvent then hands
   * every event to GridView.
   */
  private int dragPosition = -1;
  /**
   * Cell under the finger when reorderItems last ran; the shift step that lands on it is marked as
   * the final one.
   */
  int targetPosition = -1;
  /**
   * Neighbour cell being shifted in the current reorder step, one cell before or after
   * dragPosition.
   */
  private int swapPosition = -1;
  private ImageView dragView;
  private Bitmap dragBitmap;
  private WindowManager windowManager = null;
  /**
   * Layout of the floating drag image; its x and y are screen coordinates, not grid coordinates.
   */
  private WindowManager.LayoutParams windowParams = null;
  /**
   * Local copies of the spacings, kept current by the overridden setters, because reorderItems
   * needs them for offset arithmetic.
   */
  private int horizontalSpacing = 0;
  private int verticalSpacing = 0;
  /**
   * Set once reorderItems posts a step; while true, endDrag skips its adapter refresh.
   */
  boolean isReordering = false;
  
  public FolderDragGridView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    init();
  }
  
  public FolderDragGridView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    init();
  }
  
  private void init()
  {
    setSelector(R.drawable.bg_folder_grid_item);
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // gridPadding is 5 dp in pixels. Horizontal spacing is twice that, vertical spacing equals it,
    // and all four sides use it as padding. These setters go through the overrides below, so the
    // local spacing fields are filled in.
    this.gridPadding = ((int)LayoutUtils.dimensionToPixels(this.context, 5.0F));
    setHorizontalSpacing(this.gridPadding * 2);
    setVerticalSpacing(this.gridPadding);
    setCacheColorHint(0);
    setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridPadding);
    setScrollBarStyle(33554432);
  }
  
  /**
   * Takes the floating image out of the window and recycles its bitmap. When there is no drag view
   * it does nothing.
   */
  private void removeDragView()
  {
    if (this.dragView != null)
    {
      this.windowManager.removeView(this.dragView);
      if ((this.dragBitmap != null) && (!this.dragBitmap.isRecycled()))
      {
        this.dragBitmap.recycle();
        this.dragBitmap = null;
      }
      this.dragView = null;
    }
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((this.dragView == null) || (this.dragPosition == -1))
      return super.onTouchEvent(paramMotionEvent);
    // The tracker is obtained lazily for each drag and recycled on ACTION_UP, so the next drag
    // starts with a fresh velocity history.
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(paramMotionEvent);
    int i = (int)paramMotionEvent.getX();
    int j = (int)paramMotionEvent.getY();
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_UP:
      removeDragView();
      endDrag(i, j);
      if (this.velocityTracker != null)
      {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
      break;
    case MotionEvent.ACTION_MOVE:
    {
      // The 1000 unit makes the velocities pixels per second.
      this.velocityTracker.computeCurrentVelocity(1000);
      int k = (int)this.velocityTracker.getXVelocity();
      int m = (int)this.velocityTracker.getYVelocity();
      // The floating image follows every move. Reordering runs only when the bottom-edge scroll
      // did not fire and |vx| + |vy| is under 1000. For example, 600 and 300 sum to 900 and
      // reorder; 800 and 400 sum to 1200 and skip.
      updateDragView(i, j);
      // near the bottom edge: scroll down by one row
      if (getHeight() + getScrollY() - j < 10)
      {
        setEnabled(true);
        // Selecting the cell one row past the first visible one scrolls down a row. With 4 columns
        // and first visible 8, it selects 12.
        setSelection(numColumns + getFirstVisiblePosition());
      }
      else if (Math.abs(k) + Math.abs(m) < 1000)
      {
        // only reorder when the finger moves slowly
        reorderItems(i, j);
      }
      break;
    }
    default:
      break;
    }
    // GridView still receives every drag event after the handling above.
    return super.onTouchEvent(paramMotionEvent);
  }
  
  /**
   * Centres the floating image on the finger in screen coordinates. Example: finger (100, 200),
   * grid at (20, 300) on screen, 80×80 image gives x = 100 + 20 − 40 = 80 and y = 200 + 300 − 40 =
   * 460.
   */
  private void updateDragView(int paramInt1, int paramInt2)
  {
    if (this.dragView != null)
    {
      this.windowParams.alpha = 0.8F;
      int[] arrayOfInt = new int[2];
      getLocationOnScreen(arrayOfInt);
      this.windowParams.x = (paramInt1 + arrayOfInt[0] - this.dragView.getWidth() / 2);
      this.windowParams.y = (paramInt2 + arrayOfInt[1] - this.dragView.getHeight() / 2);
      this.windowManager.updateViewLayout(this.dragView, this.windowParams);
    }
  }
  
  private void reorderItems(int paramInt1, int paramInt2)
  {
    // pointToPosition returns -1 when the point is over no cell.
    int i = pointToPosition(paramInt1, paramInt2);
    if ((i == -1) || (i == this.dragPosition))
      return;
    this.targetPosition = i;
    // Signed distance in cells. The loop shifts one neighbour per step, so a jump of 3 cells posts
    // 3 messages.
    int j = this.targetPosition - this.dragPosition;
    if (j == 0)
      return;
    this.isReordering = true;
    // shift every item between the drag position and the target by one cell
    for (int k = 0; k < Math.abs(j); k++)
    {
      float f1;
      float f2;
      if (j > 0)
      {
        // Moving forward, the next cell shifts back by one. If it shares the drag cell's row, it
        // moves one cell left. If it starts the next row, it wraps up to the previous row's last
        // column. Example: 4 columns, width 100, spacing 10, dragPosition 3 gives swap 4 on
        // another row, so the offset is (+330, −(itemHeight + verticalSpacing)).
        this.swapPosition = (1 + this.dragPosition);
        f1 = (this.numColumns - 1)
            * (1 * this.itemWidth + this.horizontalSpacing);
        f2 = (-1 * this.itemHeight - this.verticalSpacing);
        if (this.dragPosition / this.numColumns == this.swapPosition
            / this.numColumns)
        {
          f1 = (-1 * this.itemWidth - this.horizontalSpacing);
          f2 = 0;
        }
      } else
      {
        // Mirror of the forward case: the previous cell moves one cell right, or wraps down to the
        // next row's first column.
        this.swapPosition = (-1 + this.dragPosition);

        f1 = -(-1 + this.numColumns) * (1 * this.itemWidth + this.horizontalSpacing);
        f2 = (1 * this.itemHeight + this.verticalSpacing);
        if (this.dragPosition / this.numColumns == this.swapPosition
            / this.numColumns)
        {
          f1 = (1 * this.itemWidth + this.horizontalSpacing);
          f2 = 0;
        }
      }
      // Child indexes count from the first visible position, not from the adapter start.
      ImageView localImageView = (ImageView) getChildAt(this.swapPosition - getFirstVisiblePosition());
      // Advancing dragPosition makes the next step take the following neighbour.
      this.dragPosition = this.swapPosition;

      // Each message carries the view to move and its integer offsets. what is 0 for intermediate
      // steps and -1 for the step that reaches targetPosition.
      Message localMessage = Message.obtain();
      localMessage.obj = localImageView;
      localMessage.arg1 = ((int) f1);
      localMessage.arg2 = ((int) f2);
      localMessage.what = 0;
      if (this.dragPosition == this.targetPosition) {
        localMessage.what = -1;
      }
      this.dragHandler.sendMessage(localMessage);
    }
  }
  
  /**
   * Translates from the view's own place to (paramFloat1, paramFloat2) and keeps it there
   * afterwards. When paramInt2 is -1, the duration scales with the visible span: first 0 and last
   * 11 give 90 + 88 = 178 ms. Otherwise it is 80 + 8 × paramInt1, so 5 gives 120 ms.
   */
  public Animation createMoveAnimation(float paramFloat1, float paramFloat2, int paramInt1, int paramInt2)
  {
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, paramFloat1, 0.0F, paramFloat2);
    if (paramInt2 == -1)
      localTranslateAnimation.setDuration(90 + 8 * (getLastVisiblePosition() - getFirstVisiblePosition()));
    else
      localTranslateAnimation.setDuration(80 + paramInt1 * 8);
    localTranslateAnimation.setFillAfter(true);
    return localTranslateAnimation;
  }
  
  private void endDrag(int paramInt1, int paramInt2)
  {
    // Clearing the position returns onTouchEvent to plain GridView handling.
    this.dragPosition = -1;
    if (!isReordering)
      ((DragAdapter)getAdapter()).notifyDataSetChanged();
  }
  
  private int bgColor = -1;
  
  /**
   * -1 marks the colour as never set: the first call only stores it, and later calls also refresh
   * the adapter.
   */
  public void setBgColor(int paramInt)
  {
    if (this.bgColor == -1)
    {
      this.bgColor = paramInt;
      return;
    }
    this.bgColor = paramInt;
    refreshAdapter();
  }
  
  public void setItems(ArrayList<AppCell> items, int w)
  {
    // Square cells filling width w after padding on both sides and between columns. Example: w
    // 500, padding 10, 4 columns gives (500 − 50) / 4 = 112. A column count of 0 throws
    // ArithmeticException.
    this.itemWidth = ((w - this.gridPadding * (1 + this.numColumns)) / this.numColumns);
    this.itemHeight = this.itemWidth;
    super.setAdapter(new DragAdapter(items));
  }
  
  /**
   * Requires setItems to have installed a DragAdapter.
   */
  public void refreshAdapter()
  {
    ((DragAdapter)getAdapter()).notifyDataSetChanged();
  }
  
  /**
   * Overridden to keep the column count, which the reorder and scroll arithmetic need.
   */
  public void setNumColumns(int paramInt)
  {
    super.setNumColumns(paramInt);
    this.numColumns = paramInt;
  }
  
  public void setHorizontalSpacing(int paramInt)
  {
    super.setHorizontalSpacing(paramInt);
    this.horizontalSpacing = paramInt;
  }
  
  public void setVerticalSpacing(int paramInt)
  {
    super.setVerticalSpacing(paramInt);
    this.verticalSpacing = paramInt;
  }
  
  protected void dispatchDraw(Canvas paramCanvas)
  {
    // Fills the whole canvas with one fixed colour before the children draw.
    paramCanvas.drawColor(-1447447);
    super.dispatchDraw(paramCanvas);
  }
  
  /**
   * Adapter over a shallow copy of the items plus one trailing add cell. Inflated cell views are
   * cached by position instead of being recycled through convertView.
   */
  class DragAdapter extends BaseAdapter {
    ArrayList<AppCell> items = new ArrayList();
    /**
     * Parallel lists: the view at index n belongs to the position at index n.
     */
    ArrayList<Integer> loadedPositions = new ArrayList();
    ArrayList<View> loadedViews = new ArrayList();

    public DragAdapter(ArrayList<AppCell> paramArrayList) {
      this.items = ((ArrayList) paramArrayList.clone());
    }

    // one extra cell for the "add app" button
    public int getCount() {
      if (this.items == null)
        return 1;
      return 1 + this.items.size();
    }

    /**
     * Returns null for the trailing add cell, whose position equals items.size().
     */
    public Object getItem(int paramInt) {
      if (paramInt < this.items.size())
        return this.items.get(paramInt);
      return null;
    }

    public long getItemId(int paramInt) {
      return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
      // Views are built only when there is more than one column; otherwise the convertView passed
      // in is returned as is.
      if (numColumns > 1) {
        if (!this.loadedPositions.contains(Integer.valueOf(paramInt))) {
          int i = this.loadedPositions.size();
          // The oldest entry is evicted before adding once more than 50 are held, so the cache
          // levels off at 51 views.
          if (i > 50) {
            this.loadedPositions.remove(0);
            this.loadedViews.remove(0);
          }
          View localView = LayoutInflater.from(context).inflate(
              R.layout.layout_folder_grid_item, null);
          AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
              itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
          ((LinearLayout) localView).setLayoutParams(localLayoutParams);
          ImageView localImageView = (ImageView) localView
              .findViewById(R.id.folder_grid_item_icon);
          localImageView.setLayoutParams(new LinearLayout.LayoutParams(
              itemWidth, itemWidth));
          TextView localTextView = (TextView) localView
              .findViewById(R.id.folder_grid_item_name);
          localTextView.setWidth(itemWidth);
          // The position after the last item is the add cell: add_app icon and an empty label.
          if (paramInt == this.items.size()) {
            localImageView.setImageResource(R.drawable.add_app);
            localTextView.setText("");
          } else {
            localTextView.setText(((AppCell) this.items.get(paramInt)).title.trim());
            setIconWithShadow(
                localImageView, paramInt);
          }
          this.loadedPositions.add(Integer.valueOf(paramInt));
          this.loadedViews.add(localView);
          paramView = localView;
        } else {
          paramView = (View) this.loadedViews.get(this.loadedPositions.indexOf(Integer.valueOf(paramInt)));
        }
        // Cached views may still hold a fill-after reorder translation, so each one is reset
        // before reuse.
        paramView.clearAnimation();
      }
      return paramView;
    }

    // draws the icon over a blurred gray shadow of its alpha mask
    public void setIconWithShadow(ImageView paramImageView, int paramInt) {
      // A blur of radius 8 on the paint makes extractAlpha return a softened alpha mask of the
      // icon.
      BlurMaskFilter localBlurMaskFilter = new BlurMaskFilter(8.0F,
          BlurMaskFilter.Blur.NORMAL);
      Paint localPaint = new Paint();
      localPaint.setMaskFilter(localBlurMaskFilter);

      Bitmap localBitmap1 = items.get(paramInt).icon;

      // A null or recycled icon leaves the ImageView unchanged.
      if ((localBitmap1 != null) && (!localBitmap1.isRecycled())) {
        Bitmap localBitmap2 = localBitmap1.extractAlpha(localPaint, null);

        localPaint.setColor(-7829368);
        try {
          Bitmap localBitmap3 = Bitmap.createBitmap(
              localBitmap2.getWidth(),
              localBitmap2.getHeight(),
              Bitmap.Config.ARGB_8888);
          // The mask is drawn in the paint colour first, then the icon on top shifted 8 px right.
          // If the allocation runs out of memory, the view keeps its old image.
          Canvas localCanvas = new Canvas(localBitmap3);
          localCanvas.drawBitmap(localBitmap2, 0.0F, 0.0F,
              localPaint);
          localCanvas.drawBitmap(localBitmap1, 8.0F, 0.0F,
              null);
          paramImageView.setImageBitmap(localBitmap3);

          return;
        } catch (OutOfMemoryError localOutOfMemoryError) {
        }
      }
    }

    /**
     * Moves the item at paramInt1 to paramInt2. Example [A,B,C,D], 0→2: insert at 3 gives
     * [A,B,C,A,D], remove 0 gives [B,C,A,D]. Example 3→1: insert at 1 gives [A,D,B,C,D], and the
     * original has moved to 4, so removing 4 gives [A,D,B,C].
     */
    public void moveItem(int paramInt1, int paramInt2) {
      AppCell localAppCell = (AppCell) getItem(paramInt1);
      if (paramInt1 < paramInt2) {

        this.items.add(paramInt2 + 1, localAppCell);
        this.items.remove(paramInt1);
      } else {
        this.items.add(paramInt2, localAppCell);
        this.items.remove(paramInt1 + 1);
      }
      notifyDataSetChanged();
    }
  }

  class PositionHolder {
    int index;

  }

  /**
   * Receives the per-cell shift messages posted by reorderItems.
   */
  Handler dragHandler = new FolderAnimHandler(this);
}
