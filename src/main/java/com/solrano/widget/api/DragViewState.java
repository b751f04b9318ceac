/*
 * Mutable record of one view's saved layout and content: id, x/y position, width and height as
 * doubles, gravity, flags and text. The getters and setters do no validation or conversion.
 */
package com.solrano.widget.api;

public class DragViewState {
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Coordinates and size are stored as given, fractions included, with no range check.
	 */
	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	private int id;
	private double x;
	private double y;
	private double width;
	private double height;
	private int flags;
	private int gravity;

	private String text;
}
