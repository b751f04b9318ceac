/*
 * Widget tile whose layout data lives in a .widget file under AnallApp.widgetDir, named from
 * appName. writeTo appends the whole file after the AppCell fields. readFileWidget reads that
 * block back and writes it to disk only when the file is missing or empty, so a file already on
 * disk is kept over the stream copy.
 */
package com.lx.launcher.model;

import com.solrano.widget.WidgetFileManager.WidgetData;
import com.lx.launcher.AnallApp;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileWidgetCell extends AppCell {
	public WidgetData cellSpan;

	@Override
	public AppCell readFields(DataInput in, int version) throws IOException {
		return readFileWidget(in, version);
	}


	@Override
	public ItemCell readFrom(DataInput in, int version) throws IOException {
		return readFileWidget(in, version);
	}

	public FileWidgetCell() {
		this(163879);
	}

	public FileWidgetCell(int type) {
		super(type);
	}

	public FileWidgetCell readFileWidget(DataInput in, int version)
			throws IOException {
		super.readFields(in, version);
		// The file starts with its own length as an int, so writeTo's copy puts len first and the
		// remaining len-4 bytes follow. A 104-byte file gives len 104, then 100 bytes to read or
		// skip.
		int len = in.readInt();
		if (len > 0) {
			File file = new File(getFilePath());
			// A path that resolves outside the widget directory is skipped, which keeps the stream
			// aligned without writing anything.
			if (!isInWidgetDir(file)) {
				in.skipBytes(len - 4);
			} else if (!file.exists() || file.length() == 0) {
				file.delete();
				byte[] content = new byte[len - 4];
				in.readFully(content, 0, content.length);
				RandomAccessFile accessFile = null;
				try {
					// Mode rwd writes each change to the file's content synchronously to the
					// device.
					accessFile = new RandomAccessFile(getFilePath(), "rwd");
					accessFile.writeInt(len);
					accessFile.write(content);
				} finally {
					if (accessFile != null) {
						try {
							accessFile.close();
						} catch (IOException e) {
						}
					}
				}
			} else {
				// the widget file is already on disk
				in.skipBytes(len - 4);
			}
		}
		return this;
	}

	/**
	 * 将widget内容写入到DataOuput中 <br/>
	 * 
	 * <b>注意：</b>
	 * <li>未加锁 [不安全]</li>
	 * <li>频繁调用(一般不需要频繁调用)</li>
	 * 
	 * @param out
	 * @throws IOException
	 */
	@Override
	public void writeTo(DataOutput out) throws IOException {
		super.writeTo(out);
		if (!isInWidgetDir(new File(getFilePath()))) {
			throw new IOException("widget file outside widget directory: " + getFilePath());
		}
		FileInputStream fis = new FileInputStream(getFilePath());
		int totalLen = fis.available();
		byte[] realResult = new byte[totalLen];
		int red = 0;
		while ((red = fis.read(realResult, 0, totalLen)) > 0) {
			out.write(realResult, 0, red);
		}
		fis.close();
	}

	private static boolean isInWidgetDir(File file) throws IOException {
		// Canonical paths resolve "..", and the trailing separator stops a sibling directory whose
		// name merely starts with the base name from matching.
		String base = new File(String.valueOf(AnallApp.widgetDir)).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	private String getFilePath() {
		// widgetDir is joined to appName with no separator added, and .widget is appended unless
		// already present, so "clock" becomes clock.widget.
		String filePath = AnallApp.widgetDir + this.appName;
		if (!filePath.endsWith(".widget")) {
			filePath += ".widget";
		}
		return filePath;
	}
}
