/*
 * Frame layout that holds freely placed child views for an editable layout, keeping its settings
 * in a LayoutData whose background color it paints and whose spans and pixel size it updates.
 * onLayout places children carrying scaled DragLayoutParams at their stored position, scaling them
 * to the parent's size when scaleToParent is set, while onDraw adds an optional grid of marks and
 * a selection frame beneath the children. It can also start and stop slideshows on SlideDragView
 * children and render itself into a bitmap of the design size.
 */
package com.solrano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.solrano.widget.bitmap.SlideDragView;
import com.solrano.widget.info.LayoutData;

/**
 * 拥有组件层次与编辑功能的帧布局
 * 
 */

public class DragLayer extends FrameLayout{
	
	/**
	 * backColor is the background color, spanX and spanY are the size in sixths of the screen
	 * width, and bottom and flags are the design size in pixels.
	 */
	private LayoutData changedInfo;
	private Paint selectPaint;		//选中笔迹
	private Paint gridPaint;		//栅格笔迹
	/**
	 * Package-private; drawSelection reads it to outline the whole layer.
	 */
	boolean selected;		//当前桌面是否选中
	private boolean showGrid;		//编辑状态时显示栅格
	/**
	 * Display width in pixels, set only by getDefaultChangedInfo and used by setSize.
	 */
	private int screenWidth;
	
