/*
 * A SeekBar whose thumb is a custom drawable that paints a pointer bitmap with the current value
 * as "N%" above it, plus grey "0%" and "100%" end labels, while the progress drawable paints
 * nothing. The constructor builds the two text paints, loads the pointer bitmap, sets horizontal
 * padding to half the bitmap width and measures the "100%" label width. At draw time the thumb
 * reads progress, width and height straight from the bar through the seekBar field.
 */
package com.lx.launcher8pro2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.app.common.utils.ViewHelper;
import com.lx.launcher8pro2.R;

public class DragSeekBar2 extends SeekBar{
	private Paint paint = null;
	private Paint paint1 = null;
	private SeekBar seekBar = null;
	private int padding = 0;
	private int w = 0;
	private Bitmap bitmap = null;
	private Drawable textDrawable = new Drawable(){

		@Override
		public void draw(Canvas canvas) {
			int width  = seekBar.getWidth();
			int height = seekBar.getHeight();  
			Rect rect = new Rect();
			int r = seekBar.getProgress();  
	        String text = r + "%";  
	        paint.getTextBounds(text, 0, text.length(), rect);
	        // Scales progress over the width inside both paddings and centres the bitmap on it:
	        // progress 50, width 300, padding 10 and a 20 px bitmap give 50*280/100 - 10 = 130.
	        float x = ((float)r * (width-padding*2)/ 100) - bitmap.getWidth()/2f;
	        
	        canvas.drawBitmap(bitmap, x, height-bitmap.getHeight(), paint);
	        	        
	        // The bitmap has already been drawn, so this clamp moves only the value text, never
	        // further left than minus half the bitmap width.
	        if(x<-bitmap.getWidth()/2){
				x = -bitmap.getWidth()/2;
			} 
	        
			// If the text would run past the right edge, it is pulled back so it ends just inside
			// the right padding.
			if(rect.width()+x>width){
				x = width-rect.width()-padding-2;
			}
						
	        canvas.drawText(r + "%", x, height-bitmap.getHeight()-rect.height()/2, paint);
	        
			// The grey end labels appear only when progress is above 10 ("0%") or below 85
			// ("100%"), keeping them clear of the moving value near each end.
			if(r>10){
				canvas.drawText("0%", 0, height-10, paint1);
			}
			if(r<85){
		        canvas.drawText("100%", width-w-padding-2, height-10, paint1);
			}
		}

		@Override
		public void setAlpha(int alpha) {}
		
		@Override
		public void setColorFilter(ColorFilter cf) {}
		
		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
		
		@Override
		public void setBounds(int left, int top, int right, int bottom) {
			// Ignores the requested right and bottom and fixes the bounds at 100x100, since draw()
			// works from the bar's own size.
			super.setBounds(left, top, left+100, top+100);
		}
	};
	
	private Drawable progress = new Drawable() {   
		@Override
		public void draw(Canvas canvas) {}
       
		@Override
		public void setAlpha(int alpha) {}
       
		@Override
		public void setColorFilter(ColorFilter cf) {}
       
		@Override
		public int getOpacity() {
			return 0;
		}
    };   
	
	public DragSeekBar2(Context context, AttributeSet attr){
		super(context, attr);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);  
		paint.setTextSize(ViewHelper.getDimension(context, TypedValue.COMPLEX_UNIT_SP, 16));
		paint.setColor(Color.parseColor("#31b2e7"));
			
		paint1 = new Paint();
		paint1.setStyle(Paint.Style.FILL);
		paint1.setAntiAlias(true);  
		paint1.setTextSize(ViewHelper.getDimension(context, TypedValue.COMPLEX_UNIT_SP, 14));
		paint1.setColor(Color.parseColor("#a0a0a0"));
		
		seekBar = this;
		// The cast throws ClassCastException if this resource does not resolve to a
		// BitmapDrawable.
		bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.t_pointer_1)).getBitmap();
		
		// Half the pointer width as padding lets the pointer centred at 0 or 100 stay inside the
		// view.
		padding = bitmap.getWidth()/2;
		
		ColorDrawable drawable = new ColorDrawable(Color.RED);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setThumb(textDrawable);
		setProgressDrawable(progress);
		
		setFocusable(false);
		setFocusableInTouchMode(false);
		
		Rect rect = new Rect();
        String text = "100%";  
        paint1.getTextBounds(text, 0, text.length(), rect);
        // Stored so draw() can right-align the "100%" label.
        w = rect.width();
		
        setPadding(padding, 0, padding, 0);
	}
	
	public DragSeekBar2(Context context){
		this(context,null);
	}
}
