/*
 * Shows the pictures of a folder one at a time in a box of columns by rows pixels, advancing while
 * a slideshow plays. Each draw loads the current picture by position through BitmapCache. It
 * scales the picture up when it cannot cover the box, centres and crops it, and queues message 256
 * on the SlideHandler for 3000 ms later. showNextPicture moves to the next position only while
 * playing. The version field holds the picture type, and the graph width and height setters resize
 * the box.
 */
package com.solrano.widget.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.graphsize.GraphHeightItem;
import com.solrano.widget.graphsize.GraphWidthItem;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.info.CachedBitmapItemData;

public class SlideDragView extends DragView implements SlideDragSource {
	private int viewIndex6;
	private CachedBitmapItemData changedInfo6;
	
	private Paint slidePaint;
	private Handler handler;
	/**
	 * Gates only showNextPicture; drawing and the timer run either way.
	 */
	private boolean playing;
	/**
	 * Position among the folder's readable images; startSlideshow resets it, and so does running
	 * past the end.
	 */
	private int pictureIndex;
	
	@Override
	public int getViewIndex() {
		return viewIndex6;
	}
	
	@Override
	public CachedBitmapItemData getChangedInfo() {
		return changedInfo6;
	}
	
	@Override
	public CachedBitmapItemData getDefaultChangedInfo() {
        CachedBitmapItemData defaultInfo = changedInfo6;
        if (defaultInfo != null)
        	defaultInfo = changedInfo6;
        else {
        	defaultInfo = new CachedBitmapItemData();
	        applyChangedInfo(defaultInfo);
	        changedInfo6 = defaultInfo;
        }
        return defaultInfo;
	}

	public void applyChangedInfo(CachedBitmapItemData itemData) {
		super.applyDefaults(itemData);
		// Defaults are picture type 1, the slide folder with its trailing separator, and a 150 by
		// 150 box.
		itemData.version = 1;
		itemData.folderPath = BitmapCache.getInstance().getSlideDirectory();
		itemData.columns = 150;
		itemData.rows = 150;
	}
    
	public int getPictureType() {
		return changedInfo6.version;
	}
	
	public void setPictureType(int pictureType) {
		changedInfo6.version = pictureType;
	}
	
	public String getPicturePath() {
		return changedInfo6.folderPath;
	}
	
	public void setPicturePath(String picturePath) {
		changedInfo6.folderPath = picturePath;
	}
	
	@Override
	public int getLinewidth() {
		// Line width and style have no meaning here: the getters return 0 and the setters ignore
		// the value.
		return 0; 
	}

	@Override
	public void setLinewidth(int width) {
	}

	@Override
	public int getGraphStyle() {
		return 0;
	}

	@Override
	public void setGraphStyle(int style) {
	}

	@Override
	public int getGraphWidth() {
		return changedInfo6.columns;
	}

	@Override
	public void setGraphWidth(int width) {
		changedInfo6.columns = width;
		resize(getViewWidth(), getViewHeight());
		postInvalidate();
	}

	@Override
	public int getGraphHeight() {
		return changedInfo6.rows;
	}

	@Override
	public void setGraphHeight(int height) {
		changedInfo6.rows = height;
		resize(getViewWidth(), getViewHeight());
		postInvalidate();
	}

	public void startSlideshow() {
		playing = true;
		pictureIndex = 0;
		postInvalidate();
	}

	public void stopSlideshow() {
		playing = false;
		// Dropping the pending message stops the timer; setting playing to false alone would only
		// keep the index fixed.
		handler.removeMessages(256);
	}
	
    public SlideDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
    	super(context, dragLayer, data, viewIndex);
    	viewIndex6 = viewIndex;
    	changedInfo6 = (CachedBitmapItemData) super.getChangedInfo();
    	slidePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    	handler = new SlideHandler(this);
    	addCommonMenuItems(false);
    	menuItems.add(new SlidePathMenu(context, this));
    	menuItems.add(new GraphWidthItem(context, this));
    	menuItems.add(new GraphHeightItem(context, this));
    	menuItems.add(new BackgroundMenu(context, this));
    	resize(getViewWidth(), getViewHeight());
    }

	/** 3 秒一张：播放中换下一张图片 */
	void showNextPicture() {
		if (playing) {
			pictureIndex++;
			postInvalidate();
		}
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas);
        super.onDraw(canvas);
    }
    
	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawRect(0, 0, getViewWidth(), getViewHeight(), paint);
	}

    @Override
    protected int getViewWidth() {
        return changedInfo6.columns;
    }

    @Override
    protected int getViewHeight() {
        return changedInfo6.rows;
    }

	private void drawPicture(Canvas canvas) {
		// Any earlier pending message is dropped first, so at most one timer is pending, and a
		// redraw for any other reason restarts the 3 s wait.
		handler.removeMessages(256);
		
		canvas.drawRect(
			anchorX, 
			anchorY, 
			anchorX + getViewWidth(), 
			anchorY + getViewHeight(), 
			backPaint
		);
		// Width and height 0 decode the picture at full size, and the cache keeps it by path.
		Bitmap bitmap = BitmapCache.getInstance().loadBitmapAt(
				changedInfo6.folderPath, 
				pictureIndex, 
				0, 
				0
		);
		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// The picture is only scaled up, by the larger ratio, so both sides cover the box: a
			// 100x300 picture in a 150x150 box scales by 1.5 to 150x450.
			if (bitmapWidth < changedInfo6.columns || bitmapHeight < changedInfo6.rows) {
				float scaleX = 1.0f * changedInfo6.columns / bitmapWidth;
				float scaleY = 1.0f * changedInfo6.rows / bitmapHeight;
	    		Matrix matrix = new Matrix();
	    		matrix.setScale(Math.max(scaleX, scaleY), Math.max(scaleX, scaleY));
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
			}
			// Negative offsets centre the picture and crop the overhang equally; at 150x450 the
			// top 150 and bottom 150 rows fall outside.
			canvas.drawBitmap(
				bitmap, 
				-(bitmap.getWidth() - changedInfo6.columns) / 2.0f, 
				-(bitmap.getHeight() - changedInfo6.rows) / 2.0f, 
				slidePaint
			);
	        // Scheduled only when a picture was drawn, so an empty or missing folder never
	        // advances.
	        handler.sendEmptyMessageDelayed(256, 3000L);
		}
		else {
			// past the last picture: start again from the first one
			if (pictureIndex > 0) {
				pictureIndex = 0;
				// The retry runs at index 0, so it cannot recurse again.
				drawPicture(canvas);
			}
		}
	}
}
