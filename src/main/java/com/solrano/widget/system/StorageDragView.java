/*
 * Draws a draggable widget that shows free versus total storage in MB as text, a progress arc or a
 * progress bar, chosen by settings.y. All state lives in the shared settings object. Each setter
 * writes one field and then calls refreshLayout, which recomputes the rotated bounds and anchors
 * before rebuilding paint4's style and shader. onDraw rotates the canvas about the content centre
 * and then calls one draw method per mode. Storage sizes are fetched from StorageStats only in
 * setStorageType, so the figures stay fixed until the type is set again.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.ExtendedComponentItemData;
import com.solrano.widget.graph2.GraphStyleItem;
import com.solrano.widget.graphsize.GraphHeightItem;
import com.solrano.widget.graphsize.GraphWidthItem;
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

public class StorageDragView extends DragView implements StorageViewInfo {
	private ExtendedComponentItemData settings;// 属性设置的包装类
	private Paint paint4;// 文字、进度条和进度弧共用的画笔
	private boolean filled;// 是否是实心进度弧
	private float skewX;// 斜体属性偏移角度
	/**
	 * Free and total space in MB for the current storage type. Both feed the progress ratio and
	 * the label text.
	 */
	private long availableSpace = 0;
	private long totalSpace = 0;

	private int viewIndex15;

	@Override
	public int getViewIndex() {
		return this.viewIndex15;
	}

	public StorageDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		viewIndex15 = viewIndex;
		settings = (ExtendedComponentItemData) super.getChangedInfo();
		paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint4.setColor(settings.color);
		paint4.setTextSize(settings.gravity);
		paint4.setStrokeWidth(settings.x);
		// paint4 must be configured before this call, because it reaches getViewWidth, which
		// measures text with paint4. rebuildItems reads settings.y, and applyTextStyle sets skewX
		// before the final layout pass.
		setStorageType(settings.extraValue);
		rebuildItems();
		applyTextStyle(settings.textStyle);
		refreshLayout();
	}

	@Override
	public ExtendedComponentItemData getChangedInfo() {
		return settings;
	}

	@Override
	public ExtendedComponentItemData getDefaultChangedInfo() {
		// Defaults are built and cached only when no settings exist yet. Otherwise the live object
		// is returned, so later changes to it are seen by this view.
		if (settings != null) {
			return settings;
		} else {
			ExtendedComponentItemData defaultStatus = new ExtendedComponentItemData();
			applyDefaults(defaultStatus);
			settings = defaultStatus;
			return settings;
		}
	}

	/**
	 * Defaults are text mode (y = 1), the fill bit 0x20 in layer, text size 40, a 100 by 50 graph,
	 * and storage type 1, which StorageStats treats as internal storage.
	 */
	public void applyDefaults(ExtendedComponentItemData data) {
		super.applyDefaults(data);
		data.x = 1;
		data.color = Color.GREEN;
		data.width = 100;
		data.height = 50;
		data.layer = 32;
		data.y = 1;
		data.enabled = true;
		data.text2 = "";
		data.gravity = 40;
		data.bold = false;
		data.text = "";
		data.extraValue = 1;
	}

	// 将图形类型和属性统一设置的动作单独拿出来，只需要修改paintStyle时均可调用这里的方法
	private void applyPaintStyle() {
		// backPaint's shadow is cleared on every call, so a bar shadow from an earlier style or
		// mode does not remain once bit 8 is off.
		backPaint.setShadowLayer(0, 0f, 0f, Color.BLACK);// 先清除背景阴影
		// Only y == 1 takes this text branch. It leaves paint4's shadow untouched, so the shadow
		// set by applyTextStyle survives.
		if (settings.y == 1) {
			paint4.setStyle(Paint.Style.FILL);
			paint4.setShader(null);// 显示模式为仅显示文本时，不需要考虑贴图和边框问题
		} else {
			// 设置边框或填充
			if ((settings.layer & 0x20) != 0) {
				// Bit 0x20 of layer selects a filled shape. filled is also passed to drawArc,
				// where true draws a wedge closed to the centre.
				paint4.setStyle(Paint.Style.FILL);
				filled = true;
			} else {
				paint4.setStyle(Paint.Style.STROKE);
				filled = false;
			}
			// 渐变着色
			if ((settings.layer & 0x10) != 0) {
				Shader textShader;
				// The gradient embeds settings.color, which is why setColor runs this method
				// again. Arc mode sweeps around the square's centre. Otherwise a linear gradient
				// ends at the progress point: for example, 250 of 1000 MB free with a view width
				// of 112 ends it at x = 28.
				if (settings.y == 2) {
					textShader = new SweepGradient(anchorX + getViewWidth() / 2f, anchorY + getViewHeight() / 2f, settings.color, Color.WHITE);
				} else {
					// max(totalSpace, 1) prevents division by zero when the size query returned 0.
					// The end point is kept at 1 px or more so the gradient never has zero length.
					float currentProgress = 1f * getViewWidth() * availableSpace / Math.max(totalSpace, 1);
					currentProgress = Math.max(currentProgress, 1);
					textShader = new LinearGradient(3f, 3f, currentProgress, 3f, settings.color, Color.WHITE, Shader.TileMode.CLAMP);
				}

				paint4.setShader(textShader);
			} else {
				paint4.setShader(null);
			}
			// In graph modes paint4's shadow is cleared here, overriding any text-style shadow.
			// Only bit 8 of layer turns it back on.
			paint4.setShadowLayer(0, 0f, 0f, Color.BLACK);
			// 设置进度条阴影
			if ((settings.layer & 8) != 0) {
				// Arcs carry the shadow on the stroke itself, while other modes put it on the
				// background rectangle. The hardware layer is switched off whenever a shadow is
				// requested.
				if (settings.y == 2) {
					paint4.setShadowLayer(3, 0f, 0f, Color.BLACK);
				} else {
					backPaint.setShadowLayer(3, 0f, 0f, Color.BLACK);// 柱型图背景放阴影
				}
				setHardwareLayer(false);
			} else {
				setHardwareLayer(true);
			}

			// Bars are always drawn filled, whatever the 0x20 bit says, though the filled field
			// still follows the bit.
			if (settings.y == 3) {
				paint4.setStyle(Paint.Style.FILL);
			}
		}
	}

	@Override
	public boolean getShowLabel() {
		return this.settings.enabled;
	}

	@Override
	public void setShowLabel(boolean show) {
		// settings.text is rebuilt, so the label change appears in the displayed text at once.
		settings.enabled = show;
		updateLabelText();

	}

	@Override
	public String getLabel() {
		return this.settings.text2;
	}

	@Override
	public void setLabel(String label) {
		settings.text2 = label;
		updateLabelText();

	}

	@Override
	public int getLinewidth() {
		return this.settings.x;
	}

	@Override
	public void setLinewidth(int width) {
		settings.x = width;
		// The stroke width also sets the arc inset in drawArcMode, which clamps it to half the
		// diameter.
		paint4.setStrokeWidth(settings.x);
		refreshLayout();
	}

	@Override
	public int getGraphStyle() {
		return this.settings.layer;
	}

	@Override
	public void setGraphStyle(int style) {
		// layer is a bit set: 0x20 fill, 0x10 gradient, 8 shadow. refreshLayout applies it again
		// through applyPaintStyle.
		settings.layer = style;
		refreshLayout();
	}

	@Override
	public int getGraphWidth() {
		return this.settings.width;
	}

	@Override
	public void setGraphWidth(int width) {
		settings.width = width;
		refreshLayout();
	}

	@Override
	public int getGraphHeight() {
		return this.settings.height;
	}

	@Override
	public void setGraphHeight(int heigth) {
		settings.height = heigth;
		refreshLayout();
	}

	@Override
	public int getViewDisplay() {
		return this.settings.y;
	}

	@Override
	public void setViewDisplay(int display) {
		// The display mode decides which menu items apply and which size formula getViewWidth
		// uses. So the menu is rebuilt and layout recomputed before the listener is told.
		settings.y = display;
		rebuildItems();
		applyTextStyle(settings.textStyle);
		refreshLayout();
		if (onDisplayChangeListener != null) {
			onDisplayChangeListener.onDisplayChanged();
		}
	}

	@Override
	public int getSize() {
		return this.settings.gravity;
	}

	@Override
	public void setSize(int size) {
		// gravity serves as the text size and also sets the extra padding of gravity / 10 in text
		// mode.
		settings.gravity = size;
		paint4.setTextSize(settings.gravity);
		refreshLayout();
	}

	@Override
	public int getColor() {
		return this.settings.color;
	}

	// 文字颜色
	@Override
	public void setColor(int color) {
		// Only paint attributes change here, so no bounds are recomputed. applyPaintStyle rebuilds
		// any gradient that still embeds the old colour.
		settings.color = color;
		paint4.setColor(settings.color);
		applyPaintStyle();
		this.postInvalidate();
	}

	@Override
	public int getAngle() {
		return this.settings.index;
	}

	// 文字角度
	@Override
	public void setAngle(int angle) {
		// index is the rotation angle in degrees. refreshLayout resizes the view so the rotated
		// content fits.
		settings.index = angle;
		refreshLayout();
	}

	@Override
	public boolean getUpper() {
		if (settings == null) {
			return false;
		} else {
			return settings.bold;
		}
	}

	// 大写
	@Override
	public void setUpper(boolean upper) {
		// bold means upper-case display. The text is upper-cased both when measured and when
		// drawn, and its width changes, hence the layout pass.
		settings.bold = upper;
		refreshLayout();
	}

	@Override
	public int getTextStyle() {
		return this.settings.textStyle;
	}

	// 文字风格
	@Override
	public void setTextStyle(int style) {
		settings.textStyle = style;
		applyTextStyle(settings.textStyle);
	}

	@Override
	public int getStorageType() {
		return this.settings.extraValue;
	}

	// 存储类型
	@Override
	public void setStorageType(int type) {
		// Sizes are read once here, so later changes on the device show only after this is called
		// again. The label is rebuilt before layout because the text-mode width depends on it.
		settings.extraValue = type;
		availableSpace = StorageStats.getInstance().getAvailableSize(settings.extraValue);
		this.totalSpace = StorageStats.getInstance().getTotalSize(settings.extraValue);
		updateLabelText();
		refreshLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore bracket the rotation so it does not carry over to later drawing.
		// super.onDraw runs inside the bracket, so it is rotated too.
		canvas.save();
		applyRotation(canvas);
		if (settings.y == 2) {
			// 进度弧
			drawArcMode(canvas);
		} else if (settings.y == 3) {
			// 进度条
			drawBarMode(canvas);
		} else {
			drawTextMode(canvas);
		}

		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		// Fills the content area inset by 1 px using the base class's paint.
		canvas.drawRect(1 + anchorX, 1 + anchorY, getViewWidth() + anchorX - 1, getViewHeight() + anchorY - 1, paint);
	}

	@Override
	protected int getViewWidth() {
		int width = 0;
		switch (settings.y) {
		case 2:
			// Arc mode is square: both width and height use settings.width plus a 6 px margin, 3
			// px on each side.
			width = settings.width + 6;
			break;
		case 3:
			// Bar mode adds 12 px, covering the 3 px background inset and the 6 px bar inset on
			// each side.
			width = settings.width + 12;
			break;
		default:
			Rect nameRect = new Rect();
			int spaceWidth = settings.gravity / 10;// 额外留白
			// Null or empty text is measured with length 0.
			int nameLength = (TextUtils.isEmpty(settings.text) ? 0 : settings.text.length());
			if (settings.bold) {
				// When bold is set, the upper-cased text is measured, matching what drawTextMode
				// draws.
				paint4.getTextBounds(settings.text.toUpperCase(), 0, nameLength, nameRect);
			} else {
				paint4.getTextBounds(settings.text, 0, nameLength, nameRect);
			}
			// Width is 3 + text width + a slant allowance of 0.8 × height × |sin(skewX)| + gravity
			// / 10. For example, 200 px of text, height 47, italic skew -0.25 and size 40 give 3 +
			// 200 + 9.3, truncated to 212, plus 4, which is 216.
			width = (int) (3 + nameRect.width() + 0.8f * getViewHeight() * Math.abs(Math.sin(skewX))) + spaceWidth;
			break;
		}
		return width;
	}

	@Override
	protected int getViewHeight() {
		int height = 0;
		switch (settings.y) {
		case 2:
			height = settings.width + 6;
			break;
		case 3:
			height = settings.height + 12;
			break;
		default:
			Paint.FontMetrics fm = paint4.getFontMetrics();
			// Text height spans ascent to descent at the current text size, rounded up.
			height = (int) Math.ceil(fm.descent - fm.ascent);
			break;
		}
		return height;
	}

	private void updateLabelText() {
		StringBuilder builder = new StringBuilder();
		// The label is prefixed only when shown and non-empty. For example, label "SD " with 1024
		// of 4096 MB free gives "SD 1024/4096M". settings.text is overwritten on each call, so it
		// is always derived.
		if (settings.enabled && !TextUtils.isEmpty(this.settings.text2)) {
			builder.append(settings.text2);
		}
		builder.append(availableSpace + "/" + totalSpace + "M");
		settings.text = builder.toString();
		refreshLayout();
	}

	private void rebuildItems() {
		// The menu is cleared first, so items from the previous display mode are dropped.
		menuItems.clear();
		menuItems.add(new GraphStyleItem(getContext(), this));// 选图形风格
		menuItems.add(new PositionMenu(getContext(), this));// 位置
		menuItems.add(new LevelMenu(getContext(), this));// 图层
		menuItems.add(new DeleteMenu(getContext(), this));// 删除
		menuItems.add(new HotspotMenu(getContext(), this));// 热点

		// 共用属性
		menuItems.add(new StyleItem(getContext()));// 风格

		// 显示模式为文本时单独添加大小（进度条和进度弧的大小调整不使用文本的size属性）
		if (!isCircularDisplay()) {
			// Added in text mode only, because arc and bar sizes come from graph width and height
			// rather than text size.
			menuItems.add(new SizeItem(getContext(), this));// 大小
		}

		menuItems.add(new ColorMenu(getContext(), this));// 颜色
		menuItems.add(new BackgroundMenu(getContext(), this));// 背景
		menuItems.add(new AngleItem(getContext(), this));// 角度
		// 图形尺寸
		if (isCircularDisplay()) {
			// Bars get separate width and height items, while arcs get a single width item
			// labelled as a diameter.
			if (settings.y == 3) {
				menuItems.add(new GraphWidthItem(getContext(), this));
				menuItems.add(new GraphHeightItem(getContext(), this));
			} else {
				// 圆形的宽度即直径
				int resId = WidgetResources.String.item_graph_diameter;
				menuItems.add(new GraphWidthItem(getContext(), this, resId));
			}
		} else {
			menuItems.add(new UpperItem(getContext(), this));// 大写
			menuItems.add(new TextStyleItem(getContext(), this));// 文本风格
		}
	}

	private boolean isCircularDisplay() {
		// True for both arc (2) and bar (3) modes. Null settings count as text mode.
		return settings != null && (settings.y == 2 || settings.y == 3);
	}

	private void drawTextMode(Canvas canvas) {
		// The baseline sits at 0.8 of the text height, leaving room below it for descenders.
		canvas.drawRect(anchorX, anchorY, anchorX + getViewWidth(), anchorY + getViewHeight(), backPaint);// 绘制背景
		if (settings.bold) {
			canvas.drawText(settings.text.toUpperCase(), anchorX, anchorY + 0.8f * getViewHeight(), paint4);
		} else {
			canvas.drawText(settings.text, anchorX, anchorY + 0.8f * getViewHeight(), paint4);
		}
	}

	private void drawArcMode(Canvas canvas) {
		// Filled arcs use no inset. Stroked arcs use settings.x, clamped so two strokes never
		// exceed the diameter: width 100 with x = 60 gives 50.
		float lineWidth = 0;
		if ((settings.layer & 0x20) == 0) {
			lineWidth = settings.x;
			if (2 * lineWidth > settings.width) {
				lineWidth = settings.width / 2.0f;
			}
			paint4.setStrokeWidth(lineWidth);
		}
		// 圆弧的外接矩形向内收缩线宽的一半
		float lineWidthOffset = lineWidth / 2;
		// The sweep is in degrees: 250 of 1000 MB free gives 90. It is at least 1 degree, so
		// something is drawn even at zero, and max(totalSpace, 1) prevents division by zero.
		float currentProgress = 360f * availableSpace / Math.max(totalSpace, 1);
		currentProgress = Math.max(currentProgress, 1);
		int baseBorderLength = getViewWidth() - 3;
		float strokeWidthOffsetLen = baseBorderLength - lineWidthOffset;
		// The oval is inset by 3 px plus half the stroke so the stroke stays inside the view. For
		// example, width 100 and x = 4 give a view width of 106 and an oval from anchor + 5 to
		// anchor + 101.
		RectF oval = new RectF(anchorX + 3 + lineWidthOffset, anchorY + 3 + lineWidthOffset, anchorX + strokeWidthOffsetLen, anchorY
				+ strokeWidthOffsetLen);
		canvas.drawRect(anchorX, anchorY, anchorX + getViewWidth(), anchorY + getViewHeight(), backPaint);// 绘制背景
		// -90 degrees starts at 12 o'clock, and a positive sweep runs clockwise on an Android
		// canvas.
		canvas.drawArc(oval, -90f, currentProgress, filled, paint4);// 从12点方向顺时针绘制
	}

	private void drawBarMode(Canvas canvas) {
		// Bar length scales settings.width, not the view width: 250 of 1000 MB with width 100
		// gives 25 px, with a minimum of 1 px.
		float currentProgress = 1f * settings.width * availableSpace / Math.max(totalSpace, 1);
		currentProgress = Math.max(currentProgress, 1);

		canvas.drawRect(anchorX + 3, anchorY + 3, getViewWidth() + anchorX - 3, getViewHeight() + anchorY - 3, backPaint);// 先画背景
		// The bar starts 6 px in and is settings.height tall, inside a background inset by 3 px.
		canvas.drawRect(anchorX + 6, anchorY + 6, anchorX + currentProgress + 6, settings.height + anchorY + 6, paint4);// 再画可用空间进度
	}

	private void applyRotation(Canvas canvas) {
		float centerX = getViewWidth() / 2f;
		float centerY = getViewHeight() / 2f;
		// The pivot is the content centre shifted by the anchors, because content is drawn offset
		// inside the larger rotated bounds.
		canvas.rotate(settings.index, centerX + anchorX, centerY + anchorY);// 参数都是坐标还要加上anchorX
	}

	private void refreshLayout() {
		// Bounds come first because applyPaintStyle reads anchorX, anchorY and the view size for
		// its gradients.
		computeRotatedBounds(getViewWidth(), getViewHeight());
		applyPaintStyle();
	}

	/**
	 * 当有旋转行为时，需要重新计算出矩形的长宽 <br/>
	 * 用几何方法即可，具体为：<br/>
	 * 1、长度计算公式为：原长度|cosθ|+原高度|sinθ|；<br/>
	 * 2、高度计算公式为：原长度|sinθ|+原高度|cosθ|<br/>
	 * 
	 * @param width
	 *            未旋转时的宽度
	 * @param height
	 *            未旋转时的高度
	 */
	private void computeRotatedBounds(int width, int height) {
		double degree = Math.toRadians(settings.index);
		double cosDegree = Math.abs(Math.cos(degree));
		double sinDegree = Math.abs(Math.sin(degree));

		// For example, 100 × 50 at 30° gives 86.6 + 25, truncated to 111, plus 6, so 117 wide, and
		// 50 + 43.3, truncated to 93, plus 6, so 99 high. That makes anchors 8 and 24.
		int boundsWidth = (int) (width * cosDegree + height * sinDegree) + 6;
		int boundsHeight = (int) (width * sinDegree + height * cosDegree) + 6;

		// 只考虑左右和上下相等的情况
		anchorX = (boundsWidth - width) / 2;
		anchorY = (boundsHeight - height) / 2;
		resize(boundsWidth, boundsHeight);
	}

	// 文字风格标志位：1 粗体，2 斜体，4 下划线，8 阴影
	private void applyTextStyle(int style) {
		if ((style & 2) == 2) {
			// skewX is paint4's text skew, and getViewWidth adds width to allow for it.
			skewX = -0.25f;
		} else {
			skewX = 0f;
		}
		paint4.setFakeBoldText((style & 1) == 1);
		paint4.setTextSkewX(skewX);
		paint4.setUnderlineText((style & 4) == 4);
		if ((style & 8) == 8) {
			// A radius of 0 removes the shadow. In graph modes applyPaintStyle later clears it
			// anyway.
			paint4.setShadowLayer(3, 3f, 3f, Color.BLACK);
		} else {
			paint4.setShadowLayer(0, 3f, 3f, Color.BLACK);
		}
		// Skew and bold change the text width, so layout is recomputed.
		refreshLayout();
	}
}
