/*
 * A FrameLayout that renders one launcher cell from an ItemCell: an icon image, an optional
 * AlphaLayout holding widget content or a placeholder, and a background. It tracks three alpha
 * levels: globalAlpha for the background, foregroundAlpha for the icon and textAlpha for the
 * layer. A per-cell value stored in the ItemCell wins over the value a caller passes. updateCell
 * copies new cell data in, calls the content hook when needed and reapplies all three alphas.
 * Subclasses fill in hooks such as onContentChanged and onStateChanged.
 */
package com.lx.launcher.view;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher8pro2.R;

public class CellView extends FrameLayout {
  protected ItemCell cellInfo;
  /**
   * Bit masks within flags; setFlagBits writes only the bits a mask names.
   */
  private static final int FLAG_MASK_CREATE = 0x0001;

  private static final int FLAG_MASK_PRESSED = 0x0002;

  private static final int FLAG_MASK_SHOW_TEXT = 0x0004;

  protected AlphaLayout alphaLayer;
  protected ImageView iconView;

  protected int flags;

  protected int globalAlpha;
  protected int foregroundAlpha;
  protected int textAlpha;

  public CellView(Context context, ItemCell cellinfo) {
    super(context);
    cellInfo = cellinfo;

    // With the create bit cleared, dispatchDraw saves no alpha layer.
    setFlagBits(0, FLAG_MASK_CREATE); // mask 设置为0
    setFlagBits(FLAG_MASK_SHOW_TEXT, FLAG_MASK_SHOW_TEXT); // mask两个都设置为 1
    // These params share this view's ItemCell, so position and span edits made through them change
    // this cell.
    super.setLayoutParams(new CellLayoutParams(cellinfo));

    iconView = new MyImageView(context);
    iconView.setBackgroundResource(0);
    addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    // This runs inside the constructor, so a subclass override executes before that subclass's own
    // field initializers.
    resetAlphas();
  }

  protected void setFlagBits(int bitsValue, int bitsMask) {
    // Example: flags 0b0101 with value 0 and mask 0b0100 give 0b0001; bits outside the mask are
    // kept.
    flags = flags & ~bitsMask | bitsValue & bitsMask;
  }

  protected void setOverScroll(boolean on) {
  }

  /**
   * The cell info must be an AppWidgetCell, or the cast below throws. The layer is reused by
   * clearing it, so rebinding does not stack views.
   */
  public void bindWidget(AppWidgetManager appWidgetManager, AppWidgetHost host) {
    if (alphaLayer == null) {
      ensureAlphaLayer();
    } else {
      alphaLayer.removeAllViews();
    }

    AppWidgetCell widget = (AppWidgetCell) cellInfo;

    // A widget id of -1 means no widget is bound, so a centered white label built from the string
    // resource and the app name fills the layer.
    if (widget.widgetId == -1) {
      TextView unknown = new TextView(getContext());
      Context context = getContext();
      unknown.setGravity(Gravity.CENTER);
      unknown.setTextColor(0xffffffff);
      unknown.setTextSize(13);
      android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
      alphaLayer.addView(unknown, lp);
      unknown.setText(String.format(context.getString(R.string.cell_widget_hit), ((AppWidgetCell) cellInfo).appName));
    } else {
      AppWidgetProviderInfo appWidgetInfo = appWidgetManager
          .getAppWidgetInfo(widget.widgetId);
      // With no host, only the icon is set up. An OutOfMemoryError while creating the view is
      // swallowed and leaves the layer without widget content.
      if (host != null) {
        try {
          AppWidgetHostView hostView =
              host.createView(getContext(), widget.widgetId, appWidgetInfo);
          hostView.setAppWidget(widget.widgetId, appWidgetInfo);
          android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
          alphaLayer.addView(hostView, lp);
        } catch (OutOfMemoryError oomE) {
        }
      }
      updateIconScale();
      iconView.setImageBitmap(widget.icon);
    }

    // The layer was just filled, so the stored text alpha is applied to it.
    applyLayerAlpha(textAlpha);
  }

