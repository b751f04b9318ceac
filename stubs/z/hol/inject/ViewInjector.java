/*
 * Stand-in for the outside library z.hol: sets the fields marked @InjectView(id) to the views
 * found under a root view.
 */
package z.hol.inject;

import android.view.View;

import java.lang.reflect.Field;

import z.hol.inject.annotation.InjectView;

public class ViewInjector {
    /** Injects the fields of holder's class. */
    public static void inject(View root, Object holder) {
        inject(root, holder.getClass(), holder);
    }

    /** Injects the fields declared by type (holder is an instance of it). */
    public static void inject(View root, Class<?> type, Object holder) {
        for (Field field : type.getDeclaredFields()) {
            InjectView mark = field.getAnnotation(InjectView.class);
            if (mark == null) continue;
            View view = root.findViewById(mark.id());
            try {
                field.setAccessible(true);
                field.set(holder, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("can't inject " + field, e);
            }
        }
    }
}
