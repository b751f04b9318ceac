/*
 * When an image cell's animation ends, this chooses the cell's next picture from its packed state
 * word and then starts growAnim. The view id indexes cellStates. A set top bit selects one of
 * three random cellColors. Otherwise the low 24 bits form an index that ThumbnailManager loads at
 * 300×300, as a thumbnail when bit 0x20000000 is set.
 */
package com.lx.launcher.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

import com.lx.launcher.util.ThumbnailManager;

class ContactImageAnimationListener implements Animation.AnimationListener {
    final ContactCellView.AnimatedImageView imageView;
    final ContactCellView contactView;

    ContactImageAnimationListener(final ContactCellView.AnimatedImageView animatedimageview, final ContactCellView contactcellview) {
        imageView = animatedimageview;
        contactView = contactcellview;
    }

    public void onAnimationStart(final Animation animation) {
    }

    public void onAnimationEnd(final Animation animation) {
    	final int i = imageView.getId();
    	int j = contactView.cellStates[i];
    	// The low 24 bits are the image index passed to ThumbnailManager.
    	int k = j & 0xffffff;
    	// Only bit 0x40000000 is cleared; for example, 0x40000005 becomes 0x00000005.
    	contactView.cellStates[i] = j & 0xbfffffff;
        if ((j & 0x80000000) == 0x80000000) {
            imageView.setImageDrawable(contactView.cellColors[contactView.random.nextInt(3)]);
        } else {
        	Bitmap b;
            if ((j & 0x20000000) == 0x20000000)
                b = ThumbnailManager.getInstance().loadThumbnail(contactView.cacheKey, k, contactView.getCellType2(j), 300, 300);
            else
                b = ThumbnailManager.getInstance().loadImageAt(contactView.cacheKey, k, 300, 300);

            if (b != null) {
                final BitmapDrawable bitmapdrawable = new BitmapDrawable(b);
                bitmapdrawable.setAlpha(contactView.foregroundAlpha);
                imageView.setImageDrawable(bitmapdrawable);
            } else {
            	// Replacing the whole word with 0x80000000 drops the image index, so this cell
            	// takes the color branch on every later end.
            	contactView.cellStates[i] = 0x80000000;
                imageView.setImageDrawable(contactView.cellColors[contactView.random.nextInt(3)]);
            }
        }
        
        // growAnim starts whichever picture was chosen.
        imageView.startAnimation(imageView.growAnim);
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}
