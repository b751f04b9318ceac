/*
 * Downloads one DownloadItem's url to its file on an AsyncTask that the constructor starts. It
 * resumes from the bytes already on disk by sending an HTTP Range header. initFile sizes the
 * existing file; download opens the connection and picks the start offset from the response code;
 * copyStream appends until the stream ends or the item's state leaves 2. Every state change is
 * broadcast with the item attached. A socket error pauses the item and polls the network,
 * restarting download on the same thread.
 */
package com.lx.launcher.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.app.common.config.CacheDirs;
import com.app.common.net.HttpConnector;
import com.app.common.util.Logger;
import com.lx.launcher.download.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;

public class DownloadJob extends AsyncTask<String,Integer,Integer>{
	private final static int bufferSize=4096;
	private Context context;
	private DownloadItem downloadInfo;
	private HttpConnector netMonitor=new HttpConnector();
	
	public DownloadJob(Context context,DownloadItem downloadInfo){
		this.context=context;
		this.downloadInfo=downloadInfo;
		// execute() runs here, so a job starts as soon as it is built and must not be executed
		// again, since AsyncTask allows execute only once.
		this.execute();
	}
	
	/**
	 * Ensures a regular file exists at the path and sets the downloaded count to its length, or 0
	 * when no file could be made. For example, a 3000-byte partial file makes the next request
	 * start at byte 3000.
	 */
	public void initFile(){
		File file = new File(downloadInfo.getFilePath());
		if(file.isDirectory()){
			file.delete();
		}
		
		if (!file.isFile()){
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.error("downloadTask initFile error, msg :"+downloadInfo.getFilePath(), e);
			}
		}
		
