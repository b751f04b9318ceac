/*
 * Base for the app's activities: onCreate asks shouldInitialize whether to go on, then either
 * builds content through initContent or calls onInitFailed, which by default finishes. It tracks
 * started and resumed flags across the lifecycle, hides the soft keyboard when the activity stops,
 * and can schedule a keyboard toggle for its fragments. Back and Home presses are swallowed with a
 * toast only when exitOnBack is false.
 */
package com.lansavik.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public abstract class BaseActivity extends SherlockFragmentActivity {
	protected FragmentActivity activity;
	private boolean shouldContinue = true;
	private boolean pendingFlag;
	private InputMethodManager inputMethodManager;
	private boolean started = false;
	private boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Subclasses read their launch data in shouldInitialize, so it has to run before
		// initContent.
		shouldContinue = shouldInitialize();
		if (!shouldContinue) {
			onInitFailed();
		} else {
			initContent();

			// This is fetched only on the success path, and onStop uses it.
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While exitOnBack keeps its initial true, the key always reaches the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !exitOnBack) {
		
			showToast(backMessage);
			return true;
		} else {
		
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (android.R.id.home == item.getItemId() && !exitOnBack) {
			showToast(backMessage);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private boolean exitOnBack = true;
	private String backMessage = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		started = false;
		// Hides the keyboard of whichever view holds focus as the activity leaves the screen. With
		// no focused view, nothing is done.
		View current = getCurrentFocus();
		if (current != null) {
			inputMethodManager.hideSoftInputFromWindow(current.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	protected void postDelayed2(Handler handler) {
		if (handler == null) {
			handler = new Handler();
		}
		// A null handler is replaced by a new one bound to the calling thread's looper. The
		// ToggleKeyboardTask runs after 250 ms.
		handler.postDelayed(new ToggleKeyboardTask(this), 250);
	}
	
	protected void hideKeyboard(View view){
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected abstract void initContent();

	protected boolean shouldInitialize() {
		return true;
	}

	protected void onInitFailed() {
		finish();
	}

	public void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
