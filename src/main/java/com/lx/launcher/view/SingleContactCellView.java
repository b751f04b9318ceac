/*
 * Shows a contact picture on a launcher tile, taking the bitmap from the cell's DynCell icon. A
 * one-column tile (spanX 1) draws it in the inherited iconView, with the label on the alpha layer.
 * A wider tile hides both and builds a ScrollView holding a vertical column: a title label, then
 * the picture. It slides that column with chains of TranslateAnimations. updateIconScale starts a
 * cycle by posting delayedStartTask, scheduleScroll posts the first text step for spanX 2 or image
 * step for spanX 4 after a random delay, and resetScroll cancels every posted task.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher8pro2.R;

import java.util.Random;

public class SingleContactCellView extends CellView implements DragStateListener
{
	/**
	 * Content size in pixels, copied from the measure spec sizes in onMeasure whenever they
	 * change; the scroll animations build their offsets from these values.
	 */
	private int contentWidth = 0;
	private int contentHeight = 0;
	
	private ImageView scrollImage;
	private LinearLayout scrollContainer;
	private TextView scrollLabel;
	private TextView labelView;
	/**
	 * Cell spans taken from the upper 16 bits of the packed values in onCellTypeChanged; they stay
	 * zero until that runs, which setDisplayMode checks before dividing by cellSpanX.
	 */
	private int cellSpanX;
	private int cellSpanY;
	
	/**
	 * Each scroll animation is built on first use and then reused, so its offsets stay at the
	 * contentWidth and contentHeight of that moment.
	 */
	private Animation slowScrollAnim;
	Animation topScrollAnim;
	Animation midScrollAnim;
	Animation bottomScrollAnim;
	Animation fullScrollAnim;
	Animation halfScrollAnim;
	
	/**
	 * Vertical shift in pixels added to the start and end of every scroll animation; it equals the
	 * 80-pixel height given to scrollLabel in setDisplayMode.
	 */
	private int scrollOffset = 80;
	
	int scrollState = 0;
	int phase = 2;
	
	/**
	 * Once set, updateCell no longer calls setDisplayMode, so the display mode is applied from
	 * updateCell at most once.
	 */
	private boolean imageLoaded = false;
	TextScrollTask textScrollTask = new TextScrollTask();
	ImageScrollTask imageScrollTask = new ImageScrollTask();
	Animation.AnimationListener scrollEndListener = new SingleContactCellViewAnimationListener(this);
	Animation.AnimationListener imageScrollEndListener = new ImageScrollEndListener(this);
	Runnable delayedStartTask = new FlipCycleTask(this);
	
	/**
	 * True from updateIconScale until resetScroll; while set, updateIconScale does nothing and
	 * onDragEnded stops the cycle.
	 */
	boolean animating;
	private Random random = new Random();
	
	public SingleContactCellView(Context context)
	{
		this(context, null);
	}
	
	public SingleContactCellView(Context context, ItemCell info)
	{
		super(context, info);
	}
	
	@Override
	protected void resetAlphas()
	{
		super.resetAlphas();
		ensureAlphaLayer();
		DynCell cellinfo = (DynCell)cellInfo;
		// Marks the icon as already applied, so the updateCell call below does not run
		// setDisplayMode a second time.
		if (cellinfo.icon != null)
			imageLoaded = true;
		setDisplayMode(cellInfo.spanX);
		Context context = getContext();
		labelView = new TextView(context);
		labelView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		// Padding comes from a 6-unit dimension through LayoutUtils.dimensionToPixels, with half
		// of it at the bottom: if that gives 12 pixels, the sides get 12 and the bottom 6.
		int j = (int)LayoutUtils.dimensionToPixels(context, 6.0F);
		labelView.setPadding(j, 0, j, j / 2);
		alphaLayer.addView(labelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Must come after labelView exists, because updateCell writes the label's colour and text.
		updateCell(this.cellInfo);
	}
	
	/**
	 * Does nothing while the icon is null. For spanX 1 it stops any scrolling and shows the icon
	 * over the alpha layer. For other widths it hides the icon and alpha layer and shows the
	 * scroll column. It creates the column on the first call; on later calls it stops the running
	 * cycle and resizes the picture.
	 */
	private void setDisplayMode(final int spanX) {
		final Context context = this.getContext();
		final DynCell cellinfo = (DynCell)cellInfo;
		if (cellinfo.icon != null)
		{
			if (spanX == 1)
			{
				if (this.scrollContainer != null)
					this.scrollContainer.setVisibility(View.GONE);
				// resetScroll only cancels posted tasks and hides the label, so clearAnimation is
				// still needed to drop the column's fill-after position.
				resetScroll();
				if (this.scrollContainer != null)
					this.scrollContainer.clearAnimation();
				alphaLayer.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
				layoutParams.bottomMargin = 0;
				layoutParams.topMargin = 0;
				iconView.setScaleType(ScaleType.FIT_XY);
				iconView.setImageBitmap(((DynCell)cellInfo).icon);
			}
			else
			{
				if (this.iconView != null)
				{
					FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) this.iconView.getLayoutParams();
					iconParams.bottomMargin = 0;
					iconParams.topMargin = 0;
					this.iconView.setScaleType(ScaleType.FIT_XY);
					this.iconView.setImageBitmap(((DynCell)cellInfo).icon);
					this.iconView.setVisibility(View.GONE);
				}
				if (alphaLayer != null)
					alphaLayer.setVisibility(View.GONE);
				// First wide display builds ScrollView, then a vertical LinearLayout, then
				// scrollLabel (80 pixels high, hidden) followed by scrollImage; the ScrollView's
				// scroll bar is turned off.
				if (this.scrollContainer == null)
				{
					final ScrollView scrollView = new ScrollView(context);
					scrollView.setVerticalScrollBarEnabled(false);
					addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					this.scrollContainer = new LinearLayout(context);
					scrollContainer.setOrientation(LinearLayout.VERTICAL);
					scrollView.addView(scrollContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					this.scrollLabel = new TextView(context);
					scrollLabel.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					final int padding = (int) LayoutUtils.dimensionToPixels(context, 6.0f);
					scrollLabel.setPadding(padding, 0, padding, padding / 2);
					scrollContainer.addView(scrollLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
					scrollLabel.setTextSize(18.0f);
					scrollLabel.setVisibility(View.GONE);

					scrollImage = new ImageView(context);
					scrollImage.setScaleType(ScaleType.FIT_XY);
					scrollImage.setImageBitmap(cellinfo.icon);
					scrollContainer.addView(scrollImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				}
				else
				{
					resetScroll();
					if (this.scrollContainer != null)
						this.scrollContainer.clearAnimation();
					if (spanX != 1 && cellSpanX != 0) {
						final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollImage.getLayoutParams();
						// Picture height follows the span ratio: width 300 with cellSpanY 2 and
						// cellSpanX 4 gives 300 * 2 / 4 = 150 pixels.
						final int width = (getWidth() * cellSpanY) / cellSpanX;
						params.height = width;
						scrollImage.setLayoutParams(params);
					}
				}
				// The label is shown only when a scroll step starts, so each mode switch begins
				// with the picture alone.
				scrollLabel.setVisibility(View.GONE);
				scrollContainer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Alpha is on a 0 to 255 scale; the scroll column takes it as a float from API 11, where
	 * View.setAlpha(float) exists, so 128 becomes about 0.50.
	 */
	@Override
	protected void applyIconAlpha(int alpha) {
		super.applyIconAlpha(alpha);
		iconView.setAlpha(alpha);
		if (this.scrollContainer != null && Build.VERSION.SDK_INT >= 11)
			scrollContainer.setAlpha(alpha / 255.0f);
	}
	
	@Override
	public void updateCell(ItemCell info)
	{
		super.updateCell(info);
		DynCell cellinfo = (DynCell)cellInfo;
		// Calls setDisplayMode only on the first update that carries an icon; later updates just
		// refresh the bitmaps below.
		if ((cellinfo.icon != null) && (!this.imageLoaded))
		{
			this.imageLoaded = true;
			setDisplayMode(this.cellInfo.spanX);
		}
		labelView.setTextColor(this.cellInfo.textColor);
		// An empty title is replaced in the model itself with the contacts_label string, so later
		// reads of cellInfo.title see the replacement.
		if (this.cellInfo.title.equals(""))
			this.cellInfo.title = getResources().getString(R.string.contacts_label);
		labelView.setText(this.cellInfo.title);
		if (scrollLabel != null)
		{
			scrollLabel.setTextColor(this.cellInfo.textColor);
			scrollLabel.setText(this.cellInfo.title);
		}
		iconView.setScaleType(ScaleType.FIT_XY);
		iconView.setImageBitmap(((DynCell)cellInfo).icon);
		if (scrollImage != null)
			scrollImage.setImageBitmap(((DynCell)cellInfo).icon);
	}
	
	@Override
	protected void onContentChanged()
	{
		super.onContentChanged();
		// The horizontal part comes from getSpanForMode for the cell's gravity nibble.
		this.labelView.setGravity(Gravity.BOTTOM | getSpanForMode(this.cellInfo.getGravityNibble8()));
		if (this.scrollLabel != null)
			this.scrollLabel.setGravity(Gravity.BOTTOM | getSpanForMode(this.cellInfo.getGravityNibble8()));
	}
	
	@Override
	protected void onStateChanged()
	{
		super.onStateChanged();
		boolean textVisible = shouldShowText();
		labelView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Called from onMeasure after a size change. The scroll picture's height is set to the content
	 * width. In a cell 400 wide and 200 high the picture is 400 high and extends past the cell,
	 * and the image steps slide it through.
	 */
	private void applyImageSize() {
		if (iconView != null) {
			final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
			params.width = contentWidth;
			params.height = contentHeight;
			iconView.setLayoutParams(params);
		}

		if (scrollImage != null) {
			final LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) scrollImage.getLayoutParams();
			params2.height = contentWidth;
			scrollImage.setLayoutParams(params2);
		}

		if (cellInfo.spanX == 4) {
		}
	}
	
	@Override
	public void onCellTypeChanged(int packedX, int packedY)
	{
		super.onCellTypeChanged(packedX, packedY);
		// The spans sit in the upper 16 bits, so a packed value of 0x00040003 gives 4. Thumbnails
		// are then cleared and the display mode and alpha reapplied for the new shape.
		this.cellSpanX = (packedX >> 16);
		this.cellSpanY = (packedY >> 16);
		ThumbnailManager.getInstance().clearThumbnails();
		setDisplayMode(this.cellInfo.spanX);
		applyIconAlpha(this.foregroundAlpha);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops any scroll cycle so its posted tasks do not run on a detached view.
		onDragEnded();
	}
	
	/**
	 * Shows the label, then starts one of three text steps on the column, each reporting its end
	 * to scrollEndListener and kept in place by fill-after. With contentHeight 200 and
	 * scrollOffset 80, step 0 moves from -80 to 20 in 800 ms. Step 1 moves from 20 to 120 in 800
	 * ms, and step 2 from 200 back to -80 in 1600 ms. Other step values start nothing.
	 */
	private void startTextScroll(int step)
	{
		if (this.scrollLabel != null)
			this.scrollLabel.setVisibility(View.VISIBLE);
		switch (step)
		{
		case 0:
			if (this.topScrollAnim == null)
			{
				topScrollAnim = new TranslateAnimation(0.0F, 0.0F, -scrollOffset, contentHeight / 2 - scrollOffset);
				topScrollAnim.setDuration(800);
				topScrollAnim.setFillAfter(true);
				topScrollAnim.setAnimationListener(scrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 1;
				topScrollAnim.setInterpolator(interpolator);
			}
			this.scrollContainer.startAnimation(topScrollAnim);
			break;
		case 1:
			if (this.midScrollAnim == null)
			{
				midScrollAnim = new TranslateAnimation(0.0F, 0.0F, contentHeight / 2 - scrollOffset, contentHeight - scrollOffset);
				midScrollAnim.setDuration(800);
				midScrollAnim.setFillAfter(true);
				midScrollAnim.setAnimationListener(scrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 1;
				midScrollAnim.setInterpolator(interpolator);
			}
			scrollContainer.startAnimation(midScrollAnim);
			break;
		case 2:
			if (this.bottomScrollAnim == null)
			{
				bottomScrollAnim = new TranslateAnimation(0.0F, 0.0F, contentHeight, -scrollOffset);
				bottomScrollAnim.setDuration(1600);
				bottomScrollAnim.setFillAfter(true);
				bottomScrollAnim.setAnimationListener(scrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 1;
				bottomScrollAnim.setInterpolator(interpolator);
			}
			this.scrollContainer.startAnimation(bottomScrollAnim);
		}
	}
	
	/**
	 * Same pattern for the picture, reporting to imageScrollEndListener. With contentWidth 400,
	 * contentHeight 200 and scrollOffset 80, step 0 goes from -(400 - 200) / 2 - 80 = -180 to 20
	 * in 1200 ms. Step 1 goes from 20 to -80 in 800 ms. Step 2 goes from -80 to -180 in 4000 ms on
	 * the linear curve, the only step without cube-root easing.
	 */
	private void startImageScroll(int step)
	{
		if (scrollLabel != null)
			scrollLabel.setVisibility(View.VISIBLE);
		switch (step)
		{
		case 0:
			if (this.fullScrollAnim == null)
			{
				fullScrollAnim = new TranslateAnimation(0.0F, 0.0F, -(contentWidth - contentHeight) / 2 - scrollOffset, contentHeight / 2 - scrollOffset);
				fullScrollAnim.setDuration(1200);
				fullScrollAnim.setFillAfter(true);
				fullScrollAnim.setAnimationListener(imageScrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 1;
				fullScrollAnim.setInterpolator(interpolator);
			}
			this.scrollContainer.startAnimation(fullScrollAnim);
			break;
		case 1:
			if (this.halfScrollAnim == null)
			{
				halfScrollAnim = new TranslateAnimation(0.0F, 0.0F, contentHeight / 2 - scrollOffset, -scrollOffset);
				halfScrollAnim.setDuration(800);
				halfScrollAnim.setFillAfter(true);
				halfScrollAnim.setAnimationListener(imageScrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 1;
				halfScrollAnim.setInterpolator(interpolator);
			}
			this.scrollContainer.startAnimation(halfScrollAnim);
			break;
		case 2:
			if (this.slowScrollAnim == null)
			{
				slowScrollAnim = new TranslateAnimation(0.0F, 0.0F, -scrollOffset, -(contentWidth - contentHeight) / 2 - scrollOffset);
				slowScrollAnim.setDuration(4000);
				slowScrollAnim.setFillAfter(true);
				slowScrollAnim.setAnimationListener(imageScrollEndListener);
				EaseOutInterpolator interpolator = new EaseOutInterpolator();
				interpolator.useCurve = 0;
				slowScrollAnim.setInterpolator(interpolator);
			}
			this.scrollContainer.startAnimation(slowScrollAnim);
		}
	}
	
	/**
	 * Queues the first step after a random delay. nextInt(20) gives 0 to 19, so spanX 2 waits 1000
	 * to 10500 ms and spanX 4 waits 1200 to 12600 ms; any other width schedules nothing. Setting
	 * step to 0 makes each cycle start from its first step.
	 */
	final void scheduleScroll()
	{
		if (cellInfo.spanX == 2)
		{
			textScrollTask.step = 0;
			postDelayed(textScrollTask, (random.nextInt(20) + 2) * 500);
		}
		else if (cellInfo.spanX == 4)
		{
			imageScrollTask.step = 0;
			postDelayed(imageScrollTask, (random.nextInt(20) + 2) * 600);
		}
	}
	
	/**
	 * Cancels the three posted tasks, hides the label and puts animating back to false and phase
	 * back to 2. It leaves the column's current animation in place, so callers follow it with
	 * clearAnimation.
	 */
	private void resetScroll()
	{
		if (scrollLabel != null)
			scrollLabel.setVisibility(View.GONE);
		animating = false;
		phase = 2;
		removeCallbacks(delayedStartTask);
		removeCallbacks(textScrollTask);
		removeCallbacks(imageScrollTask);
	}
	
	/**
	 * Picks scale type and padding from the cell's first gravity nibble. Mode 0 centres the image
	 * inside with a 15-unit inset, moved up by 5 units when text is shown (top j - k, bottom j +
	 * k). When the launcher's cell count is 6 and the cell has a single span, mode 0 uses
	 * getIconPadding on every side instead. Mode 2 fits to centre and any other value stretches,
	 * both without padding.
	 */
	private void setImageParams(ImageView imageView)
	{
		int gravityMode = this.cellInfo.getGravityNibble0();
		if (gravityMode == 0)
		{
			imageView.setScaleType(ScaleType.CENTER_INSIDE);
			int j = (int)(0.5F + LayoutUtils.dimensionToPixels(getContext(), 15.0F));
			int k = 0;
			if (shouldShowText())
				k = (int)(LayoutUtils.dimensionToPixels(getContext(), 5.0F) + 0.5F);
			
			final AnallLauncher launcher = AnallApp.getInstance().launcher;
			if (launcher != null && launcher.settings.getCellCount() == 6 && CellView.hasSingleSpan(cellInfo.spanX, cellInfo.spanY)) {
				final int padding = CellView.getIconPadding();
				imageView.setPadding(padding, padding, padding, padding);
			} else {
				imageView.setPadding(j, j - k, j, j + k);
			}
		}
		else if (gravityMode == 2)
		{
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageView.setPadding(0, 0, 0, 0);
		}
		else
		{
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setPadding(0, 0, 0, 0);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The old measured size is read before super.onMeasure replaces it, so the comparison
		// detects a change in the offered sizes; only then are contentWidth and contentHeight
		// updated and the images resized.
		final int width = this.getMeasuredWidth();
		final int height = this.getMeasuredHeight();
		final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (width != sizeWidth || height != sizeHeight) {
			this.contentWidth = sizeWidth;
			this.contentHeight = sizeHeight;
			applyImageSize();
		}
	}
	
	@Override
	public void updateIconScale()
	{
		// Starts a new cycle only for a wide cell whose column exists and that is not already
		// animating; the current cycle is cancelled and the first task posted 400 ms later.
		if ((this.scrollContainer == null) || (this.animating) || (this.cellInfo.spanX == 1))
			return;
		resetScroll();
		if (this.scrollContainer != null)
			this.scrollContainer.clearAnimation();
		this.animating = true;
		postDelayed(this.delayedStartTask, 400L);
	}
	
	@Override
	public void setDragEnabled(boolean enabled)
	{
	}
	
	@Override
	public void onDragEnded()
	{
		// Only an active cycle is stopped; otherwise the column keeps the position its last step
		// left.
		if(animating)
		{
			resetScroll();
			if(scrollContainer != null)
				scrollContainer.clearAnimation();
		}
	}
	
	// Cube-root easing when useCurve is 1, linear otherwise.
	class EaseOutInterpolator extends LinearInterpolator
	{
		private int useCurve = 0;
		
		public EaseOutInterpolator()
		{
		}
		
		@Override
		public float getInterpolation(float input)
		{
			// With useCurve 1 the output is the cube root of the input: 0.125 gives 0.5, so half
			// the distance is covered in the first eighth of the time.
			if (this.useCurve == 1)
				return (float)Math.pow(input, 0.3333333432674408D);
			return super.getInterpolation(input);
		}
	}
	
	class ImageScrollTask implements Runnable
	{
		/**
		 * Read when the task runs, so it can change between posts; scheduleScroll sets it to 0
		 * before posting.
		 */
		public int step;
		
		public void run()
		{
			startImageScroll(this.step);
		}
	}
	
	class TextScrollTask implements Runnable
	{
		public int step;
		
		public void run()
		{
			startTextScroll(this.step);
		}
	}
}
