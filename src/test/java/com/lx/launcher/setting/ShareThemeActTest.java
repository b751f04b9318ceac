/*
 * Drives ShareThemeAct under Robolectric: it starts the screen with a theme name and path as
 * extras, checks that the name field is prefilled, and then presses confirm twice to see which
 * validation message wins.
 */
package com.lx.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareThemeActTest {
    @Test
    public void sharingTakesTheThemeNameAndAsksForACategoryFirst() {
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareThemeAct.class)
                .putExtra("theme_name", "Blue").putExtra("theme_path", "/sdcard/blue.thm");
        ShareThemeAct act = Robolectric.buildActivity(ShareThemeAct.class, share).setup().get();
        EditText name = (EditText) act.findViewById(R.id.et_theme_name);
        assertEquals("Blue", name.getText().toString());

        act.findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper lets the posted toast show before the latest toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getString(R.string.select_category), ShadowToast.getTextOfLatestToast());

        // No category has been picked here either, so getting the name message shows that a blank
        // name, even one of only spaces, is checked before the category.
        name.setText("  ");
        act.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getString(R.string.fill_theme_name), ShadowToast.getTextOfLatestToast());
    }
}
