/*
 * A launcher gallery cell. With spanX 1 it shows one static icon; wider cells stack two image
 * layers that take turns sliding vertically. Pictures come from ThumbnailManager: loadWallpaper
 * stores the folder path and its image count, and loadFlipBitmap fetches image n sized to the
 * cell, falling back to bundled pictures. onMeasure rebuilds the slide animations when the size
 * changes. updateIconScale and onDragEnded start and stop the posted flipRunnable. setOverScroll
 * swaps the layers for a still overscroll image.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.ThumbnailManager;

public class GalleryCellView extends CellView implements DragStateListener
{
	private TextView captionView;
	private ImageView overScrollImage;
	/**
	 * True from updateIconScale until onDragEnded, which stops the runnable from being posted
	 * twice.
	 */
	boolean isAnimating;
	String wallpaperPath = null;
	ImageView[] flipImages;
	/**
	 * Counts flips. Its parity picks which layer slides in, and its value is the image number
	 * passed to loadFlipBitmap.
	 */
	int flipIndex = 0;
	/**
	 * startFlip runs flipFirstAnim when this is 3 and a normal flip otherwise.
	 */
	int flipStep = 4;
	/**
	 * 0 when no wallpaper folder is loaded; wrapFlipIndex then never resets flipIndex.
	 */
	private int imageCount = 0;
	Animation slideUpAnim;
	private Animation outAnim;
	private Animation inAnim;
	Animation.AnimationListener flipListener = new GalleryAnimationListener(this);
	Animation flipFirstAnim;
	Animation slideBackAnim;
	Runnable flipRunnable = new GalleryAutoScroller(this);

	public GalleryCellView(Context context, ItemCell itemInfo)
	{
		super(context, itemInfo);
	}

	protected void resetAlphas()
	{
		super.resetAlphas();

		// Layers are rebuilt first, then the caption is laid over the whole cell on the alpha
		// layer.
		setupFlipLayers(cellInfo.spanX);

		ensureAlphaLayer();
		Context context = getContext();
		// The caption must exist before updateCell, which sets its text and colour.
		captionView = new TextView(context);
		captionView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		int txtPadding = (int) LayoutUtils.dimensionToPixels(context, 6F);
		captionView.setPadding(txtPadding, 0, txtPadding, txtPadding / 2);
		alphaLayer.addView(captionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		updateCell(cellInfo);
	}

	// type 1 shows a single static icon, other types flip between two images
	private void setupFlipLayers(int spanY)
	{
		Context context = getContext();
		// A new overscroll image replaces the old one on every call, so repeated calls do not
		// stack views. It is inserted at child index 1.
		if (overScrollImage != null)
			removeView(overScrollImage);
		overScrollImage = new ImageView(context);
		overScrollImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		overScrollImage.setBackgroundResource(getPicDrawableId(1));
		overScrollImage.setVisibility(View.INVISIBLE);
		addView(overScrollImage, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		if (spanY == 1)
		{
			// Returning to a single span stops flipping, shows layer 0 and clears the negative
			// margins that updateAnimations gave it.
			if (flipImages != null)
			{
				removeCallbacks(flipRunnable);
				flipImages[0].clearAnimation();
				flipImages[1].clearAnimation();
				flipImages[0].setVisibility(View.VISIBLE);
				flipImages[1].setVisibility(View.INVISIBLE);
				FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) iconView.getLayoutParams();
				p.bottomMargin = 0;
				p.topMargin = 0;
			}
			iconView.setImageBitmap(((DynCell) cellInfo).icon);
			setImageParams(iconView);
		} else
		{
			// On the first wide setup, iconView itself becomes layer 0 showing picture 1. A new
			// view holding picture 2 becomes layer 1. Inserting it at index 1 pushes the
			// overscroll image to index 2, so the overscroll image draws on top.
			if (flipImages == null)
			{
				flipImages = new ImageView[2];
				ImageView iv = iconView;
				iv.setPadding(0, 0, 0, 0);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// If picture 1 cannot be decoded for lack of memory, layer 0 keeps its previous
				// image.
				try
				{
					iv.setImageResource(getPicDrawableId(1));
				} catch (OutOfMemoryError localOutOfMemoryError)
				{
				}
				iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				flipImages[0] = iv;
				iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				flipImages[1] = iv;
				iv.setImageResource(getPicDrawableId(2));
				addView(iv, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				// Layer 1 starts visible and layer 0 hidden, ready to slide in.
				flipImages[0].setVisibility(View.INVISIBLE);
			} else
			{
				flipImages[1].setVisibility(View.VISIBLE);
				// Layer 0 copies layer 1's layout parameters so both layers share the same
				// oversized frame.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(flipImages[1].getLayoutParams());
				flipImages[0].setLayoutParams(lp);
				flipImages[0].setPadding(0, 0, 0, 0);
				flipImages[0].setScaleType(ImageView.ScaleType.CENTER_CROP);
				flipImages[0].setImageResource(getPicDrawableId(1));
			}
			flipIndex = 0;
		}
	}

	public void updateCell(ItemCell itemInfo)
	{
		super.updateCell(itemInfo);
		captionView.setTextColor(cellInfo.textColor);
		captionView.setText(cellInfo.title);
		// Single-span cells show the icon directly; wide cells take their pictures from the flip
		// layers.
		if (cellInfo.spanX == 1)
		{
			setImageParams(iconView);
			iconView.setImageBitmap(((DynCell) cellInfo).icon);
		}
	}

	private void updateAnimations(boolean flag, int width, int height)
	{
		if (flipImages != null && cellInfo.spanX != 1)
		{
			// Half the offset is added above and below each layer. Example: spanX 4 at 400×200
			// gives 0.75 × 400 − 200 = 100, so extra is 50. Another span at width 300 gives 150 /
			// 2 = 75.
			int extra = computeFlipOffset(width, height) / 2;
			// Animations are rebuilt only on a size change or when none exist yet. The out slide
			// goes from −extra to −height − extra and the in slide from height + extra to extra.
			// Both take 500 ms; the slow slides take 3 s.
			if (flag || slideUpAnim == null)
			{
				slideUpAnim = new TranslateAnimation(0F, 0F, extra, -extra);
				slideUpAnim.setDuration(3000);
				slideUpAnim.setFillAfter(true);
				flipFirstAnim = new TranslateAnimation(0F, 0F, 0, -extra);
				flipFirstAnim.setDuration(3000);
				flipFirstAnim.setFillAfter(true);
				flipFirstAnim.setAnimationListener(flipListener);
				slideBackAnim = new TranslateAnimation(0F, 0F, extra, 0);
				slideBackAnim.setDuration(3000);
				slideBackAnim.setFillAfter(true);
				outAnim = new TranslateAnimation(0F, 0F, -extra, -height - extra);
				inAnim = new TranslateAnimation(0F, 0F, height + extra, extra);
				outAnim.setDuration(500);
				inAnim.setDuration(500);
				inAnim.setAnimationListener(flipListener);
				inAnim.setFillAfter(true);
			}
			ImageView images[] = flipImages;
			int j = images.length;
			for (int i = 0; i < j; i++)
			{
				ImageView iv = images[i];
				// Negative top and bottom margins make each layer extra pixels taller at both
				// ends, which gives the slow slides room to move.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
				lp.gravity = Gravity.TOP | Gravity.LEFT;
				lp.topMargin = -extra;
				lp.bottomMargin = -extra;
			}

		}
	}

	protected void onContentChanged()
	{
		super.onContentChanged();
		int gravity = cellInfo.getGravityNibble8();
		// The caption always sits at the bottom; only its horizontal gravity comes from the cell's
		// gravity nibble.
		captionView.setGravity(getSpanForMode(gravity) | Gravity.BOTTOM);
	}

	protected void applyIconAlpha(int alpha)
	{
		super.applyIconAlpha(alpha);
		// Once flip layers exist, layer 0 is iconView itself, so both layers receive the alpha.
		iconView.setAlpha(alpha);
		if (flipImages != null)
			flipImages[1].setAlpha(alpha);
	}

	public void onCellTypeChanged(int oldWallpaperIndex, int wallpaperIndex)
	{
		super.onCellTypeChanged(oldWallpaperIndex, wallpaperIndex);
		// The type index is held in the high 16 bits: 0x20005 >> 16 is 2.
		int newIndex = wallpaperIndex >> 16;
		int oldIndex = oldWallpaperIndex >> 16;
		// Crossing into or out of type 1 switches between single and layered display, so the
		// thumbnails are cleared and the layers rebuilt.
		if (oldIndex == 1 || newIndex == 1)
		{
			ThumbnailManager.getInstance().clearThumbnails();
			setupFlipLayers(newIndex);
			applyIconAlpha(foregroundAlpha);
		}
		// Types above 1 reload the folder, reset flipping to image 0 and load images 0 and 1,
		// falling back to bundled pictures 1 and 2. Flipping restarts after 200 ms.
		if (newIndex > 1)
		{
			loadWallpaper();
			flipIndex = 0;
			removeCallbacks(flipRunnable);
			flipImages[0].clearAnimation();
			flipImages[1].clearAnimation();
			if (!loadFlipBitmap(flipImages[0], 0))
				flipImages[0].setImageResource(getPicDrawableId(1));
			if (!loadFlipBitmap(flipImages[1], 1))
				flipImages[1].setImageResource(getPicDrawableId(2));
			postDelayed(flipRunnable, 200L);
		}
	}

	private int computeFlipOffset(int width, int height)
	{
		// A four-wide cell overshoots by three quarters of its width minus its height; other spans
		// overshoot by half the width.
		if (cellInfo.spanX == 4)
			return (int) (0.75F * width - height);
		else
			return width / 2;
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops the flip runnable if an animation is running, so it is not left posted on a
		// detached view.
		onDragEnded();
	}

	final void startFlip()
	{
		if (cellInfo.spanX != 1 && slideUpAnim != null)
		{
			// Even flipIndex brings layer 0 in and odd brings layer 1. Both need a wide cell with
			// animations built.
			int index = flipIndex % 2;
			if (flipStep == 3)
			{
				flipImages[1 - index].startAnimation(flipFirstAnim);
			} else
			{
				flipToImage(index);
			}

		}
	}

	final void flipToImage(int index)
	{
		if (cellInfo.spanX != 1 && slideUpAnim != null)
		{

			// Example: flipIndex 3 gives index 1. Layer 1 loads image 3 and slides in while layer
			// 0 slides out, and flipIndex becomes 4.
			flipImages[index].setVisibility(View.VISIBLE);
			loadFlipBitmap(flipImages[index], flipIndex);
			flipImages[1 - index].startAnimation(outAnim);
			flipImages[index].startAnimation(inAnim);
			flipIndex++;

		}
	}

	final void wrapFlipIndex()
	{
		// Wraps back to image 0 after the last one. With 5 images, flipIndex 5 becomes 0.
		if (imageCount > 0 && flipIndex >= imageCount)
			flipIndex = 0;
	}

	public void updateIconScale()
	{
		if (!isAnimating && cellInfo.spanX != 1)
		{
			isAnimating = true;
			flipStep = 4;
			// Removing before posting keeps a single pending runnable, which starts at once with
			// flipStep 4.
			removeCallbacks(flipRunnable);
			post(flipRunnable);
		}
	}

	public void onDragEnded()
	{
		if (isAnimating)
		{
			isAnimating = false;
			removeCallbacks(flipRunnable);
			return;
		}
	}

	public void setDragEnabled(boolean flag)
	{
		if (flag)
		{
			loadWallpaper();
			return;
		} else
		{
			// Clearing the path makes loadFlipBitmap return false until loadWallpaper runs again.
			wallpaperPath = null;
			imageCount = 0;
			return;
		}
	}

	private boolean loadFlipBitmap(ImageView imageview, int i)
	{
		Object obj = null;
		// With no wallpaper path this returns false at once. Otherwise it returns true only when
		// ThumbnailManager returned a bitmap and that bitmap was set on the view.
		if (!TextUtils.isEmpty(wallpaperPath))
		{
			CellLayoutParams lp = getLayoutParams();
			Bitmap bitmap = ThumbnailManager.getInstance().loadCurrentImage(i, lp.width, lp.height, cellInfo.spanX == 2);
			String s = (String) obj;
			if (bitmap != null)
			{
				imageview.setImageBitmap(bitmap);
				s = "";
			}
			if (s != null)
				return true;
		}
		return false;
	}

	private void setImageParams(ImageView imageview)
	{
		int offset = 0;
		// The variable is named spanX but holds the gravity nibble. It is reused further down as
		// the padding value.
		int spanX = cellInfo.getGravityNibble0();
		if (spanX == 0)
		{
			imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Mode 0 pads by 15 dp, rounded. When text shows, the image is raised 5 dp by moving
			// padding from top to bottom. At 2 px per dp: padding 30 and offset 10 give top 20 and
			// bottom 40.
			int padding = (int) (LayoutUtils.dimensionToPixels(getContext(), 15F) + 0.5F);
			if (shouldShowText())
				offset = (int) (LayoutUtils.dimensionToPixels(getContext(), 5F) + 0.5F);
			AnallLauncher launcher = AnallApp.getInstance().launcher;
			// With a cell count of 6 and a single-span cell, the padding is the uniform value from
			// CellView.getIconPadding instead.
			if (launcher != null && launcher.settings.getCellCount() == 6 && CellView.hasSingleSpan(cellInfo.spanX, cellInfo.spanY))
			{
				spanX = CellView.getIconPadding();
				imageview.setPadding(spanX, spanX, spanX, spanX);
			} else
			{
				imageview.setPadding(padding, padding - offset, padding, offset + padding);
			}

		} else if (spanX == 2)
		{
			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageview.setPadding(0, 0, 0, 0);
		} else
		{
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setPadding(0, 0, 0, 0);
		}
	}

	protected void setOverScroll(boolean flag)
	{
		// Overscroll affects only layered cells.
		if (cellInfo.spanX == 1)
		{
			return;
		}
		if (this.flipImages != null)
		{
			if (flag)
			{
				// Entering overscroll stops flipping, hides both layers and shows the still image.
				// Leaving it shows layer 0 and restarts flipping after 300 ms.
				this.removeCallbacks(this.flipRunnable);
				this.flipImages[0].clearAnimation();
				this.flipImages[1].clearAnimation();
				this.flipImages[0].setVisibility(View.INVISIBLE);
				this.flipImages[1].setVisibility(View.INVISIBLE);
				this.overScrollImage.setVisibility(View.VISIBLE);
			} else
			{
				postDelayed(flipRunnable, 300L);
				this.flipImages[0].setVisibility(View.VISIBLE);
				this.overScrollImage.setVisibility(View.INVISIBLE);
			}
		}

	}

	protected void onStateChanged()
	{
		super.onStateChanged();
		boolean showText = shouldShowText();
		captionView.setVisibility(showText ? View.VISIBLE : View.GONE);
	}

	private void loadWallpaper()
	{
		wallpaperPath = ThumbnailManager.getInstance().getPath(getContext());
		// The count is kept so wrapFlipIndex knows where to wrap.
		imageCount = ThumbnailManager.countImages(wallpaperPath, true);
	}

	private int getPicDrawableId(int i)
	{
		// Builds the drawable name from a base plus i + 1 and resolves it by name. Example: spanX
		// 2 and i = 1 give "g_pic_12".
		String s = "g_pic_0";
		if (cellInfo.spanX == 2)
			s = "g_pic_1";
		return LayoutUtils.getDrawableId(getContext(), (new StringBuilder(String.valueOf(s))).append(i + 1).toString());
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Read before super.onMeasure so that they still hold the previous size. Any change in
		// width or height rebuilds the slide animations.
		int oldWidth = getMeasuredWidth();
		int oldHeight = getMeasuredHeight();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		updateAnimations((oldHeight != height) | (oldWidth != width), width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
