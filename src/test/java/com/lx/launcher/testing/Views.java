/*
 * Depth-first, pre-order search of a view tree, matching by class and optionally by the exact text
 * shown.
 */
package com.lx.launcher.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The tests' one search of a view tree. */
public final class Views {

    /** The first view of the type under root (root too); null if none. */
    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first view of the type under root that shows the text (any, when text is null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, so a matching parent wins over a matching
        // child. When a text is given, only TextViews and their subclasses can match, and the
        // comparison uses contentEquals, which is exact and case-sensitive. Visibility is not
        // checked.
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText()))))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private Views() {
    }
}
