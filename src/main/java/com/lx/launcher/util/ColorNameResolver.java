/*
 * Maps ARGB colour values to localized names for display. The singleton is created on the first
 * getInstance call with the application context. It walks resources named color_0 through
 * color_145, pairing each colour value with the string of the same name when one exists, then adds
 * fixed names for white, black and fully transparent.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.util.SparseIntArray;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher8pro2.R;

public class ColorNameResolver {

    private static ColorNameResolver instance = null;
    
    private Context context = null;

    private SparseIntArray colorNames = null;

    public static ColorNameResolver getInstance() {
        if (instance == null) {
            instance = new ColorNameResolver();
        }
        return instance;
    }

    private ColorNameResolver() {
        colorNames = new SparseIntArray(145);
        context = AnallApp.getInstance();
        loadColorNames();
    }

    private void loadColorNames() {
        for (int i = 0; i <= 145; i++) {
            int colorResId = LayoutUtils.getResourceId(context, "color_" + i, "color");
            int color = context.getResources().getColor(colorResId);
            int colorNameResId = LayoutUtils.getResourceId(context, "color_" + i, "string");
            if (colorNameResId > 0) {
                colorNames.put(color, colorNameResId);
            }
        }
        // These are put last, so they override any numbered entry with the same value.
        colorNames.put(0xffffffff, R.string.white);
        colorNames.put(0xff000000, R.string.black);
        colorNames.put(0x00000000, R.string.translucent);
    }

    public String getColorName(int color) {
        // SparseIntArray returns 0 for a missing key, so unknown colours fall back to the
        // custom-colour label.
        int colorId = colorNames.get(color);
        if (colorId <= 0) {
            colorId = R.string.color_custom;
        }
        return context.getString(colorId);
    }
}
