/*
 * Builds state drawables, color state lists and layout params in code. The createStateDrawable
 * overloads narrow down to the Drawable version, each filling unspecified states with one of the
 * given resources. Size arguments above zero are treated as dp and converted to pixels. Zero and
 * negative values such as MATCH_PARENT and WRAP_CONTENT pass through unchanged.
 */
package com.solrano.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrano.common.view.MenuBar;

public final class ViewUtil {

	public static StateListDrawable createStateDrawable(Context context,int defId, int noEnabledId){
		// noEnabledId serves as both the enabled and the disabled image.
		return createStateDrawable(context,defId, noEnabledId, noEnabledId);
	}
	
	public static StateListDrawable createStateDrawable(Context context, int defId,int enableId, int noEnabledId) {
		// defId covers the focused, selected and pressed states.
		return createStateDrawable(context, defId, defId, defId, enableId, noEnabledId);
	}
	
	public static StateListDrawable createStateDrawable(Context context, int focusedId, int checked, int pressId, int enableId, int disableId){
		Resources r = context.getResources();
		// Every id is loaded before the drawable is built, so each must name an existing drawable
		// resource or getDrawable throws.
		return createStateDrawable(r.getDrawable(focusedId), r.getDrawable(checked),r.getDrawable(pressId), r.getDrawable(enableId), r.getDrawable(disableId));
	}
	
	/**
	 * StateListDrawable uses the first entry whose states match, so the order here sets priority:
	 * focused, then selected, then pressed, then plain enabled, then the final entry. A null
	 * drawable simply drops its entry.
	 */
	public static StateListDrawable createStateDrawable(Drawable focused, Drawable checked,Drawable pressed, Drawable enable, Drawable disable) {
		StateListDrawable drawable = new StateListDrawable();
		if (focused != null) {
			drawable.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_focused }, focused);
		}
		if (checked != null) {
			drawable.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_selected }, checked);
		}
		if (pressed != null) {
			drawable.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_pressed }, pressed);
		}
		if (enable != null) {
			drawable.addState(new int[] {android.R.attr.state_enabled }, enable);
		}
		if (disable != null) {
			// The negated attribute matches any view whose state lacks checkable. When disable is
			// null, enable is reused for this last entry.
			drawable.addState(new int[] {-android.R.attr.state_checkable }, disable);
		} else {
			drawable.addState(new int[] {-android.R.attr.state_checkable }, enable);
		}
		return drawable;
	}

	public static ColorStateList createColorStateList(int focused, int checked,int pressed, int enable, int disable) {
		// colors[i] pairs with states[i], in the same priority order as createStateDrawable.
		int[] colors = new int[] { focused, checked, pressed, enable, disable };
		int[][] states = new int[][] {new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
				new int[] { android.R.attr.state_enabled,android.R.attr.state_selected },
				new int[] { android.R.attr.state_enabled,android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled },
				new int[] {-android.R.attr.state_checkable } };
		return new ColorStateList(states, colors);
	}
	
	public static ViewGroup.LayoutParams createLayoutParams(int width, int height){
		// Example: width 48 on a 2.0-density screen becomes 96 px, while -1 (MATCH_PARENT) stays
		// -1.
		width = width > 0 ? dpToPx(width): width;
		height = height > 0 ? dpToPx(height): height;
		return new ViewGroup.LayoutParams(width, height);
	}
	
	public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height){
		// Delegates with weight 0, so only the given sizes determine the layout.
		return createLinearLayoutParams(width, height, 0);
	}

	public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height, float weight){
		width = width > 0 ? dpToPx(width): width;
		height = height > 0 ? dpToPx(height): height;
		return new LinearLayout.LayoutParams(width, height, weight);
	}

	public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height){
		width = width > 0 ? dpToPx(width): width;
		height = height > 0 ? dpToPx(height): height;
		return new FrameLayout.LayoutParams(width, height);
	}
	
	public static FrameLayout.LayoutParams createFrameLayoutParams(int width, int height, int gravity){
		// Reuses the dp conversion of the two-argument overload and then sets gravity.
		FrameLayout.LayoutParams params = createFrameLayoutParams(width, height);
		params.gravity = gravity;
		return params;
	}
	
	public static MenuBar.LayoutParams createMenuBarLayoutParams(int width, int height){
		width = width > 0 ? dpToPx(width): width;
		height = height > 0 ? dpToPx(height): height;
		return new MenuBar.LayoutParams(width, height);
	}
	
	public static int getDrawableId(Context context, String name){
		return getResourceId(context, name, "drawable");
	}
	
	public static int getResourceId(Context context, String name, String defType){
		// A null context gives 0, as does a name that getIdentifier cannot find in this package.
		return context == null ? 0 : context.getResources().getIdentifier(name, defType, context.getPackageName());
	}
	
	private static int dpToPx(int dp) {
	    // Uses the system display metrics and truncates: 25 dp at density 1.5 is 37.5, returned as
	    // 37.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
	
	public static float dipToPx(Context context, float dip){
		// Uses the given context's display metrics and keeps the fractional result.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
	
}
