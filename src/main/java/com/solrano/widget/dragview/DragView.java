/*
 * Base view for every element placed on a DragLayer. It holds the element's data record, whose
 * size is the position and order the background colour, and its layout params on the layer. While
 * selected it consumes touch events and drags itself, writing the new position back into the
 * record. While unselected, taps reach the click listener, which either calls the
 * DragViewContainer in edit mode or starts the hotspot intent. Subclasses supply drawContent, the
 * view size, and their own data record through getDefaultChangedInfo, which the constructor calls
 * when no record is passed.
 */
package com.solrano.widget.dragview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.DragLayer;
import com.solrano.widget.DragViewContainer;
import com.solrano.widget.EditWidgetActivity;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.api.WidgetItem;
import com.solrano.widget.api.WidgetRegistry;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.plugins.status.CopyStyleItem;
import com.solrano.widget.text.SimpleTextDragView;

import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.menu.item.ColorMenu;
import com.solrano.widget.menu.item.DeleteMenu;
import com.solrano.widget.menu.item.HotspotMenu;
import com.solrano.widget.menu.item.LevelMenu;
import com.solrano.widget.menu.item.PositionMenu;
import com.solrano.widget.plugins.status.AngleItem;
import com.solrano.widget.plugins.status.SizeItem;
import com.solrano.widget.plugins.status.StyleItem;
import com.solrano.widget.plugins.status.TextStyleItem;
import com.solrano.widget.plugins.status.UpperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面部件的父 View，支持拖动、调整大小和定位等功能。
 * <p>
 * DragView 位于 DragLayer 中，由 DragViewContainer 统一管理。
 * 
 * @see DragLayer
 * @see DragViewContainer
 * @see TextDragView
 *
 */
public abstract class DragView extends View implements DragViewItem {

	/**
	 * The container set through setListener; launchIntent, notifyListener, setBorder and getChilds
	 * all go through it, and launchIntent and bind need it set.
	 */
	private DragViewContainer listener;
	protected List<MenuItem2> menuItems;
	private boolean selected;
	private DragLayer dragLayer;
	private DragLayer.DragLayoutParams layoutParams;
	private int viewIndex;
	private BaseItemData changedInfo;
	protected int anchorX;
	protected int anchorY;
	protected OnChangeListener onChangeListener;
	protected OnDisplayChangeListener onDisplayChangeListener;
	private boolean editMode;
	private boolean hotspotEnabled;
	protected final int defaultSpacing = 3;
	/**
	 * Translucent 3-pixel stroke paint, protected so subclasses can draw with it.
	 */
	protected Paint paint;
	protected Paint backPaint;
	/**
	 * Last raw touch position during a drag; each move step is measured from it.
	 */
	private int lastTouchY;
	private int lastTouchX;

