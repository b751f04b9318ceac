/*
 * Lists image entries found on the device, each with a thumbnail, a title and its parent folder,
 * and returns the picked entry's folder to the caller. Scanning and thumbnail decoding run on a
 * HandlerThread through WorkerHandler, and each result is posted to MainHandler, which updates the
 * views on the main thread. onStart creates the thread and asks for the list, and onStop quits it.
 * The adapter keeps thumbnails in soft references keyed by row position and clears them whenever a
 * new list arrives.
 */
package com.lx.launcher.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher8pro2.R;

import java.lang.ref.SoftReference;
import java.util.List;

public class ImageBrower extends Activity {
	
	/**
	 * Runs on the worker looper. LOAD_LIST scans the content resolver and posts the list back. Any
	 * other code is handled as a thumbnail request, where arg1 is the row position and obj is the
	 * ImageView that asked for it.
	 */
	class WorkerHandler extends Handler {

		public WorkerHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_LIST:
					List<ImageItem> items = ImageScanner.scan(getContentResolver());
					Message message = mainHandler.obtainMessage(LOAD_LIST);
					message.obj = items;
					message.sendToTarget();
					break;
				default:
					int pos = msg.arg1;
					ImageItem item = (ImageItem) adapter.getItem(pos);
					Bitmap bmp = ThumbnailManager.decodeFile(item.path, 350, 350);
					Message message2 = mainHandler.obtainMessage(LOAD_BITMAP);
					message2.arg1 = pos;
					// The ImageView is passed back unchanged so the main thread can check that it
					// still shows this row.
					message2.obj = msg.obj;
					// The bitmap travels in the message's data Bundle under "bitmap", where
					// MainHandler reads it back and ignores null.
					message2.getData().putParcelable("bitmap", bmp);
					message2.sendToTarget();
					break;
			}
		}
	}
	
	/**
	 * Codes shared by both handlers. RefreshClickListener sends the literal 1, which equals
	 * LOAD_LIST.
	 */
	final static int LOAD_LIST = 0x1;
	final static int LOAD_BITMAP = 0x2;

	private HandlerThread workerThread;
	WorkerHandler workerHandler;
	/**
	 * Built while the activity is constructed, so it binds to the main thread's looper.
	 */
	Handler mainHandler = new MainHandler(this);

	ImageAdapter adapter;
	private ListView listView;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		// Leaving without picking an entry reports a cancel to the caller.
		setResult(RESULT_CANCELED);
		
		FrameLayout rootView = new FrameLayout(this);
		listView = new ListView(this);
		rootView.addView(listView);
		listView.setBackgroundColor(0xff000000);
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new ImageAdapter(getLayoutInflater());
		listView.setAdapter(adapter);
		
		emptyView = new TextView(this);
		emptyView.setTextSize(16);
		emptyView.setTextColor(0xff8c8c8c);
		// Stays hidden until showEmptyText makes it visible.
		emptyView.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		rootView.addView(emptyView, params);
		
		setContentView(rootView);
		listView.setOnItemClickListener(new ItemClickListener(this));
		// Tapping the empty message asks for a rescan.
		emptyView.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// onStop sets this to null, so each start after a stop makes a new thread. The handler is
		// rebuilt every time because the old one's looper has quit.
		if (workerThread == null) {
			workerThread = new HandlerThread("image");
			workerThread.start();
		}
		workerHandler = new WorkerHandler(workerThread.getLooper());
		// Sent on every start, so the list is reloaded each time the activity becomes visible.
		workerHandler.sendEmptyMessage(LOAD_LIST);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (workerThread != null) {
			// Quitting the looper drops any scan or thumbnail requests still waiting.
			workerThread.quit();
			workerThread = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final void showEmptyText(int resId) {
		listView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(resId);
	}

	final void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
	}

	class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<ImageItem> items;
		/**
		 * Soft references let the system reclaim thumbnails under memory pressure. When that
		 * happens the next getView finds null and requests the thumbnail again.
		 */
		private SparseArray<SoftReference<Bitmap>> bitmapCache;

		public ImageAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			bitmapCache = new SparseArray<SoftReference<Bitmap>>();
		}

		public void setItems(List<ImageItem> items) {
			this.items = items;
			// Positions now point to different entries, so the old thumbnails would land on the
			// wrong rows.
			bitmapCache.clear();
			notifyDataSetChanged();
		}

		public void cacheBitmap(int position, Bitmap bitmap) {
			bitmapCache.put(position, new SoftReference<Bitmap>(bitmap));
		}

		public int getCount() {
			// Before the first list arrives, items is null and the list shows no rows.
			return items == null ? 0 : items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_image_list, null);
				vh.imageView = (ImageView) convertView.findViewById(R.id.item_image);
				vh.titleView = (TextView) convertView.findViewById(R.id.item_text);
				vh.summaryView = (TextView) convertView.findViewById(R.id.item_summary);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// Tags the view with its current row. For example, a view that asked for row 3 and was
			// then reused for row 12 has tag 12, so the late row-3 bitmap is cached but not shown
			// on it.
			vh.imageView.setTag(position);
			SoftReference<Bitmap> ref = bitmapCache.get(position);
			Bitmap bmp = ref != null ? ref.get() : null;
			// Setting null also clears a thumbnail left over from a reused view.
			vh.imageView.setImageBitmap(bmp);
			if (bmp == null) {
				Message msg = workerHandler.obtainMessage(LOAD_BITMAP);
				msg.obj = vh.imageView;
				msg.arg1 = position;
				workerHandler.sendMessageDelayed(msg, 100);
			}
			
			ImageItem item = items.get(position);
			// Shows the name followed by the count, for example "Camera 12".
			vh.titleView.setText(item.name + " " + item.count);
			vh.summaryView.setText(item.parentPath);
			return convertView;
		}

		class ViewHolder {

			TextView titleView;
			ImageView imageView;
			TextView summaryView;
		}
	}
}
