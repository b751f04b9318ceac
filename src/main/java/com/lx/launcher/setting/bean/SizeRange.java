/*
 * Stores a width and height and works out their smaller and larger side once in the constructor,
 * so 480 by 800 and 800 by 480 both give a min side of 480.
 */
package com.lx.launcher.setting.bean;

public class SizeRange {
    private int height;
    private int width;

    private int minSide;
    private int maxSide;

    public SizeRange(int width, int height) {
        this.width = width;
        this.height = height;
        minSide = Math.min(width, height);
        maxSide = Math.max(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMinSide() {
        return minSide;
    }
}
