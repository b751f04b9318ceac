/*
 * All state is static: currentStep, the views placed in the launcher's two help layers, and the
 * shown-step bits kept in launcher.settings. showStep rebuilds the layer from scratch for each
 * step. resume picks the step to show on start from those bits, and dismiss or clearViews take the
 * guide away.
 */
package com.lx.launcher.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher8pro2.R;

/**
 * The guide over the start screen (steps 0 to 4, in helpLayout) and over the app list (step 5,
 * in helpAppLayout). Each step from 1 on is marked shown in the launcher prefs' state flags (bit
 * 1 << (step - 1)): 15 once the start screen's steps were shown, 31 at the end. "Skip" marks them
 * all, "again" starts over at step 0. Steps 0, 4 and 5 go on by the launcher's own actions (long
 * press on a tile, the app list, long press on an app); a tap on the text of steps 1 to 3 shows
 * the next one.
 */
public class GuideHelper {
	/** The step on screen, -1 when none. */
	public static int currentStep = -1;

	/**
	 * Indexed by step, so its length of 6 bounds the steps that showStep accepts.
	 */
	private static final int[] STEP_TEXTS = { R.string.guide_step0, R.string.guide_step1,
			R.string.guide_step2, R.string.guide_step3, R.string.guide_step4, R.string.guide_step5 };

	public static void showStep(final AnallLauncher launcher, int step) {
		if (step < 0 || step >= STEP_TEXTS.length)
			return;
		// Both layers are hidden and emptied first, so only one step's box exists at a time.
		clearViews(launcher);
		currentStep = step;
		ViewGroup layer = (ViewGroup) (step == 5 ? launcher.helpAppLayout : launcher.helpLayout);

		LinearLayout box = new LinearLayout(launcher);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(0xcc000000);
		// 16 dp in pixels, e.g. 32 at density 2.
		int pad = (int) (16 * launcher.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);

		TextView text = new TextView(launcher);
		text.setTextColor(0xffffffff);
		text.setTextSize(18);
		text.setText(STEP_TEXTS[step]);
		// The start screen's text comes with its layer (DelayedVisibilityTask); the app list's is there at once.
		text.setVisibility(step == 5 ? View.VISIBLE : View.INVISIBLE);
		if (step >= 1 && step <= 3)
			text.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Reads currentStep at tap time rather than the step captured here; the two
					// agree while this box is shown, since any other showStep removes this box.
					showStep(launcher, currentStep + 1);
				}
			});
		box.addView(text);

		LinearLayout buttons = new LinearLayout(launcher);
		buttons.setGravity(Gravity.RIGHT);
		TextView again = new TextView(launcher);
		again.setText(R.string.guide_again);
		again.setTextColor(0xffffffff);
		again.setPadding(pad, pad / 2, pad, pad / 2);
		again.setOnClickListener(new HomeClickListener(launcher));
		TextView skip = new TextView(launcher);
		skip.setText(R.string.guide_skip);
		skip.setTextColor(0xffffffff);
		skip.setPadding(pad, pad / 2, pad, pad / 2);
		skip.setOnClickListener(new MenuClickListener(launcher));
		buttons.addView(again);
		buttons.addView(skip);
		box.addView(buttons);

		layer.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Step 0 sets no bit, so with flags 0 resume shows step 0 again. Step 5 sets 16, which
		// stops resume.
		if (step > 0)
			launcher.settings.setStateFlag(1 << (step - 1));
		// The text is revealed by this task 300 ms after the box is added.
		layer.postDelayed(new DelayedVisibilityTask(step, launcher, text), 300);
	}

	/**
	 * On a start: the last step of the start screen that was shown (step 0 when none was), until
	 * the guide ends or is skipped.
	 */
	public static void resume(AnallLauncher launcher) {
		int flags = launcher.settings.getStateFlags();
		// For flags below 16, 32 - numberOfLeadingZeros gives the highest shown step: 0 gives step
		// 0, 7 (steps 1 to 3) gives 3, and 15 gives 4. A step already on screen is not replaced.
		if (flags < 16 && currentStep < 0)
			showStep(launcher, 32 - Integer.numberOfLeadingZeros(flags));
	}

	/** Hides the guide. */
	public static void dismiss(AnallLauncher launcher) {
		launcher.helpLayout.setVisibility(View.GONE);
		launcher.helpAppLayout.setVisibility(View.GONE);
		// The views stay in the layers; only clearViews removes them.
		currentStep = -1;
	}

	/** Hides the guide and drops its views. */
	public static void clearViews(AnallLauncher launcher) {
		dismiss(launcher);
		((ViewGroup) launcher.helpLayout).removeAllViews();
		((ViewGroup) launcher.helpAppLayout).removeAllViews();
	}
}
