/*
 * Lists download records in rows inflated from a layout, with views found through ViewInjector and
 * kept in a ViewHolder tag. Three listener objects are shared by all rows. Each bind stores the
 * row position on the icon and both buttons, so a listener can look up its record through getItem.
 * registerListener and unregisterListener add and remove the same listener object on the
 * DownloadManager instance. Binding loads the cover with Picasso, formats size and date, shows the
 * date instead of progress and labels the status button with the apply text.
 */
package com.lx.launcher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.squareup.picasso.Picasso;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.util.FileSizeFormatter;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.adapter.BaseListAdapter;

import java.util.List;

import z.hol.net.download.DownloadApi;
import z.hol.net.download.task.DownloadManager;
import z.hol.net.download.task.DownloadRecord;
import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;
import z.hol.info.DownloadTimeInfo;

public class DownloadAdapter extends BaseListAdapter<DownloadRecord> {

	DownloadManager downloadManager;
	FileCache dbHelper;
	public DownloadAdapter(Context context, List<DownloadRecord> list) {
		super(context, list);
		
		downloadManager = DownloadManager.getInstance(context);
		dbHelper = new FileCache();
	}

	/**
	 * One instance of each listener serves every row, telling rows apart by the position stored on
	 * the clicked view.
	 */
	private IndexedClickListener openListener = new ThemeClickListener(this);
	private IndexedClickListener statusListener = new ThemeSelectClick(this);
	private IndexedClickListener deleteListener = new DeleteCompleteTaskClick(this);
	
	private DownloadApi.DownloadListener downloadListener = new DownloadChangeListener(this);
	private Picasso imageLoader = Picasso.with(context);
	public void registerListener() {
		downloadManager.addListener(downloadListener);
	}

	public void unregisterListener() {
		downloadManager.removeListener(downloadListener);
	}

	/**
	 * Empties the list in place without notifying observers.
	 */
	public void clearItems2() {
		if (items != null) {
			items.clear();
		}
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null, not an index error, when the list is missing or empty.
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when there is no view to recycle; its holder is stored as the
			// tag for reuse.
			convertView = layoutInflater.inflate(R.layout.item_download_manager, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions are stored before the null checks, so a recycled view never keeps the position
		// of the row it showed before.
		IndexedClickListener.setPosition(holder.icon, position);
		IndexedClickListener.setPosition(holder.statusButton, position);
		IndexedClickListener.setPosition(holder.deleteButton, position);

		if (items != null && items.size() > 0) {
			DownloadRecord task = items.get(position);
			if (task == null)
				return convertView;

			bindItem(task, holder);
		}

		return convertView;
	}

	private void bindItem(DownloadRecord task, ViewHolder holder) {
		DownloadTimeInfo info = task.getInfo();
		String size = FileSizeFormatter.formatSize(task.getTotalSize(), true, null);

		// Picasso shows the placeholder drawable while loading and resizes the cover to the two
		// dimension resources.
		imageLoader.load(info.getSmallCover())
				.placeholder(R.drawable.ic_cell_default)
				.resizeDimen(R.dimen.screen_width_big, R.dimen.screen_heigh_big)
				.into(holder.icon);
		holder.nameText.setText(info.getName());
		holder.ratingBar.setRating(Float.valueOf(info.getRate()));
		holder.sizeText.setText(size);
		
		// Every row shows the date and hides the progress layout.
		showDateView(holder);

		
		holder.dateText.setText(LauncherUtil.formatDate(info.getDate()));
		// The button label needs a context to read its string.
		if (context != null) {
			holder.statusButton.setText(context.getString(R.string.theme_menu_apply));
		}
	}

	
	private void showDateView(ViewHolder holder) {
		holder.dateText.setVisibility(View.VISIBLE);
		holder.progressLayout.setVisibility(View.GONE);
	}
	
	public ColorStateList getButtonTextColor() {
		return LayoutUtils.createColorStateList(Color.WHITE, Color.BLACK);
	}

	public int getButtonBackgroundRes() {
		return R.drawable.black_button;
	}

	private class ViewHolder {
		@InjectView(id = R.id.img_icon)
		ImageView icon;
		@InjectView(id = R.id.text_name)
		TextView nameText;
		@InjectView(id = R.id.ratingbar)
		RatingBar ratingBar;
		@InjectView(id = R.id.text_size)
		TextView sizeText;
		@InjectView(id = R.id.layout_progress)
		View progressLayout;
		@InjectView(id = R.id.text_download_date)
		TextView dateText;
		@InjectView(id = R.id.btn_status)
		TextView statusButton;
		@InjectView(id = R.id.btn_delete)
		TextView deleteButton;

		/**
		 * Listeners and button styling are set once per inflated view, not on each bind.
		 */
		public void bindViews(View view) {
			ViewInjector.inject(view, this);

			icon.setOnClickListener(openListener);
			statusButton.setOnClickListener(statusListener);
			deleteButton.setOnClickListener(deleteListener);

			statusButton.setBackgroundResource(getButtonBackgroundRes());
			statusButton.setTextColor(getButtonTextColor());
			deleteButton.setBackgroundResource(getButtonBackgroundRes());
			deleteButton.setTextColor(getButtonTextColor());
		}
	}
}
