/*
 * Shows a picture scaled by a percentage, with an optional caption centred below it. The original
 * bitmap lives in the item data, and a scaled copy is kept in the bitmap field. setBitmap and
 * setScale rebuild that copy and resize the view, while the size getters build it lazily when it
 * is still null. The view size follows the scaled bitmap and the caption's measured bounds. onDraw
 * paints background, picture and caption before the base class draws.
 */
package com.solrano.widget.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.menu.size.SizeMenu;
import com.solrano.widget.info.BitmapItemData;

public class BitmapDragView extends DragView implements BitmapDragSource {
	private int viewIndex5;
	private BitmapItemData changedInfo5;
	
    private Paint textPaint, bitmapPaint;
    private Bitmap bitmap;
    private String text;
    private int fontWidth;
    private int fontHeight;
    /**
     * Smallest scale percentage reported by getMinScale; it is set only when the picture's shorter
     * side is under 100 px and otherwise keeps its earlier value, 0 at first.
     */
    private int minScale;
    
	@Override
	public int getViewIndex() {
		return viewIndex5;
	}
	
	@Override
	public BitmapItemData getChangedInfo() {
		return changedInfo5;
	}
	
	@Override
	public BitmapItemData getDefaultChangedInfo() {
        BitmapItemData defaultInfo = changedInfo5;
        if (defaultInfo != null)
        	defaultInfo = changedInfo5;
        else {
        	defaultInfo = new BitmapItemData();
	        applyChangedInfo(defaultInfo);
	        changedInfo5 = defaultInfo;
        }
        return defaultInfo;
	}

	public void applyChangedInfo(BitmapItemData itemData) {
		super.applyDefaults(itemData);
	}
	
