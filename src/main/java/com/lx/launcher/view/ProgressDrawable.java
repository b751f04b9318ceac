/*
 * Draws a seek bar's percentage label: the thumb bitmap at the position matching progress, with
 * the "N%" text above it kept within the bar's width. It also draws "0%" and "100%" end labels,
 * each hidden while the moving label is near it. Sizes, paints and the thumb bitmap are read from
 * the owning DragSeekBar on every draw.
 */
package com.lx.launcher.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class ProgressDrawable extends Drawable
{
	  final DragSeekBar seekBar;
	  
	ProgressDrawable(DragSeekBar seekBar)
	  {
	    super();
	    
	    this.seekBar = seekBar;
	  }
	
  public void draw(Canvas canvas)
  {
    int seekWidth = seekBar.seekBar.getWidth();
    int seekHeight = seekBar.seekBar.getHeight();
    Paint textPaint = seekBar.textPaint;
    Rect bounds = new Rect();
    int progress = seekBar.seekBar.getProgress();
    String text = progress + "%";
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    // E.g. progress 50 on a 300-wide bar with thumbOffset 10 and a 20-wide thumb gives 50 * 280 /
    // 100 - 10 = 130.
    float thumbX = ((float) progress * (seekWidth - seekBar.thumbOffset * 2) / 100.0F - seekBar.thumbBitmap.getWidth() / 2.0F);
    canvas.drawBitmap(seekBar.thumbBitmap, thumbX, seekHeight - seekBar.thumbBitmap.getHeight(), textPaint);
    // The clamp affects only the text position, since the thumb is already drawn.
    if (thumbX < -(seekBar.thumbBitmap.getWidth() / 2))
      thumbX = -(seekBar.thumbBitmap.getWidth() / 2);
    float textX = thumbX;
    if (textX + bounds.width() > seekWidth)
      textX = seekWidth - bounds.width() - seekBar.thumbOffset - 2;
    float textY = seekHeight - seekBar.thumbBitmap.getHeight() - bounds.height() / 2;
    canvas.drawText(text, textX, textY,textPaint);
    // The end labels drop out at progress 10 or below and 85 or above, where the moving label
    // would overlap them.
    if (progress > 10)
      canvas.drawText("0%", 0.0F, seekHeight - 10, seekBar.subTextPaint);
    if (progress < 85)
    {
      canvas.drawText("100%", seekWidth - seekBar.textWidth - seekBar.thumbOffset - 2, seekHeight - 10,
        seekBar.subTextPaint);
    }
  }

  public void setAlpha(int alpha)
  {
  }

  public void setBounds(int left, int top, int right, int bottom)
  {
    // The bounds always become 100 by 100 from the given corner, whatever size is requested.
    super.setBounds(left, top, left + 100, top + 100);
  }

  public void setColorFilter(ColorFilter cf)
  {
  }

  public int getOpacity()
  {
    // -1 is PixelFormat.TRANSLUCENT.
    return -1;
  }
}
