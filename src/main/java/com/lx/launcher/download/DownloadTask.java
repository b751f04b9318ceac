/*
 * Downloads one URL in five parallel byte ranges and joins them into the final file, keeping
 * per-part progress in DownloadDao so a paused task can resume. The constructor finds or creates
 * the task's DownloadItem. createSegments splits the length into part records and empty part
 * files, and resumeDownload hands each unfinished part to a SegmentWorker on the executor. Workers
 * share record, lock and downloadedBytes, and the one that brings the total to the file length
 * runs finishDownload to merge the parts.
 */
package com.lx.launcher.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.app.common.adapter.DeviceInfo;
import com.app.common.net.HttpConnector;
import com.app.common.util.NumberUtils;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.util.LauncherUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadTask{
	String url;
	DownloadItem record;
	private List<SegmentWorker> workers;
	private String saveDir;
	/**
	 * Sum of bytes written by all workers in this run; updated and compared with the total length
	 * only while holding lock.
	 */
	volatile long downloadedBytes;
	/**
	 * Part records for this task; resumeDownload needs them set, and finishDownload reloads them
	 * from the DAO.
	 */
	List<DownloadProgress> segments ;
	
	
	private Context context;
	
	/**
	 * Shared by all workers to serialize part-file writes, progress updates and the completion
	 * check, so only one worker at a time can find the total reached and run finishDownload.
	 */
	private final Lock lock;
	private HttpConnector networkHelper;
	private ExecutorService executor;

	public DownloadTask(Context context, String url, String fileName, String dir,String title,String version,String md5,String iconUrl, ExecutorService exe) {
		this.url = url;
		this.saveDir = dir;
		this.executor = exe;
		this.context = context;
		networkHelper = new HttpConnector();
		lock = new ReentrantLock();
		workers = new ArrayList<SegmentWorker>();

		// A stored record is reused unless it is absent, has id 0 or is failed (32); otherwise a
		// new paused record with zero length is saved.
		record = DownloadDao.getInstance().getTaskByUrl(url);  
		// state 32: failed, 16: paused
		if (record == null || record.getId() == 0 || record.getState() == 32) {
			record = new DownloadItem();
			record.setFileName(LauncherUtil.getFileNameOrDefault(url, fileName));
			record.setUrl(url);
			record.setDownloaded(0);
			record.setTotalLength(0);
			record.setState(16);
			record.setDir(dir);
			record.setTitle(title);
			record.setVersion(version);
			record.setMd5(md5);
			record.setIconUrl(iconUrl);
			
			DownloadDao.getInstance().saveTask(record); 
		} 
		
		// Read back by URL so record carries the stored id, which every later DAO call uses.
		record = DownloadDao.getInstance().getTaskByUrl(url);  
	}
	
	public void start2() {
		if(record.getState() != 2){
			new Thread(new TaskRunner(this)).start();
		}
	}
	
	public void pause() {
		// Besides the interrupts, state 16 makes each worker's read loop stop at its next check.
		record.setState(16);

		for (int i = 0; i < workers.size(); i++) {
			SegmentWorker worker = workers.get(i);
			if (worker != null) {
				try {
					worker.interrupt();
				} catch (Exception e) {
				}
			}
		}
		broadcastChange();
		DownloadDao.getInstance().updateTaskStatus(record.getId(), 16); 
	}
	
	public void setRecord(DownloadItem seed) {
		this.record = seed;
	}

	public DownloadItem getRecord() { 
		return record;
	}
	
	/** Downloads one byte range of the file into its temporary part file. */
	private class SegmentWorker extends Thread {
		/**
		 * Field meanings here: totalBytes is the first byte offset, doneBytes the last offset
		 * (inclusive), startTime the part length, endTime bytes already saved, getUrl()+getPath()
		 * the part file and getState() the key for DAO progress calls.
		 */
		public DownloadProgress segment;

		public SegmentWorker() {
		}
		@Override
		public void run() {
			long startPostion = segment.getTotalBytes();
			long endPosition = segment.getDoneBytes();
			long loadedSize = segment.getEndTime();
			File ff = null;
			String filePath = segment.getUrl()+segment.getPath();
			
			if(!new File(filePath).exists()){
				try {
					ff = new File(filePath);
					ff.createNewFile();
					DownloadDao.getInstance().resetPartProgress(record.getId(), segment.getState());
				} catch (IOException e) {
					return;
				}
			}
			  
			// Resume from the first byte not yet saved: a part starting at 200 with 50 bytes saved
			// requests from 250.
			if (segment.getEndTime() > 0) {
				startPostion = segment.getTotalBytes() + segment.getEndTime();
			}
			RandomAccessFile buffer = null;
			try{
				buffer = new RandomAccessFile(new File(filePath), "rwd");
			}catch(FileNotFoundException e){
				return;
			}
			
			try {
				InputStream is = null; 

				sleep(10);

				HttpURLConnection connection = openConnection(startPostion, endPosition);
				
				// No connection (no network or a failure building it) leaves the task paused and
				// ends this worker.
				if(connection == null){
					record.setState(16);
					return;
				}
				
				connection.connect();

				// A whole-file answer (200) fits only a part that starts at the file's first byte.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
						|| (connection.getResponseCode() == HttpURLConnection.HTTP_OK && startPostion == 0)) {

					is = connection.getInputStream();
					byte[] buf = new byte[1024*4];
					record.setState(2);
					int len = 0;

					// The state check lets pause() stop the loop between reads.
					while ((len = is.read(buf)) != -1 && record.getState() == 2) {
						if (lock != null)
							lock.lock();
						try { 
							buffer.seek(loadedSize);
							buffer.write(buf, 0, len);
							loadedSize += len;

							DownloadDao.getInstance().addLoadedSize(record.getId(), segment.getState(), len);  
							downloadedBytes += len;
							
							// A part is done when its saved count equals its length (startTime).
							if (loadedSize == segment.getStartTime()) {
								break;
							} 
						} catch (Exception ex) { 
						}finally {
							if (lock != null)
								lock.unlock();
						}
					}
					buffer.close();
					buffer = null;
					
				} 

				if (lock != null)
					lock.lock();
				try {
					if (loadedSize == segment.getStartTime()) {
						DownloadDao.getInstance().markPartFinished(segment.getState());     
					}

					// Clamped so the sum never exceeds the file length, keeping the equality check
					// below reachable.
					if (downloadedBytes > record.getTotalLength()) {
						downloadedBytes = record.getTotalLength();
					}
					if (downloadedBytes == record.getTotalLength()) {  
						finishDownload();
						broadcastChange();
					}
				} catch (Exception e) {
				} finally {
					if (lock != null)
						lock.unlock();
				}

				if (buffer != null)
					buffer.close();
				if (is != null)
					is.close();
				is = null;
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException ex) {
			} 
			finally {
				workers.remove(this);
			}
		}
	}

	/** Splits the file into five byte ranges and creates their temporary part files. */
	final  void createSegments() {

		// Example: length 1003 gives avg 200, parts 0-199, 200-399, 400-599 and 600-799 of 200
		// bytes each, and a last part 800-1002 of 203 bytes that absorbs the remainder.
		long avg = record.getTotalLength() / 5;
		// All five part files share one fresh directory under saveDir/temp, and each gets its own
		// generated name.
		String parentDir = generateTempName();
		for (int i = 0; i < 5; i++) {
			long start = avg * i;
			long end = ((avg * (i + 1)) - 1);


			DownloadProgress seg = new DownloadProgress();

			if(i==4){
				seg.setDoneBytes(record.getTotalLength() - 1);
				seg.setStartTime(record.getTotalLength() - start);
			}else{
				seg.setDoneBytes(end);
				seg.setStartTime(end - start + 1);
			}

			seg.setTotalBytes(start);
			seg.setEndTime(0);
			seg.setPriority(record.getId());
			seg.setType(0);
			seg.setCount(i);
			seg.setState(0);
			seg.setUrl(saveDir+"/temp/" + parentDir + "/");

			seg.setPath(generateTempName() + ".tmp");

			// The part record is stored before its file exists; a worker that finds the file
			// missing recreates it and resets that part's saved count.
			DownloadDao.getInstance().savePart(seg);
			File fileDir = new File(seg.getUrl());
			if (fileDir != null && !fileDir.exists()) {
				fileDir.mkdirs();
			}

			File dest = new File(seg.getUrl() + seg.getPath());
			if (!dest.exists()) { 

				try { 
					dest.createNewFile();
				} catch (IOException e) {
				}
			}

		}
	}

	final void resumeDownload() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// Without an active network the task only becomes paused and is announced.
		if(info == null || !info.isAvailable()){
			record.setState(16);
			broadcastChange();
			return ;
		}

		if (segments.size() == 0) {
			record.setState(8);
			broadcastChange();
		} else {
			workers = new ArrayList<SegmentWorker>();
			for (int i = 0; i < segments.size(); i++) { 
				DownloadProgress seg = segments.get(i);
				if (seg.getEndTime() < seg.getStartTime()) {
					SegmentWorker worker = new SegmentWorker();
					worker.setDaemon(true);
					worker.segment = seg;
					workers.add(worker);
					executor.submit(worker);
				}
			}
			record.setState(2);
			DownloadDao.getInstance().updateTaskStatus(record.getId(), 2); 
			broadcastChange();
		}
	}



	/** Merges the part files into the target file and marks the task as finished. */
	private void finishDownload() { 
		// Reloaded so the stored length, directory and file name are used, and the following
		// broadcast sends this reloaded record.
		this.record = DownloadDao.getInstance().getTaskById(record.getId());
		segments = DownloadDao.getInstance().getPartsByFileId(record.getId());
		BufferedOutputStream fos = null;
		try { 
			File destFile = new File(record.getDir(), record.getFileName());
			if(destFile.exists()){

				// A target that already has the full length is kept and the parts are not merged;
				// any other existing file is deleted first.
				if(destFile.length() == record.getTotalLength())
				{	
					DownloadDao.getInstance().cancelTask(record.getId());  
					DownloadDao.getInstance().updateTaskStatus(record.getId(), 8);
					record.setState(8);
					return;
				}else{ 
					destFile.delete();
				} 
			}
			// Parts are appended in the order getPartsByFileId returns them, so that order must
			// match their byte offsets.
			mergeInto(segments, destFile.getPath());

			String temdir = "";
			for (int i = 0; i < segments.size(); i++) { 
				DownloadProgress seg = segments.get(i);
				File f = new File(seg.getUrl() + seg.getPath());
				f.delete();
				temdir = seg.getUrl();
			}
			if(temdir != "")
				deleteDirectory(temdir);

			// The task is marked finished (8) only after merge and cleanup; an exception leaves
			// its state as it was.
			DownloadDao.getInstance().cancelTask(record.getId()); 
			DownloadDao.getInstance().updateTaskStatus(record.getId(), 8);  
			record.setState(8);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void mergeInto(List<DownloadProgress> segments, String outfile) throws IOException { 
		FileChannel outChannel = null;
		FileChannel inChannel = null;

		File destFile = new File(outfile);
		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		try {
			// FileOutputStream truncates the target, then each existing part file is appended
			// whole in list order; a missing part file is skipped.
			outChannel = new FileOutputStream(destFile).getChannel();

			for (int i = 0; i < segments.size(); i++) {

				DownloadProgress seg = segments.get(i);
				File file = new File(seg.getUrl() + seg.getPath());
				if (file.exists()) {
					inChannel = new FileInputStream(file).getChannel();
					inChannel.transferTo(0, inChannel.size(), outChannel);
					inChannel.close();
				}
			}
		}catch(IOException e){
			throw e;
		} 
		finally {
			if (outChannel != null) {
				outChannel.close();
			}
			if (inChannel != null) {
				inChannel.close();
			}
		}
	}

	private void deleteDirectory(String path){
		// Removes path if it is an empty directory; otherwise deletes its entries, recursing into
		// subdirectories first.
		File fileDir = new File(path);

		if (fileDir.exists() && fileDir.isDirectory())
		{
			if(fileDir.listFiles().length==0){
				fileDir.delete();
			}else{
				File fileList[]=fileDir.listFiles();
				int size=fileDir.listFiles().length;
				for (int i = 0; i < size; i++) {
					if(fileList[i].isDirectory()){
						this.deleteDirectory(fileList[i].getAbsolutePath());
					}
					fileList[i].delete();
				}
			}
		}
	}

	/** Opens a connection requesting the given byte range, through the carrier proxy if needed. */
	HttpURLConnection openConnection(long startPos, long endPos) { 
		// If the helper reports no connection, the task is paused and null is returned.
		networkHelper.checkNetwork(context);
		
		if(!networkHelper.connected){
			networkHelper.setFailed(true);
			  
			record.setState(16); 
			return null;
		}
		 	
		HttpURLConnection ret = null;
		try {  
			URL url;
			// When md5 is non-empty, parses below 1 and no length is known, "_1" is appended;
			// otherwise device imei and aid are added as query parameters.
			if(!TextUtils.isEmpty(record.getMd5()) && NumberUtils.parseInt(record.getMd5())<1 && record.getTotalLength()==0){
				url = new URL(record.getUrl()+"_1");
			}else{   
				String queryParams = "imei="+DeviceInfo.getImei()+"&aid="+DeviceInfo.getAid();
				if(record.getUrl().indexOf("?")>0)
					queryParams ="&" + queryParams;
				else
					queryParams ="?"+ queryParams;
				
				url = new URL(record.getUrl()+queryParams);   
			}
			
			if(networkHelper.useProxy())
				ret = (HttpURLConnection) url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, 
				        new InetSocketAddress("10.0.0.172", 80)));
			else
				ret = (HttpURLConnection) url.openConnection();
				
			ret.setConnectTimeout(20000);
			// Example: start 200 and end 399 send "bytes=200-399"; an end not above the start asks
			// for everything from the start on.
			if (endPos > startPos) {
				ret.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			} else {
				ret.setRequestProperty("Range", "bytes=" + startPos + "-");
			}
		} catch (Exception e) {
			return null;
		}
		return ret;
	}

	private String generateTempName() {
		Date dt = new Date();
		Locale locale = Locale.getDefault();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS", locale);
		String ret = df.format(dt);

		// A millisecond timestamp plus a random non-negative int, so names made in the same
		// millisecond still differ in practice.
		return ret + (int) (Math.random() * Integer.MAX_VALUE);
	}

	final void broadcastChange() {
		Intent intent = new Intent("app_download_broadcast_action");
		intent.putExtra("FileSeed", record);
		context.sendBroadcast(intent);
	}
}
