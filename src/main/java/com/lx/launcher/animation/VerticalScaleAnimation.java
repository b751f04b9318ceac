/*
 * Scales a view vertically from 1 - factor x |direction| back to full height, e.g. factor 0.1
 * starts at 0.9; a negative direction scales about y = pivot, a positive one about the top edge.
 */
package com.lx.launcher.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class VerticalScaleAnimation extends Animation {
	private float direction;
	private int pivot;
	private int offset;
	private float factor;
	
	public VerticalScaleAnimation(float direction, int pivot, int offset, float factor) {
		this.direction = direction;
		this.pivot = pivot;
		this.offset = offset;
		this.factor = factor;
	}
	
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix m = t.getMatrix();
		//默认为0是不缩放，否则就可能是正负1
		if(direction != 0) {
			//interpolatedTime递增，相当于(1.0f - interpolatedTime)递减
			m.setScale(1.0f, 1.0f - factor*Math.abs(direction)*(1.0f - interpolatedTime));
			if(direction < 0) {//上推，在下边缩放
				m.preTranslate(0f, -pivot);
				m.postTranslate(0f, pivot);
			} else if(direction > 0) {
			}
		}
	}
}
