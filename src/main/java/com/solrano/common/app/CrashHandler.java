/*
 * Catches uncaught exceptions for the whole process, writes the stack trace with a timestamp to a
 * log file, then kills the process. uncaughtException renders the trace to a string and hands it
 * to a LogWriter thread. That thread calls saveLog and then posts a delayed message to
 * restartHandler, which ends the process on the main looper. None of this runs until install is
 * called.
 */
package com.solrano.common.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrano.common.config.PathManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * The handler that was registered before install; each crash is forwarded to it after the log
	 * thread starts.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Bound to the main looper, so the kill in RestartHandler runs on the main thread about 2.5 s
	 * after the log is written.
	 */
	@SuppressLint("HandlerLeak")
	Handler restartHandler = new RestartHandler(this, Looper.getMainLooper());

	public CrashHandler(Context ctxt){
		
	}

	public void install() {
		// Captured before replacing it, so the previous handler still sees each crash.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// save log
		StringWriter writer = new StringWriter();
		PrintWriter wr = new PrintWriter(writer);
		e.printStackTrace(wr);
		wr.flush();
		wr.close();
		LogWriter logWriter = new LogWriter(this, writer);
		logWriter.start();
		// 程序是否崩溃，传递给系统
		if(defaultHandler != null && !(defaultHandler instanceof CrashHandler)){
			defaultHandler.uncaughtException(t, e);
		}
	}

	@SuppressLint("SimpleDateFormat")
	final void saveLog(String msg){
		long timSamp = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One file per crash, named by epoch millis as error_<millis>.log; the timestamp inside
		// the file is the same instant in readable form.
		String fileName = PathManager.getErrorDir() + "error_" + timSamp + ".log";
		FileOutputStream outputStream = null;
		try {
			// Opens in append mode. The error directory is not created here, so if it is missing
			// the open throws FileNotFoundException and the trace is only printed.
			outputStream = new FileOutputStream(fileName, true);
			outputStream.write((format.format(new Date(timSamp)) + "\n").getBytes("utf-8"));
			outputStream.write(msg.getBytes("utf-8"));
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