    public BitmapDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
    	super(context, dragLayer, data, viewIndex);
    	viewIndex5 = viewIndex;
    	changedInfo5 = (BitmapItemData) super.getChangedInfo();
    	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    	addCommonMenuItems(false);
    	menuItems.add(new PictureMenu(context, this));
    	menuItems.add(new SizeMenu(context, this));
    	menuItems.add(new BackgroundMenu(context, this));
    	resize(getViewWidth(), getViewHeight());
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        drawContent2(canvas);
        // Own content goes first, so whatever the base class draws lands on top.
        super.onDraw(canvas);
    }
    
	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawRect(0, 0, getViewWidth(), getViewHeight(), paint);
	}
	
	public void setBitmap(Bitmap bitmap) {
		changedInfo5.bitmap = bitmap;
		// The original is stored in the item data, so later scale changes start from it rather
		// than from an already scaled copy.
		this.bitmap = scaleBitmap(changedInfo5.bitmap);
		resize(getViewWidth(), getViewHeight());
	}

	@Override
	public int getScale() {
		return changedInfo5.bitmapFlags;
	}

	@Override
	public void setScale(int scale) {
		changedInfo5.bitmapFlags = scale;
		// Scaling from the stored original keeps changes from compounding: 50 followed by 200
		// gives twice the original size, not the original size.
		this.bitmap = scaleBitmap(changedInfo5.bitmap);
		resize(getViewWidth(), getViewHeight());
	}

	@Override
	public int getMinScale() {
		return minScale;
	}
	
	public void setText2(String text, boolean invalidate) {
        this.text = text;
        // Without invalidate, the new text changes the size only at the next resize.
        if (invalidate) {
        	resize(getViewWidth(), getViewHeight());
        	postInvalidate();
        }
    }
	
    @Override
    protected int getViewWidth() {
        // getBitmapWidth already includes the text width, so the view is as wide as the wider of
        // picture and caption; with no picture it is 100.
        if (!TextUtils.isEmpty(text))
        	return Math.max(getBitmapWidth(), getFontWidth());
        else
        	return getBitmapWidth();
    }

    @Override
    protected int getViewHeight() {
        // Picture height plus caption height; with no picture it is 100, or the caption height if
        // that is taller.
        if (!TextUtils.isEmpty(text))
        	return Math.max(getBitmapHeight(), getFontHeight());
        else
        	return getBitmapHeight();
    }

	private void drawContent2(Canvas canvas) {
		if (bitmap == null)
			bitmap = scaleBitmap(changedInfo5.bitmap);
		
		canvas.drawRect(
			anchorX, 
			anchorY, 
			anchorX + getViewWidth(), 
			anchorY + getViewHeight(), 
			backPaint
		);
		if (bitmap != null) {
			int x = 0;
			// When the caption is wider, the picture is centred over it.
			if (fontWidth > bitmap.getWidth())
				x = (fontWidth - bitmap.getWidth()) / 2;
			canvas.drawBitmap(bitmap, x, 0, bitmapPaint);
	        if (!TextUtils.isEmpty(text)) {
	        	// The baseline sits 0.8 of the line height below the picture, e.g. 16 px for a 20
	        	// px line.
	        	int y = (int)(bitmap.getHeight() + fontHeight * 0.8f);
	        	int textX = 0;
				if (fontWidth < bitmap.getWidth())
					textX = (bitmap.getWidth() - fontWidth) / 2;
	        	canvas.drawText(text, textX, y, textPaint);
	        }
		}
	}
	
	private Bitmap scaleBitmap(Bitmap bitmap) {
    	// A missing or recycled source gives null, which the size getters turn into a 100 px box.
    	if (bitmap != null && !bitmap.isRecycled()) {
    		int width = bitmap.getWidth();
    		int height = bitmap.getHeight();
    		
    		int minPix = Math.min(width, height);
    		// E.g. a 30 px shorter side gives 100/30 = 3, plus 1, so 4.
    		if (minPix < 100)
    			minScale = (int)(100.0 / minPix) + 1;

    		// When no scale is set yet, a picture narrower than half the drag layer starts at 100%
    		// and a wider one at 50%.
    		if (changedInfo5.bitmapFlags < 1)
    			if (width < getDragLayer().getWidth() / 2)
    				changedInfo5.bitmapFlags = 100;
    			else
    				changedInfo5.bitmapFlags = 50;
    		// 50 gives 0.5, so an 800x600 picture becomes 400x300.
    		float scale = (float)(changedInfo5.bitmapFlags / 100.0);
    		Matrix matrix = new Matrix();
    		matrix.setScale(scale, scale);
    		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    	}
    	else
    		return null;
	}

    private int getBitmapWidth() {
    	if (bitmap == null)
    		bitmap = scaleBitmap(changedInfo5.bitmap);
    	if (bitmap != null) {
    		// Also caches the caption width that drawContent2 uses for centring.
    		fontWidth = getFontWidth();
    		return Math.max(bitmap.getWidth(), fontWidth);
    	}
    	else
    		return 100;
    }

    private int getBitmapHeight() {
    	if (bitmap == null)
    		bitmap = scaleBitmap(changedInfo5.bitmap);
    	if (bitmap != null) {
    		// Also caches the caption height that drawContent2 uses for the text baseline.
    		fontHeight = getFontHeight();
    		return bitmap.getHeight() + fontHeight;
    	}
    	else
    		return 100;
    }
    
    private int getFontWidth() {
    	int width;
    	if (TextUtils.isEmpty(text))
    		width = 0;
    	else {
    		Rect bounds = new Rect();
    		textPaint.getTextBounds(text, 0, text.length(), bounds);
    		width = bounds.width();
    	}
    	return width;
    }

    private int getFontHeight() {
    	int height;
    	if (TextUtils.isEmpty(text))
    		height = 0;
    	else {
	        Paint.FontMetrics metrics = textPaint.getFontMetrics();
	        // ascent is negative, so the difference is the full line height, rounded up.
	        height = (int)Math.ceil(metrics.descent - metrics.ascent);
    	}
    	return height;
    }
}
