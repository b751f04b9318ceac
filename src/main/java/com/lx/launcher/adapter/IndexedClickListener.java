package com.lx.launcher.adapter;

import android.view.View;

/**
 * Click listener that reads the list position stored in the clicked view's tag.
 */
public abstract class IndexedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The tag must be an Integer set by setPosition. Any other tag throws ClassCastException,
        // and a missing tag throws NullPointerException.
        onClick(v, ((Integer) v.getTag()).intValue());
    }

    public abstract void onClick(View v, int position);

    public static void setPosition(View v, int position) {
        // The tag of these child views is reserved for the position, so nothing else may store a
        // tag on them.
        v.setTag(Integer.valueOf(position));
    }
}
