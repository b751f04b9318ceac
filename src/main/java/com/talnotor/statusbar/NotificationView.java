/*
 * Builds the pop-up strip in code and handles its gestures. setNotification fills the row and
 * stores the PendingIntent as the row's tag for NotificationClickListener. startShowAnimation
 * slides the row in. The intercept and touch handlers share TouchState to track a horizontal drag,
 * scroll the row with the finger, and call the service's dismiss on a long enough swipe.
 */
package com.talnotor.statusbar;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The toast-like strip NotificationService shows at the top of the screen for an app's
 * notification: icon, title and text, then a thin footer. A tap fires the notification's intent;
 * a sideways swipe dismisses it.
 */
public class NotificationView extends LinearLayout {

	/**
	 * Raw X at touch-down and the current horizontal drag in pixels, shared by
	 * onInterceptTouchEvent and onTouchEvent.
	 */
	static class TouchState {
		float downX;
		int offset;
	}

	final NotificationService service;
	View contentView;
	View footerView;
	ImageView iconView;
	TextView titleText;
	TextView messageText;
	final TouchState touchState = new TouchState();

	public NotificationView(NotificationService service) {
		super(service);
		this.service = service;
		setOrientation(VERTICAL);
		setBackgroundColor(0xE0000000);
		Context context = getContext();
		// 8 dp in pixels. The icon is 4 times this, a 32 dp square, and the footer is half of it,
		// 4 dp. Example: at density 2, pad is 16 px and the icon 64 px.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		iconView = new ImageView(context);
		content.addView(iconView, new LayoutParams(pad * 4, pad * 4));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(16);
		titleText.setSingleLine(true);
		messageText = new TextView(context);
		messageText.setTextColor(0xFFCCCCCC);
		messageText.setTextSize(14);
		messageText.setSingleLine(true);
		texts.addView(titleText);
		texts.addView(messageText);
		// Width 0 with weight 1 lets the texts take the width left after the icon.
		content.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		content.setOnClickListener(new NotificationClickListener(service));
		contentView = content;
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		footerView = new View(context);
		footerView.setBackgroundColor(0xFF1BA1E2);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, pad / 2));
	}

	public void setNotification(Drawable icon, CharSequence title, CharSequence message, PendingIntent intent) {
		iconView.setImageDrawable(icon);
		titleText.setText(title);
		messageText.setText(message);
		// NotificationClickListener fires the intent kept in the tag.
		contentView.setTag(intent);
	}

	/** Slides the content in from the top. */
	public void startShowAnimation() {
		// Both parts are hidden before the slide starts; NotificationAnimationListener receives
		// the animation's callbacks.
		contentView.setVisibility(INVISIBLE);
		footerView.setVisibility(INVISIBLE);
		// Moves from one own height above its place (y -1) down to its place (y 0) over 250 ms,
		// with x fixed.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animation.setDuration(250L);
		animation.setAnimationListener(new NotificationAnimationListener(this));
		contentView.startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The start is recorded here too, since a child that takes the down event keeps it from
		// onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchState.downX = event.getRawX();
			touchState.offset = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A sideways move takes the touch from the click.
			return Math.abs(event.getRawX() - touchState.downX) > getWidth() / 10f;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchState.downX = event.getRawX();
			touchState.offset = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			touchState.offset = (int) (event.getRawX() - touchState.downX);
			// Scrolling by the negative offset makes the content follow the finger: a 50 px drag
			// to the right scrolls to -50.
			contentView.scrollTo(-touchState.offset, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Swiped a third of the width or more: gone; else it snaps back.
			if (Math.abs(touchState.offset) >= getWidth() / 3) {
				// Example: on a 1080 px strip, a 360 px swipe dismisses and a 359 px one snaps
				// back; either way the offset and scroll are reset below.
				service.dismiss();
			}
			touchState.offset = 0;
			contentView.scrollTo(0, 0);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
