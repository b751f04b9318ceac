/*
 * Holds a menu entry's type code, context and title, and declares its click hook.
 */
package com.solrano.widget.menu;

import android.content.Context;

public abstract class MenuItemBase {

	public int type;
	public Context context;
	public String title;

	public abstract void onClick();

}
