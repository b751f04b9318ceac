/*
 * A cell that draws an analog clock from asset images: a face plus hour and minute hands rotated
 * to the current time, drawn over the cell's icon. updateCell reloads the images from the asset
 * path held in the cell's appName. onMeasure records the center, and onDraw scales each image to
 * fit and rotates the hands around that center. A ticker runnable is posted with a one-second
 * delay when the view is attached; it is removed on detach or when a drag ends.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.LauncherUtil;

import java.util.Calendar;

public class ClockCellView extends CellView implements DragStateListener {
  private int viewHeight;
  private int viewWidth;
  private BitmapDrawable clockFace;
  private BitmapDrawable hourHand;
  private BitmapDrawable minuteHand;
  private BitmapDrawable iconDrawable;
  private int centerX;
  private int centerY;
  private int imageWidth;
  private int imageHeight;

  /**
   * Posted by updateIconScale and removed by onDragEnded; ClockTickTask defines what it runs.
   */
  Runnable ticker = new ClockTickTask(this);

  public ClockCellView(Context context) {
    this(context, null);
  }

  public ClockCellView(Context context, ItemCell cellInfo) {
    super(context, cellInfo);
  }

  @Override
  protected void resetAlphas() {
    super.resetAlphas();
    // This runs from the CellView constructor. The plain icon view is dropped because drawIcon
    // paints the icon itself, the layer is created, and updateCell loads the clock images.
    removeView(iconView);
    if (alphaLayer == null) {
      ensureAlphaLayer();
    }

    updateCell(cellInfo);
  }

  @Override
  public void updateCell(ItemCell source) {
    //updateCell修改某一个ClockCellView时，都会调用下面的loadClockImages()
    super.updateCell(source);

    loadClockImages();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    // The center is half of each measured spec size; every image below is centered and rotated
    // around it.
    centerX = viewWidth / 2;
    centerY = viewHeight / 2;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    Calendar c = Calendar.getInstance();
    int hour = c.get(Calendar.HOUR);
    int min = c.get(Calendar.MINUTE);

    // Example: 3:30 gives an hour hand at 3*30 + 0.5*30 = 105 degrees and a minute hand at 30*6 =
    // 180. Calendar.HOUR runs 0 to 11, so noon reads as 0.
    float degree = hour * 30f + min / 60f * 30f;
    float degree_m = min * 6f;

    drawIcon(canvas);

    if (clockFace != null && hourHand != null && minuteHand != null) {
      // Scales the face to fit inside the view and keep its aspect ratio, using the size read from
      // the same asset as a bitmap; e.g. 200 by 200 in a 150 by 100 view gives rate 0.5 and 100 by
      // 100.
      float rate = Math.min((float) viewWidth / (float) imageWidth,
          (float) viewHeight / (float) imageHeight);
      int fianl_w = (int) (imageWidth * rate);
      int fianl_h = (int) (imageHeight * rate);

      clockFace.setBounds(centerX - fianl_w / 2, centerY - fianl_h / 2,
          centerX + fianl_w / 2, centerY + fianl_h / 2);
      clockFace.draw(canvas);

      rate = Math.min(viewWidth / (float) hourHand.getIntrinsicWidth(),
          viewHeight / (float) hourHand.getIntrinsicHeight());
      fianl_w = (int) (hourHand.getIntrinsicWidth() * rate);
      fianl_h = (int) (hourHand.getIntrinsicHeight() * rate);
      // save and restore keep this rotation to the hour hand, so the minute hand starts from an
      // unrotated canvas.
      canvas.save();
      canvas.rotate(degree, centerX, centerY);
      hourHand.setBounds(centerX - fianl_w / 2, centerY - fianl_h / 2,
          centerX + fianl_w / 2, centerY + fianl_h / 2);
      hourHand.draw(canvas);
      canvas.restore();

      rate = Math.min(viewWidth / (float) minuteHand.getIntrinsicWidth(),
          viewHeight / (float) minuteHand.getIntrinsicHeight());
      fianl_w = (int) (minuteHand.getIntrinsicWidth() * rate);
      fianl_h = (int) (minuteHand.getIntrinsicHeight() * rate);
      canvas.save();
      canvas.rotate(degree_m, centerX, centerY);
      minuteHand.setBounds(centerX - fianl_w / 2, centerY - fianl_h / 2,
          centerX + fianl_w / 2, centerY + fianl_h / 2);
      minuteHand.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateIconScale();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    onDragEnded();
  }

  @Override
  public void updateIconScale() {
    // Each call posts another delayed run of the ticker.
    postDelayed(ticker, 1000);
  }

  @Override
  public void onDragEnded() {
    // removeCallbacks drops every queued run of the ticker; detaching from the window calls this
    // as well.
    removeCallbacks(ticker);
  }

  @Override
  public void setDragEnabled(boolean enabled) {
  }

  private void loadClockImages() {
    Context context = getContext();

    // An empty name falls back to a default clock asset, which is written back into the cell. Each
    // hand image uses the same path with _hour or _minute inserted before .png.
    if (TextUtils.isEmpty(cellInfo.appName))
      cellInfo.appName = "clock/clock_3.png";
    clockFace = LauncherUtil.loadAssetDrawable(context,
        cellInfo.appName, (Resources) null);
    hourHand = LauncherUtil.loadAssetDrawable(context,
        cellInfo.appName.replace(".png", "_hour.png"), (Resources) null);
    minuteHand = LauncherUtil.loadAssetDrawable(context,
        cellInfo.appName.replace(".png", "_minute.png"), (Resources) null);

    // The face is loaded again as a bitmap only to read its pixel size; if loading fails, the
    // previous size is kept.
    Bitmap temp = LauncherUtil.loadAssetBitmap(context,
        cellInfo.appName);
    if (temp != null) {
      imageWidth = temp.getWidth();
      imageHeight = temp.getHeight();
    }
  }

  private void drawIcon(Canvas canvas) // 前景
  {
    // The cell must be an AppCell, or this cast throws. A new BitmapDrawable is built on every
    // draw.
    AppCell cell = (AppCell) cellInfo;
    if (cell.icon != null) {
      iconDrawable = new BitmapDrawable(null, cell.icon);
      int finalWidth = cell.icon.getWidth();
      int finalHeight = cell.icon.getHeight();

      int gravity = cellInfo.getGravityNibble0();
      // Gravity 0 draws the icon centered at its own size, rescaled to fit a 40 pixel inset when
      // getCellCount is 6; e.g. 100 by 100 in a 200 by 160 view gives rate 1.2 and 120 by 120.
      // Gravity 2 fits it inside the view keeping its aspect ratio; any other value stretches it
      // over the whole view.
      if (gravity == 0) {
        if (AnallApp.getInstance().launcher.settings
            .getCellCount() == 6
            && gravity == 0)
        {
          float rate = Math.min((viewWidth - 40) / (float) finalWidth,
              (viewHeight - 40) / (float) finalHeight);
          finalWidth *= rate;
          finalHeight *= rate;
        }
        iconDrawable.setBounds(centerX - finalWidth / 2, centerY - finalHeight / 2,
            centerX + finalWidth / 2, centerY + finalHeight / 2);
      } else if (gravity == 2) {
        float rate = Math.min(viewWidth / (float) finalWidth, viewHeight / (float) finalHeight);
        finalWidth *= rate;
        finalHeight *= rate;
        iconDrawable.setBounds(centerX - finalWidth / 2, centerY - finalHeight / 2,
            centerX + finalWidth / 2, centerY + finalHeight / 2);
      } else {
        iconDrawable.setBounds(0, 0, viewWidth, viewHeight);
      }
      iconDrawable.draw(canvas);
    }
  }
}