		if (file.isFile()) {
			downloadInfo.setDownloaded(file.length());
		}else{
			downloadInfo.setDownloaded(0L);
		}
	}
	
	/**
	 * Counting starts from getDownloaded, so the appended bytes add to the existing length, and
	 * the count is updated after every written block.
	 */
	public void copyStream(FileOutputStream output,InputStream input)throws IOException{	
		byte[] buffer = new byte[bufferSize];
		long downloads=downloadInfo.getDownloaded();
		// 2: 下载中
		downloadInfo.setState(2);
		sendProgressBroadcast();
	    while (true) {
		    int nRead = input.read(buffer);
		    // The state is checked after each read, so setting any other state elsewhere ends the
		    // loop. The block read in that turn is neither written nor counted, so the file and
		    // the count stay equal.
		    if ((nRead == -1) || downloadInfo.getState()!=2){
		    	break;
		    }
		    output.write(buffer, 0, nRead);
		    output.flush();
		   
		    downloads+= nRead;
			downloadInfo.setDownloaded(downloads);
	    }
	    output.flush();
	}
	
	public void download(){
		initFile();
		long downloads=downloadInfo.getDownloaded();
		FileOutputStream output = null;
		InputStream input = null;
		try {
			// The Range header starts at the bytes already on disk.
			HttpURLConnection connection = openConnection4(downloads);
			if (connection!=null){
				connection.connect();
				final int responseCode = connection.getResponseCode();
				// 416: 文件已下载完整
				if (downloads > 0 && responseCode == 416 && connection.getContentLength() == 0) {
					 downloadInfo.setTotalLength(downloads);
					 downloadInfo.setState(8);
					 sendProgressBroadcast();
					 return;
				}
				// Any other code ends up in the generic catch below and sets state 32.
				if(responseCode != 206 && responseCode != 200){
					throw new Exception();
				}
				// A 200 means the server ignored the Range and is sending the whole file, so the
				// count restarts at 0 and the output is opened without append.
				if(responseCode == 200 && downloads > 0){
					downloads = 0;
					downloadInfo.setDownloaded(0L);
				}
				// The total is the offset plus this response's length; for example, 3000 on disk
				// and a 206 of 7000 bytes gives 10000.
				downloadInfo.setTotalLength(downloads+connection.getContentLength());	
				input =connection.getInputStream();
				// Items whose dir is the common cache dir are written through openFileOutput by
				// file name, the others by path; both append only when resuming.
				if(CacheDirs.getCommonDir().equals(downloadInfo.getDir())){
					output =context.openFileOutput( downloadInfo.getFileName(),downloads > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
				}else{
					output =new FileOutputStream(downloadInfo.getFilePath(),downloads > 0);
				}		

				copyStream(output, input);
				// 8: 已完成, 16: 已暂停
				if(downloadInfo.getState()==2 && downloadInfo.getDownloaded()>=downloadInfo.getTotalLength()){		
					downloadInfo.setState(8);
				}else{
					downloadInfo.setState(16);
				}
				sendProgressBroadcast();
			}else{
				// A null connection means offline or an url that could not be opened; the offline
				// case was already marked and broadcast inside openConnection4.
				downloadInfo.setState(16);
				sendProgressBroadcast();
			}
		} catch (SocketException e) {
			//网络异常时，10s 检测一次网络 ， 检测10次
			downloadInfo.setState(16);
			sendProgressBroadcast();
			waitForNetwork();
		}catch (Exception e) {
			e.printStackTrace();
			// 32: 下载失败
			downloadInfo.setState(32);
			sendProgressBroadcast();
		}finally{
			if(output !=null && input!=null){
				try {
					output.close();
					input.close();
				} catch (IOException e) {
					Logger.error( "downloadTask initload error,msg "+e.toString());
				}	
			}		
		}
	}
	
	/**
	 * 等网络好了，自动下载
	 */
	private void waitForNetwork(){
		// Returns at once when the state was changed elsewhere or the network is already up.
		// Otherwise it sleeps 10 s up to 10 times, about 100 s in all. On a connection it sets
		// state 2 and calls download again on this background thread; after the last try the item
		// stays at 16.
		netMonitor.checkNetwork(context);
		if(downloadInfo.getState()!=16 || netMonitor.connected )return;
		for(int i=0;i<10;i++){
			try {
				Thread.sleep(10000L);
			} catch (InterruptedException e) {
			}
			netMonitor.checkNetwork(context);
			if(netMonitor.connected){
            		downloadInfo.setState(2);
     					sendProgressBroadcast();
     					download();
					return;
			}
		}
		return;
	}
	
	/**
	 * Returns null when offline (after marking the item paused and publishing 1) or when the url
	 * cannot be opened. Otherwise it returns an unconnected connection with a 20 s connect timeout
	 * and an open-ended range, e.g. bytes=3000-.
	 */
	private HttpURLConnection openConnection4(long downloads ){
		netMonitor.checkNetwork(context);
		HttpURLConnection connection=null;
		if(!netMonitor.connected){
			netMonitor.setFailed(true);
			netMonitor.setMessage("没有网络" );
			publishProgress(1);
			downloadInfo.setState(16);
			sendProgressBroadcast();
			return connection;
		}
		try{
	        // When netMonitor.useProxy() is true, the request goes through the fixed HTTP proxy
	        // address given here.
	        if (netMonitor.useProxy()) {
		    connection = (HttpURLConnection) (new URL(downloadInfo.getUrl())).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80)));
	        } else {
		    connection = (HttpURLConnection) (new URL(downloadInfo.getUrl())).openConnection();
	        }		
		}catch(Exception e1){
			return connection;
		}		
		connection.setConnectTimeout(20000);
		
		connection.setRequestProperty("Range", (new StringBuilder("bytes=")).
				append(downloads).append("-").toString());
		return connection;
	}
	
	/**
	 * Receivers of this action get the whole item as the FileSeed extra and read its state and its
	 * downloaded and total counts from it.
	 */
	private void sendProgressBroadcast() {
		Intent intent = new Intent("download_broadcast_action");
		intent.putExtra("FileSeed",  downloadInfo);
		context.sendBroadcast(intent);
	}

	@Override
	protected Integer doInBackground(String... params) {	
		 	// The whole download, including network waits and restarts, runs here off the UI
		 	// thread.
		 	download();
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
