/*
 * Downloads a list of urls, one after another, to the matching local paths on an AsyncTask. start
 * sets the running and keep-going flags and launches a DownloadTask. That task walks the urls from
 * currentIndex, fetches each one through FileFetcher and publishes one progress record per entry.
 * onProgressUpdate turns each record back into an onFileDone call on the UI thread. stop clears
 * both flags, which ends the loop after the current file and cuts off a stream copy in progress.
 */
package com.app.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.app.common.util.Callback;
import com.app.common.util.FileUtils;
import com.app.common.util.NumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 用于从指定地址下载资源（图片和文件）
 */
public class Downloader {

	private boolean running;

	private boolean taskActive = false;

	/**
	 * currentIndex is kept across start calls, so restarting after stop resumes at the next entry
	 * not yet processed rather than at the first.
	 */
	private int currentIndex = 0;

	private Context context = null;
	
	private FileFetcher fetcher = new FileFetcher();
	
	/**
	 * When true, the response is decoded as a Bitmap and saved through FileUtils instead of being
	 * copied byte for byte.
	 */
	private boolean asImage = false;
	
	private String[] paths;

	private String[] urls;

	private FileCallback listener;

	private Callback statusCallback;
	
	public Downloader(Context context, String[] urls, String[] paths) {
		this.context = context;
		this.urls = urls;
		this.paths = paths;
	}

	public void stop() {
		setRunning(false);
		fetcher.setKeepGoing(false);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

	public void setTaskActive(boolean taskActive) {
		this.taskActive = taskActive;
	}

	public void setListener(FileCallback listener) {
		this.listener = listener;
	}

	public void start() {
		setRunning(true);
		fetcher.setKeepGoing(true);

		DownloadTask task = new DownloadTask("");
		task.execute();
	}

	public interface FileCallback {

		public void onFileDone(int rowIndex, String localPath, String text,
				boolean rv);
	}

	class DownloadTask extends AsyncTask<Integer, String, Integer> {

		private String tag;
		
		public DownloadTask(String tag) {
			this.tag = tag;
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			return runDownloads(params);
		}
		/**
		 * 执行下载任务
		 */
		protected Integer runDownloads(Integer... params) {

			setTaskActive(true);
			
			while (isRunning() && (currentIndex < urls.length)) {
				String url = urls[currentIndex];
				String localPath = paths[currentIndex];
				boolean result =false;
				// Null urls, urls of four characters or fewer and null paths are not fetched, but
				// they still advance the index and are reported with a false result.
				if (url != null && url.length()>4 && localPath!= null) {
					result=fetcher.fetchToFile(context, url, localPath);
				}
				currentIndex++;
				// The reported row is the count after incrementing, so entry 0 is reported as 1;
				// ThumbnailListener receives this 1-based number as its rowIndex.
				publishProgress(""+currentIndex,url, localPath,result?"1":"0");
			}
			
			setTaskActive(false);
		
			return null;
		}
		
		/**
		 * 回调方法
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			reportProgress(values);
		}
		
		protected void reportProgress(String... values) {
			if (listener != null) {
				// The fourth value is "1" or "0", so endsWith("1") restores the success flag from
				// the published strings.
				listener.onFileDone(NumberUtils.parseInt(values[0]), values[1], values[2],values[3].endsWith("1"));
			}
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			reportFinished(result);
		}

		/**
		 * 下载完成的回调方法
		 * @param result
		 */
		protected void reportFinished(Integer result) {
			if (statusCallback != null) {
				// Only reports the fixed value 2 when the loop ends; the task's result value is
				// not passed on.
				statusCallback.invoke(2);
			}
		}
	}

	/**
	 * 文件获取标志位和下载方法
	 *
	 */
	public class FileFetcher {
		
		/** 是否继续 */
		private boolean keepGoing = true;
		
		public void setKeepGoing(boolean isGoing) {
			keepGoing = isGoing;
		}

		public boolean isKeepGoing() {
			return keepGoing;
		}
		
		public boolean fetchToFile(Context context, String url, String localPath) {

			File localFile = new File(localPath);
			// Creates the parent folder first so that FileOutputStream can open the target path.
			FileUtils.ensureDir(localFile.getParent());
			boolean rv = false;
			try {
				HttpURLConnection connection = HttpConnector.openConnection(context, url, new HttpConnector(), false);
				if (connection != null) {
					InputStream is = connection.getInputStream();
					if (!asImage) {
						byte[] buf = new byte[4096];
						OutputStream os = new FileOutputStream(localFile);
						// The copy loop checks the keep-going flag before each 4096-byte read, so
						// stop ends a large transfer part way through.
						while (isKeepGoing()) {
							int nread = is.read(buf);
							if (nread == -1) {
								break;
							}
							os.write(buf, 0, nread);
						}
						os.flush();
						os.close();
					} else {
						try {
							Bitmap bmp = BitmapFactory.decodeStream(is);
							if (bmp != null) {
								FileUtils.saveBitmap(bmp, localPath);
							}
						} catch (OutOfMemoryError o) {
							// 图片过大时不保存
						} catch (Exception e) {
							// 解码或保存失败时不保存
						}
					}
					// The status code is read only after the body has been written. A stop or a
					// non-200 status deletes the file, yet rv is still set to true whenever a
					// connection was obtained. Only a null connection or an IOException returns
					// false.
					int responseCode = connection.getResponseCode();
					connection.disconnect();

					if (!isKeepGoing()) {
						localFile.delete();
					} else if (HttpURLConnection.HTTP_OK != responseCode) {
						localFile.delete();
					}
					rv = true;
				}
			} catch (IOException e) {
				// 网络异常时返回 false
			}
			return rv;

		}
	}

	/**
	 * 设置是否是图片
	 * <提供用于处理Bitmap的下载>
	 * @param asImage
	 */
	public void setAsImage(boolean asImage) {
		this.asImage = asImage;
	}
}
