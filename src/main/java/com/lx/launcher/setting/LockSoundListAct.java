/*
 * Offers a scrolling list of lock sounds and returns a custom file choice to its caller. initViews
 * stacks a "none" row, seventeen built-in rows and a closing row in a vertical layout, and
 * initPages wraps that layout in a ScrollView as the only tab. Row and icon clicks go to listener
 * objects that are given this activity and, for built-in rows, the sound index. A picked file
 * comes back through onActivityResult, and only an application/ogg file ends the activity, with
 * its path under "extral_value".
 */
package com.lx.launcher.setting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

public class LockSoundListAct extends ViewPageAct{
	private LinearLayout container3;
	ScrollView scrollView;
	SoundOptionView noneItem, soundItem, defaultItem;
	MediaPlayer player;
	@Override
	protected void initPages() {
		titleView.setText(getString(R.string.lock_sound_select_title));
		
		initViews();
		
		bottomLayout.setVisibility(View.GONE);
		scrollView = new ScrollView(this);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.addView(container3);
		addTab("", scrollView);
		// The runnable is queued on the main thread and runs 10 ms later, after initPages has
		// returned and the scroll view is in place.
		new Handler().postDelayed(new LockSoundScrollRunnable(this), 10);
	}
	private void initViews() {
		container3 = new LinearLayout(this);
		container3.setOrientation(LinearLayout.VERTICAL);
		// Base padding of 10 units converted to pixels; the first row gets three times it on top
		// and the last row three times it at the bottom.
		int padding = (int) LayoutUtils.dimensionToPixels(this, 10);
		noneItem = new SoundOptionView(this);
		noneItem.setIcon(chooseOrDefault(R.drawable.lock_w_01, R.drawable.lock_b_01));
		noneItem.setLabel(getString(R.string.lock_sound_none));
		noneItem.setItemClickListener(new LockSoundNoneListener(this));
		noneItem.setPadding(padding, 3 * padding, padding, 2 * padding);
		container3.addView(noneItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The bound must not exceed LauncherUtil.soundNameIds.length; index i matches the number
		// LockSoundPickerAct.showSoundName reads from a "sound_<i>" value.
		for (int i = 0; i < 17; i ++) {
			// This field is reassigned on every pass, so after the loop it holds only the last
			// built-in row.
			soundItem = new SoundOptionView(this);
			soundItem.setIcon(chooseOrDefault(R.drawable.lock_w_02, R.drawable.lock_b_02));
			soundItem.setLabel(getString(LauncherUtil.soundNameIds[i]));
			// Setting a listener makes the icon clickable, so a tap on it reaches the icon
			// listener rather than the row's.
			soundItem.setIconClickListener(new LockSoundPreviewListener(this,i));
			soundItem.setItemClickListener(new LockSoundSelectListener(this,i));
			soundItem.setPadding(padding, padding, padding, padding);
			container3.addView(soundItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		defaultItem = new SoundOptionView(this);
		defaultItem.setIcon(chooseOrDefault(R.drawable.lock_w_03, R.drawable.lock_b_03));
		defaultItem.setLabel(getString(R.string.lock_sound_select));
		defaultItem.setItemClickListener(new LockSoundDefaultListener(this));
		defaultItem.setPadding(padding, 2 * padding, padding, 3 * padding);
		container3.addView(defaultItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	class SoundOptionView extends LinearLayout {
		private ImageView icon;
		private TextView label;
		private Context context;
		
		public SoundOptionView(Context context) {
			super(context);
			this.context = context;
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			initViews();
		}
		private void initViews() {
			icon = new ImageView(context);
			label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			label.setTextColor(textColor);
			// Raw pixels, unlike the converted padding placed around each row.
			label.setPadding(10, 0, 0, 0);
			addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		public void setIcon(int resid) {
			icon.setImageResource(resid);
		}
		public void setIconClickListener(OnClickListener listener) {
			icon.setOnClickListener(listener);
		}
		public void setLabel(String text) {
			label.setText(text);
		}
		public void setItemClickListener(OnClickListener listener) {
			setOnClickListener(listener);
		}
	}
	
	
    /**
     * Releases any previous player first so only one sound plays at a time; MediaPlayer.create
     * returns null if the resource cannot be opened, and then nothing plays.
     */
    final void playSound(int resid) {
		if (player != null) {
			player.stop();
			player.release();
		}
		
		player = MediaPlayer.create(this, resid);
		if (player != null) {
			player.start();
		}
	}
	// Picks the first icon unless the page background is white
	private int chooseOrDefault(int p1, int p2) {
		return backgroundColor != Color.WHITE ? p1 : p2;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && data != null) {
			try {
				// A missing column or an empty result makes the reads below throw, and that ends
				// in the error_2 toast.
				Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE }, null, null, null);
				int column_path = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
				int column_mime = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE);
				cursor.moveToFirst();
				
				String path = cursor.getString(column_path);
				String mime = cursor.getString(column_mime);
				// The cursor is released from activity management before closing so the activity
				// does not touch the closed cursor later.
				stopManagingCursor(cursor);
				cursor.close();
				// Example: an application/ogg file returns its path with RESULT_OK; an mp3 file
				// shows the error_3 toast and the list stays open.
				if ("application/ogg".equals(mime)) {
					Intent ok = new Intent();
					ok.putExtra("extral_value", path);
					setResult(RESULT_OK, ok);
					finish();
				} else {
					ToastUtils.showToast(LockSoundListAct.this, R.string.lock_sound_select_error_3);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(LockSoundListAct.this, R.string.lock_sound_select_error_2);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