	/** 根据XML定义布局构建部件 */
	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The constructor WidgetFileManager.createDragView calls. A null data record takes the
	 * element's defaults; the record's size is the position on the layer and order the background
	 * colour. Elements start in edit mode; the launcher tile turns it off.
	 */
	public DragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context);
		this.dragLayer = dragLayer;
		this.viewIndex = viewIndex;
		this.editMode = true;
		menuItems = new ArrayList<MenuItem2>();
		paint = new Paint();
		paint.setColor(0xdda9eafb);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// getDefaultChangedInfo is virtual, so a subclass version runs here before that subclass's
		// own constructor body.
		changedInfo = data != null ? data : getDefaultChangedInfo();
		backPaint = new Paint();
		backPaint.setColor(changedInfo.order);
		layoutParams = new DragLayer.DragLayoutParams();
		layoutParams.scaled = true;
		// The layer position starts from the record, so a saved element reappears where it was
		// left.
		layoutParams.posX = changedInfo.size.x;
		layoutParams.posY = changedInfo.size.y;
		setLayoutParams(layoutParams);
		setOnClickListener(new ElementClickListener(this));
	}

	/**
	 * The menu items every element has, in the order the weather element lists them, with the
	 * items of a text element when text is true.
	 */
	protected void addCommonMenuItems(boolean text) {
		Context context = getContext();
		menuItems.add(new PositionMenu(context, this));
		menuItems.add(new LevelMenu(context, this));
		menuItems.add(new DeleteMenu(context, this));
		menuItems.add(new HotspotMenu(context, this));
		menuItems.add(new StyleItem(context));
		if (text) {
			menuItems.add(new SizeItem(context, this));
			menuItems.add(new ColorMenu(context, this));
			menuItems.add(new BackgroundMenu(context, this));
			menuItems.add(new UpperItem(context, this));
			menuItems.add(new AngleItem(context, this));
			menuItems.add(new TextStyleItem(context, this));
		}
	}

	/** 编辑模式下点击选中部件；桌面上点击启动热点意图 */
	void onClicked() {
		// In edit mode the tap goes to the container. Otherwise FLAG_ACTIVITY_NEW_TASK lets the
		// start work from a context that is not an activity, and a missing target app is caught
		// and logged.
		if (editMode) {
			notifyListener();
		} else if (hotspotEnabled && changedInfo.intent != null) {
			Intent intent = new Intent(changedInfo.intent);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				getContext().startActivity(intent);
			} catch (android.content.ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/** 设置编辑模式 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		updateClickable();
	}

	/** 设置是否启用热点 */
	public void setEnableHotspot(boolean hotspot) {
		this.hotspotEnabled = hotspot;
		updateClickable();
	}

	/** Outside edit mode only an element with a hotspot takes taps; the rest reach the tile. */
	private void updateClickable() {
		setClickable(editMode || (hotspotEnabled && changedInfo != null && changedInfo.intent != null));
	}

	@Override
	public int getViewIndex() {
		return viewIndex;
	}

	/** 获取部件当前改变的数据 */
	public BaseItemData getChangedInfo() {
		return changedInfo;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// An unselected view keeps normal View handling, so clicks reach ElementClickListener; a
		// selected view takes every event and is dragged instead.
		if (!selected) {
			result = super.onTouchEvent(event);
		} else {
			result = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = (int) event.getRawX();
				lastTouchY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen coordinates are used because the view moves under the finger, which
				// would shift view-relative ones. A down at raw (100, 200) followed by a move to
				// (105, 190) gives moveBy(5, -10), and the stored point then advances, so the next
				// step is measured from (105, 190).
				final int offsetX = (int) event.getRawX() - lastTouchX;
				final int offsetY = (int) event.getRawY() - lastTouchY;
				moveBy(offsetX, offsetY);
				lastTouchX = (int) event.getRawX();
				lastTouchY = (int) event.getRawY();
				// The listener hears about every move step, not only the end of the drag.
				if (onChangeListener != null) {
					onChangeListener.onChanged();
				}
				break;
			}
		}
		return result;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		postInvalidate();
	}

	/** 设置部件容器 */
	public void setListener(DragViewContainer listener) {
		this.listener = listener;
	}

	/**
	 * Builds and caches a default record on first need, so later calls share one object.
	 */
	public BaseItemData getDefaultChangedInfo() {
		BaseItemData result;
		if (changedInfo != null) {
			result = changedInfo;
		} else {
			result = new BaseItemData();
			applyDefaults(result);
			changedInfo = result;
		}
		return result;
	}

	public void applyDefaults(BaseItemData e) {
		// Defaults place the element at (30, 30) with order 0, which as a colour is fully
		// transparent.
		e.size = new Point(30, 30);
		e.order = 0;
	}

	/** 相对方式移动部件 */
	public void moveBy(int difX, int difY) {
		if (dragLayer != null) {
			layoutParams = (DragLayer.DragLayoutParams) getLayoutParams();
			layoutParams.posX += difX;
			layoutParams.posY += difY;
			// The subclass's current anchor is copied into the params on every move and resize, so
			// the layer always gets the latest one.
			layoutParams.offsetX = anchorX;
			layoutParams.offsetY = anchorY;
			dragLayer.requestLayout();
			// moveBy writes the new position into the record itself; moveTo leaves that to
			// setPosition.
			changedInfo.size.x = layoutParams.posX;
			changedInfo.size.y = layoutParams.posY;
			postInvalidate();
		}
	}

	/** 移到绝对坐标处 */
	public void moveTo(Point point) {
		if (dragLayer != null) {
			layoutParams = (DragLayer.DragLayoutParams) getLayoutParams();
			layoutParams.posX = point.x;
			layoutParams.posY = point.y;
			layoutParams.offsetX = anchorX;
			layoutParams.offsetY = anchorY;
			dragLayer.requestLayout();
			postInvalidate();
		}
	}

	/** 调整宽高至指定值 */
	public void resize(int width, int height) {
		// Needs a non-null dragLayer.
		layoutParams = (DragLayer.DragLayoutParams) getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.offsetX = anchorX;
		layoutParams.offsetY = anchorY;
		dragLayer.requestLayout();
		postInvalidate();
	}

	protected abstract void drawContent(Canvas acanvas);

	@Override
	protected void onDraw(Canvas acanvas) {
		// Content from drawContent is painted only while the view is selected.
		if (selected) {
			drawContent(acanvas);
		}
		super.onDraw(acanvas);
	}

	public List<MenuItem2> getMenuList() {
		// For simple text elements the last menu item is toggled: a CopyStyleItem is appended when
		// more than one text view exists and removed when fewer than two remain. Repeated calls
		// with a count of 3 add it only once, because the check relies on CopyStyleItem being the
		// last item.
		if (this instanceof SimpleTextDragView) {
			MenuItem2 item = menuItems.get(menuItems.size() - 1);
			if (item instanceof CopyStyleItem) {
				if (EditWidgetActivity.textViewCount < 2) {
					menuItems.remove(item);
				}
			} else if (EditWidgetActivity.textViewCount > 1) {
				menuItems.add(new CopyStyleItem(getContext(), this));
			}
		}
		return menuItems;
	}

	public void launchIntent(Intent intent, int i, ActivityResultListener listener2) {
		listener.launchForResult(intent, i, listener2);
	}

	public void onPrepared() {
	}

	public void update() {
	}

	public String getText() {
		return "";
	}

	public void setText(String acs) {
	}

	public Point getPosition() {
		return changedInfo.size;
	}

	public Point getPositionOfCenter() {
		Point point = new Point();
		// Centres with integer halves: a 1080-wide layer and a 301-wide view give x = 389, and a
		// view wider than the layer gets a negative x.
		point.x = (dragLayer.getWidth() - getViewWidth()) / 2;
		point.y = (dragLayer.getHeight() - getViewHeight()) / 2;
		return point;
	}

	public Point getPositionOfTop() {
		Point point = new Point();
		point.x = (dragLayer.getWidth() - getViewWidth()) / 2;
		point.y = 0;
		return point;
	}

	public Point getPositionOfBottom() {
		Point point = new Point();
		point.x = (dragLayer.getWidth() - getViewWidth()) / 2;
		point.y = dragLayer.getHeight() - getViewHeight();
		return point;
	}

	public Point getPositionOfLeft() {
		Point point = new Point();
		point.x = 0;
		point.y = (dragLayer.getHeight() - getViewHeight()) / 2;
		return point;
	}

	public Point getPositionOfRight() {
		Point point = new Point();
		point.x = dragLayer.getWidth() - getViewWidth();
		point.y = (dragLayer.getHeight() - getViewHeight()) / 2;
		return point;
	}

	public void setPosition(Point point) {
		// The record is updated here because moveTo does not write the position back.
		changedInfo.size.x = point.x;
		changedInfo.size.y = point.y;
		moveTo(point);
	}

	/** 是否未设置意图 */
	public boolean isIntentEmpty() {
		return changedInfo.intent == null;
	}

	/** 清除意图 */
	public void apply() {
		this.changedInfo.intent = null;
	}

	public void setIntent(Intent intent) {
		changedInfo.intent = intent;
	}
	
	public void bind(final int requestCode, final ActivityResultListener listener) {
		Intent intent = new Intent();
		// Asks the container to launch this action for a result, which is reported to listener
		// with requestCode.
		intent.setAction("WidgetIntent.PickApp");
		launchIntent(intent, requestCode, listener);
	}
	
	/**
	 * Neutral defaults for elements without text: size 40, opaque black, no scale and no angle;
	 * the matching setters ignore their argument.
	 */
	public int getSize() {
		return 40;
	}

	public void setSize(int i) {
	}

	public int getColor() {
		return 0xFF000000;
	}

	public void setColor(int i) {
	}

	public int getBackColor() {
		return changedInfo.order;
	}

	public void setBackColor(int i) {
		changedInfo.order = i;
		backPaint.setColor(i);
		postInvalidate();
	}

	public boolean getUpper() {
		return false;
	}

	public void setUpper(boolean flag) {
	}

	public int getTextStyle() {
		return 0;
	}

	public void setTextStyle(int i) {
	}

	public int getAngle() {
		return 0;
	}

	public void setAngle(int i) {
	}

	public void setIntentName(String string) {
		changedInfo.label = string;
	}

	public String getIntentName() {
		return changedInfo.label;
	}

	public String getElementName() {
		// The high byte of viewIndex names the parent widget, so 0x0202 >> 8 = 2 for the date's
		// day part and 258 >> 8 = 1 for the hour part; an unknown id gives an empty name.
		final WidgetItem widgetItem = WidgetRegistry.findParentItem(viewIndex >> 8);
		return widgetItem != null ? getContext().getString(widgetItem.titleRes) : "";
	}

	public void setBorder(int i) {
		if (listener != null) {
			listener.addDragView(this, i);
		}
	}

	public List<DragView> getChilds() {
		// Returns null when no container is set.
		if (listener != null) {
			return listener.getDragViews();
		} else {
			return null;
		}
	}

	public String getFont() {
		return "";
	}

	public void setFont(String string) {
	}

	public int getScale() {
		return 0;
	}

	public void setScale(int i) {
	}

	/** 获取 {@link #getScale()} 最小值 */
	public int getMinScale() {
		return 0;
	}

	abstract protected int getViewWidth();

	abstract protected int getViewHeight();

	/** get dragLayer object */
	public DragLayer getDragLayer() {
		return dragLayer;
	}

	/** 设置变化监听器 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/** 设置显示状态变化监听器 */
	public void setOnDisplayChangeListener(
			OnDisplayChangeListener onDisplayChangeListener) {
		this.onDisplayChangeListener = onDisplayChangeListener;
	}

	/** 从部件容器中移除本部件 */
	public void notifyListener() {
		if (listener != null) {
			listener.removeDragView(this);
		}
	}

	/** 部件状态变化监听器 */
	public static interface OnChangeListener {

		/**
		 * 部件被拖动时回调。
		 */
		void onChanged();
	}

	/**
	 * 显示状态变化监听器
	 * */
	public static interface OnDisplayChangeListener {

		/**
		 * 显示状态变化回调函数。
		 */
		void onDisplayChanged();
	}

	/**
	 * 是否允许硬件加速，否则使用软件层
	 */
	public final void setHardwareLayer(final boolean acceptable) {
		// A software layer is chosen only when acceptable is false on API 11 or later; every other
		// case resets the layer type to none.
		if (Build.VERSION.SDK_INT > 10 && !acceptable) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
