/*
 * Draws one line of styled text in a draggable, rotatable view and keeps the view sized to that
 * text. All settings live in one StyledItemData record: the color field holds the text size,
 * gravity the text color, bold whether the text is upper-cased, index the angle in degrees and
 * textStyle the effect bits. Each setter writes the record and mirrors it into textPaint. It then
 * either posts a redraw or resizes through updateLayout, which fits the rotated text box into the
 * view.
 */
package com.solrano.widget.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.WidgetUtils;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;

public class TextDragView extends DragView {

	/**
	 * Width and height are measured with this paint, so it must mirror the record before any
	 * resize.
	 */
	private Paint textPaint;

	private StyledItemData changedInfo3;
	private int viewIndex3;
	private float skewX;

	public TextDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		this.viewIndex3 = viewIndex;
		this.changedInfo3 = (StyledItemData) super.getChangedInfo();
		// The paint must exist before setChangedInfo, because that call applies the style bits and
		// measures the text with it.
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setTextSize(this.changedInfo3.color);
		this.textPaint.setColor(this.changedInfo3.gravity);
		this.textPaint.setTypeface(WidgetUtils.loadTypeface(context, this.changedInfo3.fontName));
		setChangedInfo(this.changedInfo3);
	}

	@Override
	public int getViewIndex() {
		return this.viewIndex3;
	}

	@Override
	public StyledItemData getChangedInfo() {
		return this.changedInfo3;
	}

	@Override
	public StyledItemData getDefaultChangedInfo() {
		// Reuses the held record; only when none is held is a default one built, filled and kept,
		// so later calls return that same object.
		StyledItemData defaultInfo = (this.changedInfo3 != null) ? this.changedInfo3
				: null;
		if (defaultInfo == null) {
			defaultInfo = new StyledItemData();
			applyDefaults(defaultInfo);
			this.changedInfo3 = defaultInfo;
		}
		return defaultInfo;
	}

	public void applyDefaults(StyledItemData si) {
		super.applyDefaults(si);
		si.text = getContext().getString(WidgetResources.String.input_text);
		// 40 is stored as the text size, and upper-casing starts off.
		si.color = 40;
		si.gravity = -16711936;
		si.bold = false;
	}

	public void setChangedInfo(StyledItemData changedInfo) {
		this.changedInfo3 = changedInfo;
		onValueChanged(this.changedInfo3.textStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates about the text box center; save and restore keep the rotation out of later
		// drawing, and super.onDraw draws inside the rotated state.
		canvas.save();
		rotateCanvas(canvas);
		drawText(canvas);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawRect(this.anchorX + 1, this.anchorY + 1,
				this.anchorX + getViewWidth() - 1,
				this.anchorY + getViewHeight() - 1, this.paint);
	}

	@Override
	public String getText() {
		return this.changedInfo3.text;
	}

	@Override
	public void setText(String text) {
		this.changedInfo3.text = text;
		updateLayout();
	}

	@Override
	public int getSize() {
		return this.changedInfo3.color;
	}

	@Override
	public void setSize(int size) {
		this.changedInfo3.color = size;
		this.textPaint.setTextSize(this.changedInfo3.color);
		updateLayout();
	}

	@Override
	public int getColor() {
		return this.changedInfo3.gravity;
	}

	@Override
	public void setColor(int color) {
		// A color change leaves the size unchanged, so only a redraw is posted.
		this.changedInfo3.gravity = color;
		this.textPaint.setColor(this.changedInfo3.gravity);
		postInvalidate();
	}

	@Override
	public boolean getUpper() {
		return (this.changedInfo3 == null) ? false
				: this.changedInfo3.bold;
	}

	@Override
	public void setUpper(boolean upper) {
		this.changedInfo3.bold = upper;
		updateLayout();
	}

	@Override
	public int getTextStyle() {
		return this.changedInfo3.textStyle;
	}

	@Override
	public void setTextStyle(int style) {
		this.changedInfo3.textStyle = style;
		onValueChanged(this.changedInfo3.textStyle);
	}

	@Override
	public int getAngle() {
		return this.changedInfo3.index;
	}

	@Override
	public void setAngle(int angle) {
		this.changedInfo3.index = angle;
		updateLayout();
	}

	@Override
	public String getFont() {
		return this.changedInfo3.fontName;
	}

	@Override
	public void setFont(String font) {
		this.changedInfo3.fontName = font;
		refresh();
	}

	@Override
	protected int getViewWidth() {
		Rect bounds = new Rect();
		// Width is the text bounds plus 3, a slant term of 0.8 × height × |sin(skewX)| and a tenth
		// of the size. Example: size 40, bounds 80 wide, height 47 and italic (|sin 0.25| ≈ 0.247)
		// give 80 + 3 + 9.3 + 4, truncated to 96; empty text measures 0 wide.
		int maxGap = this.changedInfo3.color / 10;
		int length = TextUtils.isEmpty(this.changedInfo3.text) ? 0 : this.changedInfo3.text
				.length();
		if (this.changedInfo3.bold)
			this.textPaint.getTextBounds(this.changedInfo3.text.toUpperCase(),
					0, length, bounds);
		else {
			this.textPaint.getTextBounds(this.changedInfo3.text, 0, length,
					bounds);
		}

		return (int) (bounds.width() + 3 + getViewHeight() * 0.8F
				* Math.abs(Math.sin(this.skewX)) + maxGap);
	}

	@Override
	protected int getViewHeight() {
		Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
		return (int) Math.ceil(metrics.descent - metrics.ascent);
	}

	// Style bits: 1 bold, 2 italic (skew), 4 underline, 8 shadow.
	private void onValueChanged(int style) {
		// A zero shadow radius removes the shadow layer. The resize at the end is needed because
		// skew and fake bold change the measured width.
		boolean showUnderline = false;

		if ((style & 0x2) == 2) {
			this.skewX = -0.25F;
		} else {
			this.skewX = 0.0F;
		}
		this.textPaint.setFakeBoldText((style & 0x1) == 1);
		if ((style & 0x4) == 4) {
			showUnderline = true;
		}
		this.textPaint.setUnderlineText(showUnderline);
		this.textPaint.setTextSkewX(this.skewX);
		if ((style & 0x8) == 8)
			this.textPaint.setShadowLayer(3.0F, 3.0F, 3.0F, -16777216);
		else {
			this.textPaint.setShadowLayer(0.0F, 3.0F, 3.0F, -16777216);
		}

		updateLayout();
	}

	private void rotateCanvas(Canvas canvas) {
		float px = getViewWidth() / 2.0F;
		float py = getViewHeight() / 2.0F;
		canvas.rotate(this.changedInfo3.index, px + this.anchorX, py
				+ this.anchorY);
	}

	private void drawText(Canvas canvas) {
		// The baseline sits at 80% of the text height below the anchor.
		canvas.drawRect(this.anchorX, this.anchorY, this.anchorX
				+ getViewWidth(), this.anchorY + getViewHeight(), this.backPaint);
		if (this.changedInfo3.bold) {
			canvas.drawText(this.changedInfo3.text.toUpperCase(), this.anchorX,
					this.anchorY + getViewHeight() * 0.8F, this.textPaint);
		} else
			canvas.drawText(this.changedInfo3.text, this.anchorX, this.anchorY
					+ getViewHeight() * 0.8F, this.textPaint);
	}

	private void refresh() {
		// Reloads the typeface by name, then resizes for the new glyph metrics.
		this.textPaint.setTypeface(WidgetUtils.loadTypeface(getContext(),
				this.changedInfo3.fontName));
		updateLayout();
	}

	private void updateLayout() {
		onBatteryChanged(getViewWidth(), getViewHeight());
	}

	// Resizes the view so the rotated content fits and centers it with a margin.
	private void onBatteryChanged(int oldw, int oldh) {
		// Example: a 100×50 box at 90° gives a 56×106 view with anchorX -22 and anchorY 28; at 0°
		// it gives 106×56 with both anchors 3.
		int FLAG_MARGIN = 3;
		double radian = Math.toRadians(this.changedInfo3.index);
		double cosv = Math.abs(Math.cos(radian));
		double sinv = Math.abs(Math.sin(radian));
		int w = (int) (oldw * cosv + oldh * sinv) + (2 * FLAG_MARGIN);
		int h = (int) (oldw * sinv + oldh * cosv) + (2 * FLAG_MARGIN);
		this.anchorX = ((w - oldw) / 2);
		this.anchorY = ((h - oldh) / 2);
		resize(w, h);
	}
}
