/*
 * Base list adapter that shows thumbnails from local files and can download the ones still missing
 * for a range of rows. Subclasses supply getLocalPath and getUrl for each row. preloadThumbnails
 * gathers the rows whose local file is absent and passes their url and path arrays to a new
 * Downloader. Each finished file then reaches ThumbnailListener, which redraws the whole list.
 * Nothing is decoded or fetched unless loadImages is true. getItem and getItemId both return the
 * position itself.
 */
package com.app.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.app.common.task.BaseTask;
import com.app.common.net.Downloader;
import com.app.common.util.BitmapLoader;

import java.io.File;

/**
 * 列表适配器
 */
public abstract class ImageListAdapter <E extends BaseTask> extends BaseAdapter {

	public Context context;
	
	protected E dataSource;
	
	/** 是否加载图片 */
	protected boolean loadImages = false;
	
	/** 最大显示宽度 */
	private int thumbWidth = 72;
	
	/** 最大显示高度 */
	private int thumbHeight = 72;
	
	/** 下载数据 */
	Downloader downloader;
	
	/**
	 * True only when a data source and its pageInfo both exist and pageInfo reports more pages; a
	 * missing link in that chain counts as no more data.
	 */
	public boolean hasMore() {
		if (dataSource != null 
				&& dataSource.pageInfo != null
				&& dataSource.pageInfo.hasMore()) {
			return true;
		}
		return false;
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public ImageListAdapter(Context context, E dataSource, boolean loadImages) {
		this.context = context;
		this.dataSource = dataSource;
		this.loadImages = loadImages;
	}

	/**
	 * 清除数据
	 */
	public abstract void clear();

	public abstract void setData(E dataSource);

	public E getDataSource() {
		return dataSource;
	}

	/**
	 * 获取下载路径
	 * @param position
	 * @return
	 */
	public String getUrl(int position) {
		return null;
	}

	/**
	 * 获取本地路径
	 * @param position
	 * @return
	 */
	public String getLocalPath(int position) {
		return null;
	}

	/**
	 * 获取缩略图
	 * @param position
	 * @return
	 */
	public Bitmap getThumbnail(int position) {
		// Returns null when images are off, the subclass gives no path, or the file is absent or
		// zero bytes. Otherwise the file is decoded scaled to thumbWidth by thumbHeight, which is
		// 72 by 72 unless setThumbSize changed it.
		Bitmap bmp = null;
		if (loadImages) {
			String localPath = getLocalPath(position);
			if (!TextUtils.isEmpty(localPath)) {
				File f = new File(localPath);
				if (f.exists() && f.length() > 0) {
					bmp = BitmapLoader.loadScaledBitmap(localPath, thumbWidth, thumbHeight);
				}
			}
		}
		return bmp;
	}

	/**
	 * 预先加载缩略图
	 * @param thumbStart
	 * @param thumbEnd
	 */
	public void preloadThumbnails(int thumbStart, int thumbEnd) {
		if (loadImages) {
			downloadThumbnails(thumbStart, thumbEnd);
		}
	}

	/**
	 * 下载缩略图
	 * @param thumbStart
	 * @param thumbEnd
	 */
	private void downloadThumbnails(int thumbStart, int thumbEnd) {
		// An empty range or one that runs past the row count does nothing: with 10 rows, (0,10)
		// goes ahead, while (5,12) and (4,4) return at once.
		if (getCount() < thumbEnd || thumbEnd <= thumbStart) {
			return;
		}
		String[][] downloadPairs = collectDownloadPairs(thumbStart, thumbEnd);
		if (downloadPairs != null) {
			startDownload(downloadPairs[0], downloadPairs[1]);
		}
	}
	
	/**
	 * 收集需要下载的缩略图数据对
	 * @param thumbStart
	 * @param thumbEnd
	 * @return
	 */
	protected String[][] collectDownloadPairs(int thumbStart, int thumbEnd) {
		int start = thumbStart;
		int end = thumbEnd;

		// Both arrays are indexed relative to thumbStart, so for the range (5,8) row 7 lands at
		// index 2. Rows whose file already exists keep a null url, and Downloader skips entries
		// with a null url.
		String[] urls = new String[end - start];
		String[] localPaths = new String[end - start];

		int downloadCount = 0;
		for (int i = start; i < end; i++) {
			localPaths[i - start] = getLocalPath(i);
			File f = new File(localPaths[i - start]);
			if (!f.exists()) {
				urls[i - start] = getUrl(i);
				downloadCount++;
			}
		}

		// Null tells downloadThumbnails that every file in the range is already present, so no
		// Downloader is created.
		if (downloadCount <= 0) {
			return null;
		}
		String[][] downloadPairs = new String[][] { urls, localPaths };
		return downloadPairs;
	}
	
	/**
	 * 开启下载
	 * @param urls
	 * @param localPaths
	 */
	void startDownload(String[] urls, String[] localPaths) {
		// The field holds only the most recent downloader, and each call builds a new one for the
		// given arrays.
		downloader = new Downloader(context, urls, localPaths);
		downloader.setListener(new ThumbnailListener(this));
		downloader.start();
	}

	/** 刷新某个item */
	public void refresh(int position) {
		// The position is not used; notifyDataSetChanged redraws every visible row.
		super.notifyDataSetChanged();
	}

	public void setThumbSize(int w, int h) {
		thumbWidth = w;
		thumbHeight = h;
	}
	
	/**
	 * 是否加载图片
	 * @return
	 */
	public boolean isLoadImages() {
		return loadImages;
	}
}
