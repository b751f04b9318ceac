/*
 * Builds state-based drawables and color lists, layout parameters for several containers, resource
 * lookups and image spans. Each drawable and color overload fills in the missing slots and
 * delegates to a five-argument version that adds states in a fixed order. The layout-parameter
 * helpers convert positive sizes from dp to px and pass zero and negative sizes through.
 */
package com.app.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrano.common.view.MenuBar;

public final class LayoutUtils {
    /**
     * disabledId fills both the enabled and the disabled slot and resId the three active slots, so
     * an enabled view at rest shows the disabled image.
     */
    public static StateListDrawable createStateDrawable(Context context, int resId, int disabledId) {
        return createStateDrawable(context, resId, disabledId, disabledId);
    }

    public static StateListDrawable createStateDrawable(Context context, int resId, int enabledId, int disabledId) {
        // resId fills the focused, selected and pressed slots; enabledId goes to the plain enabled
        // slot.
        return createStateDrawable(context, resId, resId, resId, enabledId, disabledId);
    }

    /**
     * Each id is loaded with getDrawable, so every id must name an existing drawable.
     */
    public static StateListDrawable createStateDrawable(Context context, int focusedId, int selectedId, int pressedId, int enabledId, int disabledId) {
        Resources res = context.getResources();
        StateListDrawable display = createStateDrawable(res.getDrawable(focusedId), res.getDrawable(selectedId),
                res.getDrawable(pressedId), res.getDrawable(enabledId), res.getDrawable(disabledId));
        return display;
    }

    /**
     * normal goes to the focused, selected and pressed slots, and disabled goes to both the
     * enabled and the disabled slot.
     */
    public static StateListDrawable createStateDrawable(Drawable normal, Drawable disabled) {
        return createStateDrawable(normal, disabled, disabled);
    }

    /**
     * One drawable covers the three active states, with separate ones for enabled and disabled.
     */
    public static StateListDrawable createStateDrawable(Drawable normal, Drawable enabled, Drawable disabled) {
        return createStateDrawable(normal, normal, normal, enabled, disabled);
    }

    /**
     * A StateListDrawable uses the first entry whose states all match, so this order sets
     * priority: an enabled view that is both focused and pressed shows the focused drawable. The
     * first four entries are skipped for null drawables, and each of them requires state_enabled.
     */
    public static StateListDrawable createStateDrawable(Drawable focused, Drawable selected, Drawable pressed, Drawable enabled, Drawable disabled) {
        StateListDrawable display = new StateListDrawable();
        if (focused != null)
            display.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        if (selected != null)
            display.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, selected);
        if (pressed != null)
            display.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        if (enabled != null)
            display.addState(new int[]{android.R.attr.state_enabled}, enabled);
        // The last entry matches views without state_checkable. When disabled is null, the
        // enabled drawable is used there.
        if (disabled != null)
            display.addState(new int[]{-android.R.attr.state_checkable}, disabled);
        else
            display.addState(new int[]{-android.R.attr.state_checkable}, enabled);
        return display;
    }

    /**
     * disabledColor serves both the enabled and the disabled entries, so it is also the color of
     * an enabled view at rest.
     */
    public static ColorStateList createColorStateList(int defaultColor, int disabledColor) {
        return createColorStateList(defaultColor, disabledColor, disabledColor);
    }

    /**
     * defaultColor covers the focused, selected and pressed entries.
     */
    public static ColorStateList createColorStateList(int defaultColor, int enabledColor, int disabledColor) {
        return createColorStateList(defaultColor, defaultColor, defaultColor, enabledColor, disabledColor);
    }

    /**
     * Colors and states pair by index and follow the same priority order as the five-drawable
     * createStateDrawable.
     */
    public static ColorStateList createColorStateList(int focusedColor, int selectedColor, int pressedColor, int enabledColor, int disabledColor) {
        int[] colors = {focusedColor, selectedColor, pressedColor, enabledColor,
                disabledColor};
        // Every row is replaced below, so the inner length of 2 has no effect.
        int[][] states = new int[5][2];
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        states[2] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        states[3] = new int[]{android.R.attr.state_enabled};
        // Disabled views reach this row because the first four all need state_enabled; it matches
        // only views that are not checkable.
        states[4] = new int[]{-android.R.attr.state_checkable};

        return new ColorStateList(states, colors);
    }

    /**
     * Positive sizes are dp and become px, e.g. 48 at density 2.0 gives 96. Zero and negative
     * values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged, and the other
     * layout-parameter helpers follow the same rule.
     */
    public static ViewGroup.LayoutParams createLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new ViewGroup.LayoutParams(w, h);
    }

    public static android.widget.AbsListView.LayoutParams createAbsListLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new android.widget.AbsListView.LayoutParams(w, h);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        return createLinearLayoutParams(width, height, 0);
    }

    /**
     * weight is passed through unchanged; the two-argument overload uses 0.
     */
    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, final int height, float weight) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new LinearLayout.LayoutParams(w, h, weight);
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new RelativeLayout.LayoutParams(w, h);
    }

    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new FrameLayout.LayoutParams(w, h);
    }

    /**
     * Uses the same dp conversion, then sets gravity on the result.
     */
    public static FrameLayout.LayoutParams createFrameLayoutParams(int width, final int height, int gravity) {
        FrameLayout.LayoutParams params = createFrameLayoutParams(width, height);
        params.gravity = gravity;
        return params;
    }

    public static MenuBar.LayoutParams createMenuBarLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new MenuBar.LayoutParams(w, h);
    }

    public static Gallery.LayoutParams createGalleryLayoutParams(int width, final int height) {
        int w = width, h = height;
        if (width > 0)
            w = dpToPx(width);

        if (height > 0)
            h = dpToPx(height);

        return new Gallery.LayoutParams(w, h);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    /**
     * A null context gives 0; getIdentifier also returns 0 when no resource of that name and type
     * exists in the app's package.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context == null)
            return 0;

        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Uses the system display metrics rather than a context's, and the cast truncates: 3 dp at
     * density 1.5 is 4.5 and becomes 4.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem()
                .getDisplayMetrics());
    }

    /**
     * 获取相应单位下的像素值
     *
     * @param context 上下文
     * @param dip     单位增量（未带单位）
     * @return 增量(px)
     */
    public static float dimensionToPixels(Context context, float dip) {
        // Unlike dpToPx, this uses the given context's display metrics and keeps the fractional
        // result.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取相应单位下的像素值
     *
     * @param context 上下文
     * @param unit    像素单位(如TypedValue.COMPLEX_UNIT_PX,TypedValue.COMPLEX_UNIT_DIP，参考TypedValue类)
     * @param dip     单位增量（未带单位）
     * @return 增量(px)
     */
    public static float dimensionToPixels(Context context, int unit, float dip) {
        return TypedValue.applyDimension(unit, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * A negative resId returns null and 0 returns an empty string. Any positive id returns a
     * one-space string whose single character is drawn as the image span.
     */
    public static SpannableString createImageSpanText(Context context, int resId) {
        SpannableString emotion = null;
        if (resId >= 0) {
            if (resId == 0)
                emotion = new SpannableString("");
            else {
                emotion = new SpannableString(" ");
                ImageSpan span = new ImageSpan(context, resId);
                emotion.setSpan(span, 0, emotion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return emotion;
    }

}
