/*
 * Lists widget kinds in a two-column grid for the user to add to the launcher. The adapter builds
 * the built-in entries, and entries from WidgetFileManager are inserted after the first one. Grid
 * taps go to shared listener objects that call back into the package-visible methods here: item
 * menus, the delete menu, contact refresh and pick, and widget install. A picked contact flows
 * from pickContact through onActivityResult to handleContactPicked, which adds a shortcut and
 * finishes. Bitmaps drawn by the adapter are cached under the "AddDiyWidgetAct" key and dropped in
 * onDestroy.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.api.ForecastItem;
import com.lx.launcher.AnallApp;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.ColorDrawable2;
import com.lx.launcher8pro2.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddDiyWidgetAct extends NoSearchAct implements
		WidgetFileManager.WidgetListListener {

	private final int defaultKind = 1;
	/**
	 * Pixel sizes set by initLayout; the grid uses spacing and the adapter uses itemSize for each
	 * square icon frame.
	 */
	private int spacing, itemSize;
	private int textColor, iconBackgroundColor;
	LinearLayout rootLayout;

	private GridView gridView;

	/**
	 * Created by the WidgetAdapter constructor, so it is null until the adapter exists.
	 */
	List<WidgetItem> widgets;
	WidgetAdapter adapter;
	/**
	 * Read from the "special" launch extra in onCreate; onPause passes it back to the app next to
	 * the raw extra.
	 */
	int specialType;

	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;

	@Override
	protected void onPause() {
		super.onPause();

		// Both the original launch extra and the current specialType field are handed to the app
		// each time the activity pauses.
		AnallApp.getInstance().setPendingFlags(
				getIntent().getIntExtra("special", 0), specialType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on resume redraws every cell; the guard covers a resume with no adapter set.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public AddDiyWidgetAct() {
		// One click listener and one long-click listener are shared by every grid cell and are
		// given this activity.
		this.itemClickListener = new AddDiyWidgetClickListener(this);
		this.itemLongClickListener = new AddDiyWidgetLongClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initLayout must run first because it creates gridView. The adapter must exist before
		// loadWidgetList, since onListLoaded inserts into the list the adapter constructor fills.
		initLayout();

		adapter = new WidgetAdapter();
		gridView.setAdapter(adapter);

		specialType = getIntent().getIntExtra("special", 0);
		WidgetFileManager.loadWidgetList(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bitmaps getView cached under this activity's key.
		BitmapCache.removeMatching("AddDiyWidgetAct");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code 1 is the contact picker started by pickContact.
		case 1:
			if (resultCode == Activity.RESULT_OK)
				handleContactPicked(data);
			break;
		}
	}

	@Override
	public void onListLoaded(List<ForecastItem> list) {
		if (list != null) {
			for (ForecastItem info : list) {
				// Each loaded item is inserted at index 1, just after the "new widget" entry, so
				// the loaded order is reversed: [A, B] becomes new, B, A, then the built-ins.
				// Loaded items get kind 0 and 80×80.
				widgets.add(1, new WidgetItem(0, info.getTitle(), info
						.getImage(), 80, 80));
			}
			// Posting to the root view runs the refresh on the UI thread's message queue.
			rootLayout.post(new DiyWidgetRefresher(this));
		}

	}

	private void initLayout() {
		if (ThemeConfig.getThemeMode() != 0) {
			// In ARGB, -1 is opaque white and -0x1000000 is opaque black; a nonzero theme mode
			// selects the white-text scheme.
			textColor = -1;
			iconBackgroundColor = -0xC2C2C3;
		} else {
			textColor = -0x1000000;
			iconBackgroundColor = -0x111112;
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Using the shorter screen side keeps cell sizes the same in either orientation.
		int w = Math.min(dm.widthPixels, dm.heightPixels);

		int padding = (int) LayoutUtils.dimensionToPixels(this, 10);
		spacing = (int) LayoutUtils.dimensionToPixels(this, 15);
		// Two columns share the width minus padding and three spacings. For example, with w 720,
		// padding 20 and spacing 30 px: (720 − 20 − 90) / 2 = 305.
		itemSize = (w - padding - spacing * 3) / 2;

		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setPadding(padding, 0, 0, 10);

		TextView tv = new TextView(this);
		tv.setTextColor(textColor);
		tv.setTextSize(30);
		tv.setText(R.string.add_others);
		tv.setSingleLine(true);
		tv.setPadding(0, 0, 0, 10);

		rootLayout.addView(tv, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		gridView = createGridView();

		rootLayout.addView(gridView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		setContentView(rootLayout);
	}

	private GridView createGridView() {
		GridView gv = new GridView(this);
		gv.setNumColumns(2);
		gv.setHorizontalSpacing(spacing);
		gv.setVerticalSpacing(spacing);
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gv.setFadingEdgeLength(0);
		gv.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_OVERLAY);

		return gv;
	}

	void showItemMenu(View v) {
		// The cell id is the item's kind, set in getView, and it selects the third menu entry
		// below.
		int type = v.getId();

		View content = LayoutInflater.from(this).inflate(
				R.layout.list_item_popup, null);

		PopupWindow popupWindow = new PopupWindow(content,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The focusable popup, from the constructor's last argument, closes on outside touches
		// once a background drawable is set.
		popupWindow.setOutsideTouchable(true);

		int bg = Color.BLACK;
		int fg = Color.WHITE;
		if (ThemeConfig.getThemeMode() != 0) {
			bg = Color.WHITE;
			fg = Color.BLACK;
		}

		popupWindow.setBackgroundDrawable(new ColorDrawable2(bg));

		// One listener receives the kind and the popup and serves all three entries.
		AddDiyWidgetMenuListener listener = new AddDiyWidgetMenuListener(this,
				type, popupWindow);

		int padding = Math
				.round(LayoutUtils.dimensionToPixels(this, 20));

		TextView item1 = (TextView) content.findViewById(R.id.pop_item1);
		item1.setVisibility(View.VISIBLE);
		item1.setPadding(padding, 0, 0, 0);
		item1.setOnClickListener(listener);
		item1.setTextColor(fg);
		item1.setText(R.string.msg_open);

		TextView item2 = (TextView) content.findViewById(R.id.pop_item2);
		item2.setVisibility(View.VISIBLE);
		item2.setPadding(padding, 0, 0, 0);
		item2.setOnClickListener(listener);
		item2.setTextColor(fg);
		item2.setText(R.string.msg_close);

		TextView item3 = (TextView) content.findViewById(R.id.pop_item3);
		item3.setPadding(padding, 0, 0, 0);
		item3.setOnClickListener(listener);
		item3.setTextColor(fg);

		// The third entry is shown, with its own text, only for kinds 4, 8, 32 and 128; for other
		// kinds it keeps the visibility from the layout.
		switch (type) {
		case 4:
			item3.setText(R.string.specail_mn);
			item3.setVisibility(View.VISIBLE);
			break;
		case 8:
			item3.setText(R.string.refresh_contacts);
			item3.setVisibility(View.VISIBLE);
			break;
		case 32:
			item3.setText(R.string.specail_ml);
			item3.setVisibility(View.VISIBLE);
			break;
		case 128:
			item3.setText(R.string.search_set);
			item3.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// In the lower half, the popup's bottom is anchored to the cell's top edge: with height
		// 1280 and top 900 the bottom offset is 380. Otherwise it opens just below the cell.
		if (location[1] > dm.heightPixels / 2) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, dm.heightPixels
					- location[1]);
		} else {
			popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0,
					location[1] + v.getHeight());
		}
	}

	final void showDeleteMenu(View v, final WidgetItem item) {

		int bg = Color.BLACK;
		int fg = Color.WHITE;
		if (ThemeConfig.getThemeMode() != 0) {
			bg = Color.WHITE;
			fg = Color.BLACK;
		}
		View content = LayoutInflater.from(this).inflate(
				R.layout.list_item_popup, null);

		PopupWindow popupWindow = new PopupWindow(content,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable2(bg));

		// The listener receives the item to delete and the popup.
		DiyWidgetPopupClickListener listener = new DiyWidgetPopupClickListener(
				this, item, popupWindow);

		int padding = Math
				.round(LayoutUtils.dimensionToPixels(this, 20));

		// Only the first entry slot is used, labelled as delete.
		TextView item2 = (TextView) content.findViewById(R.id.pop_item1);
		item2.setVisibility(View.VISIBLE);
		item2.setPadding(padding, 0, 0, 0);
		item2.setOnClickListener(listener);
		item2.setTextColor(fg);
		item2.setText(R.string.delete);

		int[] location = new int[2];
		v.getLocationOnScreen(location);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		if (location[1] > dm.heightPixels / 2) {
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, dm.heightPixels
					- location[1]);
		} else {
			popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0,
					location[1] + v.getHeight());
		}
	}

	final void refreshContacts() {
		Toast.makeText(this, getString(R.string.refreshing), Toast.LENGTH_SHORT)
				.show();

		// The handler receives the background thread's result, so the contact refresh work stays
		// off the UI thread.
		AddDiyWidgetHandler h = new AddDiyWidgetHandler(this);

		AddDiyWidgetContactsThread t = new AddDiyWidgetContactsThread(this, h);
		t.start();
	}

	final void pickContact() {
		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
		contactPickerIntent.setType(Contacts.CONTENT_TYPE);
		try {
			// If no app can handle the pick, startActivityForResult throws
			// ActivityNotFoundException, which is caught here.
			startActivityForResult(contactPickerIntent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleContactPicked(Intent data) {
		// It returns quietly when there is no result data, no launcher, no URI or no cursor.
		if (data == null || AnallApp.getInstance().launcher == null)
			return;

		Uri uri = data.getData();
		if (uri == null)
			return;

		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor == null)
			return;

		// The last URI segment is parsed as the contact id; a non-numeric segment makes
		// Long.parseLong throw, and the finally block still closes the cursor.
		String lastSegment = uri.getLastPathSegment();

		try {
			if (cursor.moveToFirst()) {

				Uri imageUri = ContentUris.withAppendedId(
						Contacts.CONTENT_URI, Long.parseLong(lastSegment));
				ContactsContract.Contacts.openContactPhotoInputStream(this
						.getContentResolver(), imageUri);

				long _id = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));

				// Newer platforms expose the full-size photo
				Bitmap photo = BitmapFactory
						.decodeStream(Build.VERSION.SDK_INT > 13 ? openContactPhoto(_id)
								: ContactsContract.Contacts
										.openContactPhotoInputStream(this
												.getContentResolver(),
												imageUri));
				// Photos wider than a quarter of the screen are shrunk to a quarter of their own
				// size. For example, on a 720 px screen the limit is 180, so a 720×720 photo
				// becomes 180×180.
				if (photo != null
						&& photo.getWidth() > AnallApp.getInstance()
								.getScreenSize().getWidth() / 4)
					photo = Bitmap.createScaledBitmap(photo,
							photo.getWidth() / 4, photo.getHeight() / 4, true);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				int nameColumnIndex = cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				String name = cursor.getString(nameColumnIndex);

				// The shortcut stores an ACTION_VIEW intent for the contact URI, serialised with
				// toUri(0), then the activity closes.
				AnallApp.getInstance().launcher.addContactShortcut(name, intent.toUri(0),
						photo != null ? photo : null);

				finish();
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	void installWidget(WidgetItem item) {
		if (AnallApp.getInstance().launcher != null) {
			// The source name comes from the item title; the destination gets a timestamp name so
			// that repeated installs of one widget get separate files.
			String path1 = item.title + ".widget";
			String path2 = LauncherUtil.currentTimestampString() + ".widget";

			ProgressDialog pd = ProgressDialog.show(this,
					getString(R.string.add_others),
					getString(R.string.please_wait));
			// The progress dialog is handed to the copy thread along with the item.
			AddDiyWidgetCopyThread t = new AddDiyWidgetCopyThread(this, path1, path2, pd,
					item);
			t.start();
		}
	}

	private InputStream openContactPhoto(long contactId) {

		Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
				contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri,
				Contacts.Photo.DISPLAY_PHOTO);
		FileInputStream fis;
		try {
			// A contact with no display photo makes openAssetFileDescriptor throw
			// FileNotFoundException, an IOException, so null is returned.
			fis = getContentResolver()
					.openAssetFileDescriptor(photoUri, "r")
					.createInputStream();
			return fis;
		} catch (IOException e) {
			return null;
		}
	}

	class WidgetAdapter extends BaseAdapter {
		private class ViewHolder {
			FrameLayout iconFrame;
			ImageView iconView;
			TextView titleView;
		}

		public WidgetAdapter() {
			// Index 0 is the "new widget" entry with kind -1 and size 0×0. The built-in kinds are
			// powers of two and are passed to showItemMenu through the cell id.
			widgets = new ArrayList<WidgetItem>();
			widgets
					.add(new WidgetItem(-1, getString(R.string.new_widget),
							R.drawable.wp8_widget_ico_big_add_nor, 0, 0));
			widgets.add(new WidgetItem(1, getString(R.string.lock_cell),
					R.drawable.c_icon_01, 55, 55));
			widgets.add(new WidgetItem(16, getString(R.string.menu_cell),
					R.drawable.c_icon_05, 55, 55));
			widgets.add(new WidgetItem(128, getString(R.string.search_cell),
					R.drawable.search_i, 58, 58));
			widgets.add(new WidgetItem(2, getString(R.string.time_cell),
					R.drawable.c_icon_04, 106, 52));
			widgets.add(new WidgetItem(8, getString(R.string.contact_cell),
					R.drawable.c_icon_02, 112, 112));
			widgets.add(new WidgetItem(4,
					getString(R.string.dynamic_gallery),
					R.drawable.c_icon_03, 106, 52));
			widgets.add(new WidgetItem(32, getString(R.string.flash_light),
					R.drawable.c_icon_06, 58, 58));
			widgets.add(new WidgetItem(256, getString(R.string.theme_cell),
					R.drawable.c_icon_08, 55, 55));
			widgets.add(new WidgetItem(1024, getString(R.string.analog_clock),
					R.drawable.c_icon_clock, 80, 80));
			widgets.add(new WidgetItem(16384,
					getString(R.string.contacts_label), R.drawable.c_icon_contact, 55, 55));
		}

		@Override
		public int getCount() {
			// The null check lets the count read as 0 if the list is missing.
			return (widgets != null) ? widgets.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return widgets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(AddDiyWidgetAct.this)
						.inflate(R.layout.item_diy_widget, null);

				holder = new ViewHolder();
				holder.iconFrame = (FrameLayout) convertView
						.findViewById(R.id.fl_icon);
				// Each icon frame is a square of itemSize computed in initLayout.
				holder.iconFrame.setLayoutParams(new LinearLayout.LayoutParams(
						itemSize, itemSize));
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);

				holder.iconFrame.setBackgroundColor(iconBackgroundColor);
				holder.titleView.setTextColor(textColor);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Clearing first stops a recycled view from showing the previous item's icon or title.
			holder.iconView.setImageBitmap(null);
			holder.titleView.setText("");

			WidgetItem item = widgets.get(position);

			// Resource icons are decoded through BitmapCache at the item's width and height under
			// this activity's key; loaded items have iconRes 0 and use their bitmap.
			if (item.iconRes > 0) {
				Bitmap bmp = BitmapCache.getResourceBitmap(AddDiyWidgetAct.this,
						"AddDiyWidgetAct", item.iconRes,
						item.width, item.height, 0);
				if (bmp != null)
					holder.iconView.setImageBitmap(bmp);
			} else if (item.bitmap != null) {
				holder.iconView.setImageBitmap(item.bitmap);
			}

			holder.titleView.setText(item.title);

			convertView.setId(item.kind);
			// A keyed tag carries the item for the listeners without overwriting the plain tag
			// that holds the ViewHolder.
			convertView.setTag(R.id.tag_first, item);
			convertView.setOnClickListener(itemClickListener);
			convertView.setOnLongClickListener(itemLongClickListener);

			return convertView;
		}
	}

	class WidgetItem {
		public int kind;
		public String title;
		public int iconRes;
		public Bitmap bitmap;
		public int width;
		public int height;

		/**
		 * This constructor sets a drawable resource id; the bitmap stays null.
		 */
		public WidgetItem(int kind, String title, int iconRes, int width,
				int height) {
			this.kind = kind;
			this.title = title;
			this.iconRes = iconRes;
			this.width = width;
			this.height = height;
		}

		/**
		 * This constructor sets a bitmap and leaves iconRes at 0, which sends getView to its
		 * bitmap branch.
		 */
		public WidgetItem(int kind, String title, Bitmap iconRes, int width,
				int height) {
			this.kind = kind;
			this.title = title;
			this.bitmap = iconRes;
			this.width = width;
			this.height = height;
		}
	}
}
