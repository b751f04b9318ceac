/*
 * Hosts a caller-supplied content view in a full-width dialog window anchored to the top, sliding
 * the view in when shown and out when dismissed. showAnimated sizes the window and starts the
 * enter animation before calling show(). dismiss plays the exit animation, hides the soft keyboard
 * and calls the OnDismissCallback at once, but does not close the window. The only call to the
 * base Dialog.dismiss is in dismissNow, which acts only while the shown flag is true; onStart sets
 * that flag and onStop clears it.
 */
package com.solrano.widget.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.solrano.widget.WidgetResources;

/**
 * Full-width dialog that animates its content view in and out.
 * 
 */
public class BottomSheetDialog extends Dialog {
	private View contentView;
	/**
	 * Window height applied in showAnimated; nothing in this class changes it from MATCH_PARENT.
	 */
	private int height = WindowManager.LayoutParams.MATCH_PARENT;
	private boolean shown;
	private Context context;
	private OnDismissCallback dismissCallback;

	public BottomSheetDialog(Context context, View contentView) {
		super(context, WidgetResources.Style.noTitleDialog);
		this.context = context;
		this.contentView = contentView;
		this.setContentView(contentView);
	}

	/**
	 * Shows the dialog and starts the enter animation on its content view.
	 */
	public void showAnimated() {

		if (contentView != null) {
			setContentView(contentView);
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.width = WindowManager.LayoutParams.MATCH_PARENT;
			attr.height = height;
			attr.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			attr.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

			getWindow().setAttributes(attr);
			Animation anim = AnimationUtils.loadAnimation(context, WidgetResources.Anim.bottom_in);
			contentView.startAnimation(anim);

			// Any exception from show() is dropped, so callers get no signal if the window could
			// not be shown.
			try {
				show();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		shown = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		shown = false;
		if (contentView != null) {
			contentView.clearAnimation();
		}
	}

	/**
	 * Closes no window here: it starts the exit animation, attaches a DismissAnimationListener
	 * that holds this dialog, and fires the callback before the animation ends.
	 */
	@Override
	public void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(context, WidgetResources.Anim.bottom_out);
		contentView.startAnimation(anim);
		anim.setAnimationListener(new DismissAnimationListener(this));

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);

		if (dismissCallback != null)
			dismissCallback.onDismissed();
	}

	public BottomSheetDialog setOnDismissCallback(OnDismissCallback callback) {
		this.dismissCallback = callback;
		return this;
	}

	/**
	 * Calls the base dismiss only if onStart has run with no later onStop, and ignores any
	 * exception it throws.
	 */
	final void dismissNow() {
		try {
			if (shown)
				super.dismiss();
		} catch (Exception e) {
		}
	}

	public interface OnDismissCallback {
		public void onDismissed();
	}
}
