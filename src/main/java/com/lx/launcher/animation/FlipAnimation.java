/*
 * Tilts a view toward a point. initialize picks a depth from the width and maps the point to an
 * axis direction and pivot. applyTransformation rotates a Camera by direction times progress. A
 * corner tilts about the center, and an edge about the opposite edge. The middle only scales to
 * 97%. reverse plays back to flat.
 */
package com.lx.launcher.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private final boolean reverse;
    private Camera camera;
    private float relativeX;
    private float relativeY;
    private float depth;
    private int width;
    private int height;
    private int axisX;
    private int axisY;
    private float pivotX;
    private float pivotY;

    public FlipAnimation(float relativeX, float relativeY, boolean reverse) {
        this.relativeX = relativeX;
        this.relativeY = relativeY;
        this.reverse = reverse;

        camera = new Camera();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
        
        // Narrower views tilt more: width 600 gives 1, 200 gives 1.8, 120 gives 3.5 and 100 or
        // less gives 4, so the largest angle is 3 x depth degrees.
        depth = 300f / width;
        if (depth < 1f) {
        	depth = 1f;
        } else if(depth < 2f) {
        	depth *= 1.2f;
        } else if(depth < 3f) {
        	depth *= 1.4f;
        } else {
        	depth = 4f;
        }
        
        computePivot();
    }

    public void computePivot() {
        axisX = directionOf(width, relativeX);
        axisY = directionOf(height, relativeY);

        if (axisX * axisY != 0) {
            pivotX = width / 2;
            pivotY = height / 2;
        } else {
            // Direction -1 pivots on the far edge (width), 1 on edge 0, and 0 on the middle.
            pivotX = width * (-axisX + 1) / 2;
            pivotY = height * (-axisY + 1) / 2;
        }
    }

    private int directionOf(int length, float value) {
        // A coordinate below a quarter of the length gives -1, one at or above three quarters
        // gives 1, and the rest give 0; length/4 uses integer division.
        return value < length / 4 ? -1 : value < length * 3 / 4 ? 0 : 1;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final Matrix matrix = transformation.getMatrix();

        camera.save();

	if(reverse) {
	        camera.rotateY(axisX * 3 * depth * (1.0f - interpolatedTime));
	        camera.rotateX(axisY * -3 * depth * (1.0f - interpolatedTime));
	} else {
        camera.rotateY(axisX * 3 * depth * interpolatedTime);
        camera.rotateX(axisY * -3 * depth * interpolatedTime);
	}

        camera.getMatrix(matrix);
        camera.restore();

        if (axisX == 0 && axisY == 0) {
		if(reverse) {
	            matrix.postScale(
	                    0.97f + (0.03f * interpolatedTime),
	                    0.97f + (0.03f * interpolatedTime));
		} else {
	            matrix.postScale(
	                    1.0f - (0.03f * interpolatedTime),
	                    1.0f - (0.03f * interpolatedTime));
		}
        }

        // Moves the pivot to the origin before the transform and back after it, so the rotation
        // and scale act about the pivot.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