	/** 编辑监听 */
	DragViewContainer listener;
	/** DragLayer按父布局大小缩放 */
	private boolean scaleToParent;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Disabled so a multi-touch gesture goes to one child instead of being split across
		// several.
		super.setMotionEventSplittingEnabled(false);
		changedInfo = getDefaultChangedInfo();
		initListeners();
		applyBackColor();
	}
	
	/**
	 * Builds a layer around existing data; unlike the other constructor it scales children to the
	 * parent in onLayout.
	 */
	public DragLayer(Context context, LayoutData info){
		super(context,null);
		super.setMotionEventSplittingEnabled(false);
		changedInfo = info;
		initListeners();
		// On a tile nothing is edited: taps outside a hotspot go to the tile.
		setClickable(false);
		applyBackColor();
		scaleToParent = true;
	}
	
	public LayoutData getChangedInfo(){
		// Returns the same LayoutData object that the setters below modify.
		return changedInfo;
	}
	
	public void setChangedInfo(LayoutData info){
		changedInfo = info;
		applyBackColor();
	}
	
	@Override
	public void setSelected(boolean flag){
		selected = flag;
		postInvalidate();
	}
	
	public void setListener(DragViewContainer listener){
		this.listener = listener;
	}

	/**
	 * 开始播放幻灯
	 */
	public void startSlideDrags(){
		for(int i=0,childs=getChildCount();i<childs;i++){
			View child = getChildAt(i);
			if(child instanceof SlideDragView){
				((SlideDragView)child).startSlideshow();
			}
		}
	}
	
	/**
	 * 停止播放幻灯
	 */
	public void stopSlideDrags(){
		for(int i=0,childs=getChildCount();i<childs;i++){
			View child = getChildAt(i);
			if(child instanceof SlideDragView){
				((SlideDragView)child).stopSlideshow();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		// Both are drawn before the children, which FrameLayout paints afterwards in dispatchDraw,
		// so children cover the grid and frame.
		drawGrid(canvas);
		drawSelection(canvas);
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// max and min become the parent's width and height; they stay 0, leaving the scale at 1,
		// when scaling is off or there is no parent.
		int max = 0,min = 0;
		if(scaleToParent){
			ViewParent p = getParent();
			if(p!=null){
				ViewGroup parent = (ViewGroup)p;
				max = parent.getWidth();
				min = parent.getHeight();
			}
		}
		
		for(int i=0,childs=getChildCount();i<childs;i++){
			View child = getChildAt(i);
			
			LayoutParams p = (LayoutParams)child.getLayoutParams();
			// Only children with DragLayoutParams whose scaled flag is set are moved here; others
			// keep the place super.onLayout gave them.
			if(p instanceof DragLayoutParams){
				DragLayoutParams dp = (DragLayoutParams)p;

				if(dp.scaled){
					float scalew = 1.0f,scaleh=1.0f;
					if(max>0){
						// bottom is the design width, so a 540-pixel-wide parent over a 1080-pixel
						// design gives 0.5.
						scalew = max*1.0f/changedInfo.bottom;
					}
					if(min>0){
						scaleh = min*1.0f/changedInfo.flags;
					}
					
					int y = dp.posY - dp.offsetY;
					int x = dp.posX - dp.offsetX;
					
					// When shrinking, the height uses the width factor to keep the aspect ratio,
					// and the 0.01 floor keeps it above zero. The shift moves the box up-left by
					// half the lost size, so with the default center pivot the visible top-left
					// stays at posX-offsetX, posY-offsetY; a 200-wide child at 0.5 moves left by
					// 50. When not shrinking, width and height scale independently with no shift.
					if(scalew<1.0f){
						scalew = Math.max(scalew, 0.01f);
						scaleh = scalew;
						x-=Math.ceil(dp.width*(1.0f-scalew)/2.0f);
						y-=Math.ceil(dp.height*(1.0f-scaleh)/2.0f);
					}
					
					child.setScaleX(scalew);
					child.setScaleY(scaleh);
					
					// The child keeps its unscaled width and height for layout; the scale only
					// changes how it is drawn.
					child.layout(x, y, x+dp.width, y+dp.height);
				}
			}
			
			
		}
		
	}
	
	/**
	 * 桌面背景色，直接给color即可
	 */
	public int getBackColor(){
		return changedInfo.backColor;
	}

	public void setBackColor(int backColor){
		// Writes the color into the data and onto the view so the two stay in step.
		changedInfo.backColor = backColor;
		setBackgroundColor(backColor);
	}

	/**
	 * 是否栅格 编辑模式
	 */
	public boolean getShowGird(){
		return showGrid;
	}
	
	public void setShowGird(boolean showGrid){
		this.showGrid = showGrid;
		postInvalidate();
	}
	
	/**
	 * 布局大小
	 */
	public int getSize(){
		// Returns spanX and spanY combined by WidgetFiles.packNibbles.
		return WidgetFiles.packNibbles(changedInfo.spanX, changedInfo.spanY);
	}
	
	public void setSize(int width, int height){
		changedInfo.spanX = width;
		changedInfo.spanY = height;
		
		// Both spans are sixths of the screen width; on a 1080-pixel screen setSize(6, 3) gives a
		// 1080 by 540 design.
		changedInfo.bottom = screenWidth*width/6;
		changedInfo.flags = screenWidth*height/6;
	}
	
	/**
	 * 获取内部布局截图
	 */
	public Bitmap getScreenshot(){
		Bitmap bitmap = null;

		try{
			// Sized to the design size, not the current view size; draw then paints the layer at
			// its current size into it.
			bitmap = Bitmap.createBitmap(changedInfo.bottom, changedInfo.flags, Bitmap.Config.ARGB_4444);
		}catch (OutOfMemoryError e) {
			// Returns null when the bitmap cannot be allocated, so callers must check for null.
			return bitmap;
		}

		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		
		return bitmap;
	}
	
	private LayoutData getDefaultChangedInfo(){
		// Records screenWidth as a side effect, which setSize later depends on; the default 6 by 3
		// spans give a design of full screen width and half that height.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		LayoutData info = new LayoutData();
		info.backColor = 0xff1e90ff;
		info.spanX = 6;
		info.spanY = 3;
		info.bottom = screenWidth;
		info.flags = screenWidth/2;
		
		return info;
	}
	
	private void applyBackColor(){
		setBackgroundColor(changedInfo.backColor);
	}
	
	private void initListeners(){
		// ViewGroups skip onDraw unless willNotDraw is cleared, so without this the grid and
		// selection would never appear.
		setWillNotDraw(false);
		setOnClickListener(new DragLayerClickListener(this));
		initPaints();
	}
	
	private void initPaints(){
		selectPaint = new Paint();
		selectPaint.setColor(0xdda9eafb);
		selectPaint.setStyle(Paint.Style.STROKE);
		selectPaint.setStrokeWidth(9);
		
		gridPaint = new Paint();
		gridPaint.setColor(0xffa9eafb);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
	}
	
	private void drawGrid(Canvas canvas){
		if(showGrid){
			// Draws a small cross every 30 pixels whose arms span 10 pixels, centered 12 pixels up
			// and left of each grid corner; a 100-pixel-wide layer gets 3 columns with centers at
			// x 18, 48 and 78.
			int lineLen = 10;
			int W = getWidth();
			int H = getHeight();
			int grid = 30;
			int offx = 12;
			int offy = 12;
			int rows = H/grid;
			int cols = W/grid;
			for(int i=0;i<rows;i++){
				for(int j=0;j<cols;j++){
					canvas.drawLine((j+1)*grid-lineLen/2-offx, (i+1)*grid-offy, (j+1)*grid+lineLen/2-offx, (i+1)*grid-offy, gridPaint);
					canvas.drawLine((j+1)*grid-offx, (i+1)*grid-lineLen/2-offy, (j+1)*grid-offx, (i+1)*grid+lineLen/2-offy, gridPaint);
				}
			}
		}
	}
	
	private void drawSelection(Canvas canvas){
		if(selected){
			int W = getWidth();
			int H = getHeight();
			// Half of the 9-pixel stroke lies outside the view's bounds, since strokes are
			// centered on the rectangle's edges.
			canvas.drawRect(0, 0, W, H, selectPaint);
		}
	}
	
	/**
	 * Layout params for children placed by onLayout: posX minus offsetX and posY minus offsetY
	 * give the top-left corner, used only when scaled is true.
	 */
	public static class DragLayoutParams extends LayoutParams{
		public boolean scaled;
		public int posX;
		public int posY;
		public int offsetX;
		public int offsetY;
		
		public DragLayoutParams() {
			// Starts with zero width and height; callers set width and height, which onLayout uses
			// as the child's size.
			super(0,0);
		}
	}

}