  protected void ensureAlphaLayer() {
    if (alphaLayer == null) {
      alphaLayer = new AlphaLayout(getContext());
      addView(alphaLayer, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));
    }
  }

  protected void resetAlphas() {
    globalAlpha = 0xff;
    foregroundAlpha = 0xff;
    textAlpha = 0xff;
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof CellLayoutParams;
  }

  public CellLayoutParams getLayoutParams() {
    return (CellLayoutParams) super.getLayoutParams();
  }

  public int getSizeLevel() {
    int info = -1;
    CellLayoutParams params = getLayoutParams();
    // Only cell types with bit 0x010000 get a size level. Three packed span values map to levels
    // 0, 1 and 2; anything else returns -1.
    if ((cellInfo.cellType & 0x010000) == 0x010000) {
      int area = params.computeArea();
      if (area == 65537)
        info = 0;
      else if (area == 262146)
        info = 1;
      else if (area == 131074)
        info = 2;
    }
    return info;
  }

  public boolean isHidden() {
    return (cellInfo.cellType & 0x8000) == 0x8000;
  }

  public int getCellType() {
    // Only the low 12 bits are kept, which drops the hidden bit and the flag bits above it.
    return cellInfo.cellType & 0xfff;
  }

  public ItemCell getCellInfo() {
    return cellInfo;
  }

  public int getWidgetId() {
    // Cells that are not widgets report -1, the same value as an unbound widget.
    return cellInfo instanceof AppWidgetCell ? ((AppWidgetCell) cellInfo).widgetId
        : -1;
  }

  public void setBackgroundColor(int color) {
    int finalColor = color;
    // A per-cell color other than -1 wins over the requested one. Alpha is reapplied afterwards
    // because setting a color replaces the background drawable.
    if (cellInfo.backColor != -1) {
      finalColor = cellInfo.backColor;
    }

    setBackgroundColorInternal(finalColor);
    setGlobalAlpha(globalAlpha);
  }

  public void setTextDisplay(boolean visible) {
    // Compares the current bit with visible; only a real change updates the bit and fires
    // onStateChanged.
    if ((flags & FLAG_MASK_SHOW_TEXT) == FLAG_MASK_SHOW_TEXT != visible) {
      setFlagBits(visible ? FLAG_MASK_SHOW_TEXT : 0, FLAG_MASK_SHOW_TEXT);
      onStateChanged();
    }
  }

  public final boolean shouldShowText() {
    // Text shows when the flag is set, or when the cell spans more than one in both directions.
    return ((flags & FLAG_MASK_SHOW_TEXT) == FLAG_MASK_SHOW_TEXT)
        || !hasSingleSpan(cellInfo.spanX, cellInfo.spanY);
  }

  public void setGlobalAlpha(int alpha) {
    int calcAlpha = alpha;
    if (cellInfo.getAlpha() != 0xff) // 设置了文件透明度
      calcAlpha = cellInfo.getAlpha();

    globalAlpha = calcAlpha;

    applyBackgroundAlpha(globalAlpha);
  }

  public void setGlobalFGAlpha(int alpha) {
    int calcAlpha = alpha;
    if (cellInfo.getAlphaByte1() != 0xff) // 设置了图标透明度
      calcAlpha = cellInfo.getAlphaByte1();
    foregroundAlpha = calcAlpha;

    applyIconAlpha(foregroundAlpha);
  }

  public void setTextAlpha(int alpha) {
    int calcAlpha = alpha;
    // Byte 2 holds text transparency inverted, so a 0 there reads as 0xff and leaves the caller's
    // value in place.
    int infoAlpha = 0xff - cellInfo.getAlphaByte2();
    if (infoAlpha != 0xff) // 设置了文字透明度
      calcAlpha = infoAlpha;
    textAlpha = calcAlpha;

    applyLayerAlpha(textAlpha);
  }

  public void onCellTypeChanged(int old, int changed) {
    // Compares the bits from 16 upward of the old and new types.
    boolean typeChanged = old >> 16 != changed >> 16; // type flag

    onStateChanged();

    // Content is rebuilt only when that type flag switches to or from 1 and getGravityNibble8
    // returns more than 2.
    if (typeChanged && (old >> 16 == 1 || changed >> 16 == 1)
        && cellInfo.getGravityNibble8() > 2) {
      onContentChanged();
    }
  }

  public void updateCell(ItemCell source) {
    boolean update = true;
    // The old per-cell alphas are captured before copyFrom so the code below can tell which ones
    // this update changed.
    int appAlpha = cellInfo.getAlpha();
    int foreAlpha = cellInfo.getAlphaByte1();
    int textsourceAlpha = 0xff - cellInfo.getAlphaByte2();
    if (cellInfo != source) {
      // When a different ItemCell is copied in, content refreshes only if getGravityNibble8
      // differs; passing the same object always refreshes.
      update =
          cellInfo.getGravityNibble8() != source.getGravityNibble8();
      cellInfo.copyFrom(source);
    }

    if (update)
      onContentChanged();

    if (source.backColor != -1)
      setBackgroundColor(-1);

    // A per-cell alpha that did not change keeps the view's current level, which may have come
    // from a caller; a changed one takes over. Example: a stored alpha of 255 before and 128 after
    // gives 128.
    int finalAppalpha = appAlpha == cellInfo.getAlpha() ? globalAlpha
        : cellInfo.getAlpha();
    int finalForegroundAlpha = foreAlpha == cellInfo
        .getAlphaByte1() ? this.foregroundAlpha : cellInfo
        .getAlphaByte1();
    int finalTextAlpha = textsourceAlpha == (0xff - cellInfo
        .getAlphaByte2()) ? textAlpha : (0xff - cellInfo
        .getAlphaByte2());

    this.globalAlpha = finalAppalpha;
    this.foregroundAlpha = finalForegroundAlpha;
    this.textAlpha = finalTextAlpha;

    applyBackgroundAlpha(this.globalAlpha);
    applyIconAlpha(this.foregroundAlpha);
    applyLayerAlpha(this.textAlpha);

    if (cellInfo instanceof AppWidgetCell) {
      iconView.setImageBitmap(((AppWidgetCell) cellInfo).icon);
      updateIconScale();
    }
  }

  protected void applyBackgroundAlpha(int alpha) {
    Drawable drawable = getBackground();
    // Applies the stored globalAlpha rather than the argument; every caller here passes that same
    // field.
    if (drawable != null)
      drawable.setAlpha(globalAlpha);
  }

  protected void applyIconAlpha(int alpha) {
    if (iconView != null) {
      iconView.setAlpha(alpha);
    }
  }

  protected void applyLayerAlpha(int alpha) {
    if (alphaLayer != null) {
      alphaLayer.setAlpha(alpha);
    }
  }

  protected void onContentChanged() {
  }

  protected void onStateChanged() {
  }

  protected void setBackgroundColorInternal(int color) {
    super.setBackgroundColor(color);
  }

  public boolean isDraggable() {
    return false;
  }

  public int getFunctionType() {
    return 0;
  }

  protected int getDrawAlpha() {
    return 255;
  }

  /**
   * Mode 0 maps to LEFT, 1 to CENTER_HORIZONTAL, and 2 to RIGHT. Any other mode gives
   * CENTER_HORIZONTAL for cells one column wide and LEFT otherwise.
   */
  protected final int getSpanForMode(int mode) {
    int retval = Gravity.LEFT;
    switch (mode) {
      case 0:
        retval = Gravity.LEFT;
        break;

      case 2:
        retval = Gravity.RIGHT;
        break;

      case 1:
        retval = Gravity.CENTER_HORIZONTAL;
        break;

      default:
        retval = cellInfo.spanX == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
        break;
    }
    return retval;
  }

  public static boolean hasSingleSpan(int bitCount, int bitsRemaining) {
    return bitCount == 1 || bitsRemaining == 1;
  }

  public void onRecycle() {
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The filter adds anti-aliasing and bitmap filtering to all drawing on this canvas, even when
    // a child's paint does not ask for it.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    int info = -1;
    // The create bit starts cleared, so a layer is saved only after setFlagBits sets it; the
    // restore is keyed to the saved count.
    if ((flags & FLAG_MASK_CREATE) == FLAG_MASK_CREATE)
      info = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(),
          getDrawAlpha(),
          Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    super.dispatchDraw(canvas);

    if (info >= 0)
      canvas.restoreToCount(info);
  }

  public void setPressed(boolean pressed) {
    // Only the pressed bit is recorded. View.setPressed is not called, so the framework's pressed
    // state and drawable states stay as they are.
    setFlagBits(pressed ? FLAG_MASK_PRESSED : 0, FLAG_MASK_PRESSED);
  }

  void applyDragOffset(Canvas canvas, int widthGap, float percent, boolean reset) {
    // Shifts the canvas by the pending row offset scaled by the part of the move that is left;
    // e.g. offset 2, gap 50 and percent 0.25 give 2 * -0.75 * 50 = -75. A reset clears the offset
    // instead.
    int pendingOffset = getLayoutParams().pendingOffset;
    if (pendingOffset != 0) {

      if (reset) {
        getLayoutParams().pendingOffset = 0;
      } else {
        canvas.translate(0, pendingOffset * -(1 - percent) * widthGap);
      }
    }
  }

  private void updateIconScale() {
    // Nibble 0 selects how the icon scales; padding is cleared so the icon uses the whole view.
    int scalemode = cellInfo.getGravityNibble0();
    if (scalemode == 0)
      iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 居中不超过范围
    else if (scalemode == 2)
      iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);// 缩放到和imageView一样大
    else
      iconView.setScaleType(ImageView.ScaleType.FIT_XY);// 铺满
    iconView.setPadding(0, 0, 0, 0);
  }

  public static int getIconPadding() {
    // Scales a 10 pixel padding from a 480 pixel wide reference; a screen 1080 wide gives 22 after
    // integer division.
    return AnallApp.getInstance().getScreenSize()
        .getWidth() * 10 / 480;
  }
}
