/*
 * Tests ColorPickerAct and LightScreenAct, each started with an explicit component Intent like
 * their callers'. panels collects every ColorPanelView in the window depth first. customSlot picks
 * the panel whose tag is the given Integer slot, so custom slots are found by tag and built-in
 * panels by position. The colour tests follow a pick into the result Intent, and one checks that a
 * custom colour set through ColorPickerDialog is still there in a new activity instance. The
 * light-screen tests advance main-looper time or cycle the lifecycle, then check finishing and
 * brightness.
 */
package com.lx.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lx.launcher8pro2.R;
import com.talnotor.colorpick.ColorPanelView;
import com.talnotor.colorpick.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The colour picker and the light screen, started with their callers' Intents. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Adds root before its children, so the list follows the layout's depth-first order.
     */
    static void panels(View root, List<ColorPanelView> out) {
        if (root instanceof ColorPanelView)
            out.add((ColorPanelView) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                panels(((ViewGroup) root).getChildAt(i), out);
    }

    /** As the tile editor's colour row starts it. */
    static ActivityController<ColorPickerAct> openColors() {
        // The changeid extra names the asking view; the picker must echo it back in its result, as
        // the first test checks.
        Intent intent = new Intent().setClassName("com.lx.launcher8pro2", "com.lx.launcher.setting.ColorPickerAct");
        intent.putExtra("extral_type", 1);
        intent.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
        return Robolectric.buildActivity(ColorPickerAct.class, intent).setup();
    }

    static ColorPanelView customSlot(Activity act, int slot) {
        List<ColorPanelView> all = new ArrayList<ColorPanelView>();
        panels(act.getWindow().getDecorView(), all);
        for (ColorPanelView p : all)
            if (Integer.valueOf(slot).equals(p.getTag()))
                return p;
        return null;
    }

    @Test
    public void aPickedColourIsReturnedWithItsName() {
        ColorPickerAct act = openColors().get();
        List<ColorPanelView> all = new ArrayList<ColorPanelView>();
        panels(act.getWindow().getDecorView(), all);
        ColorPanelView third = all.get(2);

        third.performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(third.getColor(), result.getIntExtra("extral_value", 0));
        assertNotNull(result.getStringExtra("extral_name"));
        assertEquals(R.id.act_edit_cell_choose_bgcolor_layout, result.getIntExtra("changeid", 0));
    }

    @Test
    public void aCustomColourIsKeptForTheNextPick() {
        ActivityController<ColorPickerAct> first = openColors();
        ColorPanelView slot = customSlot(first.get(), 1);
        assertTrue(slot.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerDialog) dialog).setColor(0x8033cc66);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work that applies the dialog's colour before the slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.get().isFinishing());
        assertEquals(0x8033cc66, slot.getColor());
        // The first instance is destroyed so the second starts fresh and can only show the colour
        // if it was kept beyond the first.
        first.pause().stop().destroy();

        ColorPickerAct again = openColors().get();
        assertEquals(0x8033cc66, customSlot(again, 1).getColor());
        // Slot 0 was never set and reads -1.
        assertEquals(-1, customSlot(again, 0).getColor());
        // Clicking the custom slot returns its colour the same way a built-in panel's click does.
        customSlot(again, 1).performClick();
        assertEquals(0x8033cc66, shadowOf(again).getResultIntent().getIntExtra("extral_value", 0));
    }

    @Test
    public void withoutATimeTheLightScreenStaysOn() {
        Intent intent = new Intent().setClassName("com.lx.launcher8pro2", "com.lx.launcher.setting.LightScreenAct");
        LightScreenAct light = Robolectric.buildActivity(LightScreenAct.class, intent).setup().get();
        // Ten minutes of main-looper time pass with no time extra given; the screen must still be
        // open, and only the tap on the image finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        assertFalse(light.isFinishing());
        light.findViewById(R.id.image).performClick();
        assertTrue(light.isFinishing());
    }

    @Test
    public void theLightScreenIsBrightAgainWhenItComesBack() {
        Intent intent = new Intent().setClassName("com.lx.launcher8pro2", "com.lx.launcher.setting.LightScreenAct");
        ActivityController<LightScreenAct> light = Robolectric.buildActivity(LightScreenAct.class, intent).setup();
        // A pause and resume must set the window brightness back to 1.0, full brightness.
        light.pause().resume();
        assertEquals(1.0f, light.get().getWindow().getAttributes().screenBrightness, 0f);
    }
}
