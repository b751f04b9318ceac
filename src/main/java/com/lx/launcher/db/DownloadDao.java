/*
 * Stores download tasks and their downloaded segments in two SQLite tables, t_file for whole tasks
 * and t_file_part for parts, through one shared instance. Creating that instance creates the
 * tables, so every later query finds them. Task rows become DownloadItem objects and part rows
 * become DownloadProgress objects, with a fixed mapping of columns to setters that each reader and
 * writer must repeat exactly. A task's loadedSize is kept as the sum of its parts' loadedSize:
 * addLoadedSize raises both, resetPartProgress lowers both. Most SQL errors are caught and
 * ignored, so callers get defaults or empty results instead.
 */
package com.lx.launcher.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作实现类
 * 
 */
public class DownloadDao {

	/**
	 * The single instance, created on the first getInstance call and returned by every call after
	 * it.
	 */
	private static DownloadDao mDao = null;

	/**
	 * Opening the database and creating the tables here means no query method runs before the
	 * tables exist.
	 */
	private DownloadDao() {
		createTables(DatabaseHelper.getDatabase());
	}

	public static DownloadDao getInstance() {
		if (mDao == null) {
			mDao = new DownloadDao();
		}
		return mDao;
	}

	/**
	 * 通过URL查询任务详细信息
	 * 
	 * @param fileUrl
	 * @return
	 */
	public DownloadItem getTaskByUrl(String fileUrl) {
		// A fresh item is returned even when no row matches, so callers get an empty DownloadItem
		// rather than null.
		DownloadItem item = new DownloadItem();
		Cursor c = null;
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// Only the first matching row is read, so if several rows share a URL the others are
			// ignored.
			c = db.query("t_file", null, "fileUrl = ?",
					new String[] { fileUrl }, null, null, "");
			if (c.moveToNext()) {
				item.setId(c.getInt(c.getColumnIndexOrThrow("fileId")));
				item.setUrl(c.getString(c.getColumnIndexOrThrow("fileUrl")));
				item.setTotalLength(c.getLong(c.getColumnIndexOrThrow("fileSize")));
				item.setDownloaded(c.getLong(c.getColumnIndexOrThrow("loadedSize")));
				item.setState(c.getInt(c.getColumnIndexOrThrow("status")));
				item.setDir(c.getString(c.getColumnIndexOrThrow("savePath")));
				item.setFileName(c.getString(c.getColumnIndexOrThrow("fileName")));
				item.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				// The item's version is stored in iconUrl, its md5 in packageName and its icon URL
				// in vsName; saveTask writes with the same mapping, so a saved item reads back
				// unchanged.
				item.setVersion(c.getString(c.getColumnIndexOrThrow("iconUrl")));
				item.setMd5(c.getString(c.getColumnIndexOrThrow("packageName")));
				item.setIconUrl(c.getString(c.getColumnIndexOrThrow("vsName")));
			}
		} catch (IllegalArgumentException e) {
			
		} finally {
			if(c != null)
				c.close();
		}
		return item;
	}
	
	/**
	 * Works like getTaskByUrl but matches the primary key, passed as a decimal string; an unknown
	 * id gives an empty item.
	 */
	public DownloadItem getTaskById(int id) {
		DownloadItem item = new DownloadItem();
		Cursor c = null;
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			c = db.query("t_file", null, "fileId = ?",
					new String[] { Integer.toString(id) }, null, null, "");
			if (c.moveToNext()) {
				item.setId(c.getInt(c.getColumnIndexOrThrow("fileId")));
				item.setUrl(c.getString(c.getColumnIndexOrThrow("fileUrl")));
				item.setTotalLength(c.getLong(c.getColumnIndexOrThrow("fileSize")));
				item.setDownloaded(c.getLong(c.getColumnIndexOrThrow("loadedSize")));
				item.setState(c.getInt(c.getColumnIndexOrThrow("status")));
				item.setDir(c.getString(c.getColumnIndexOrThrow("savePath")));
				item.setFileName(c.getString(c.getColumnIndexOrThrow("fileName")));
				item.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
				item.setVersion(c.getString(c.getColumnIndexOrThrow("iconUrl")));
				item.setMd5(c.getString(c.getColumnIndexOrThrow("packageName")));
				item.setIconUrl(c.getString(c.getColumnIndexOrThrow("vsName")));
			}
		} catch (IllegalArgumentException e) {
			
		} finally {
			if(c != null)
				c.close();
		}
		return item;
	}
	
	/**
	 * 保存下载文件信息
	 * 
	 * @param item
	 */
	public void saveTask(DownloadItem item) {
		ContentValues values = new ContentValues();
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// Removing any row with the same URL first keeps at most one task row per URL; rows in
			// t_file_part are not touched by this delete.
			db.execSQL("delete from t_file where fileUrl = ?", new Object[]{ item.getUrl() });
		} catch (SQLException ex) {
		}
		values.clear();
		values.put("fileUrl", item.getUrl());
		values.put("fileSize", item.getTotalLength());
		values.put("loadedSize", item.getDownloaded());
		values.put("status", item.getState());
		values.put("fileName", item.getFileName());
		values.put("savePath", item.getDir());
		values.put("title", item.getTitle());
		values.put("iconUrl", item.getVersion());
		values.put("packageName", item.getMd5());
		values.put("vsName", item.getIconUrl());
		// fileId is not put, so SQLite assigns a new primary key and the item's own id is not
		// updated; a caller needing the id must read the row back, for example with getTaskByUrl.
		db.insert("t_file", null, values);
	}

	/**
	 * 更新下载文件总大小
	 * 
	 * @param fileId
	 * @param fileSize
	 */
	public void updateFileSize(int fileId, long fileSize) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			db.execSQL("update t_file set fileSize = ? where fileId = ?", new Object[]{fileSize, fileId});
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 重置文件分段的已下载大小
	 * @param fileId
	 * @param partId
	 */
	public void resetPartProgress(int fileId, int partId) {
		// On a part, getEndTime holds the loadedSize column, so this is the number of bytes the
		// part has loaded.
		DownloadProgress part = getPartById(partId);
		if(part != null && part.getEndTime() > 0) {
			SQLiteDatabase db = DatabaseHelper.getDatabase();
			// The part's bytes come off the task total before the part is zeroed, so the total
			// still equals the sum of the parts: a task at 300 with this part at 120 becomes 180
			// and the part 0. These two statements are outside any try, so an SQLException reaches
			// the caller.
			db.execSQL("update t_file set loadedSize = loadedSize - ? where fileId = ?", new Object[]{part.getEndTime(), fileId});
			db.execSQL("update t_file_part set loadedSize = 0 where partId = ?", new Object[]{partId});
		}
	}

	/**
	 * 更新文件当前下载大小
	 * 
	 * @param fileId
	 * @param subtreeId
	 * @param subtreeSize
	 */
	public void addLoadedSize(int fileId, int subtreeId, long subtreeSize) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		// Waits in 10 ms steps while the database reports a lock held by this thread; an interrupt
		// is printed and the wait goes on.
		while(db.isDbLockedByCurrentThread()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			// The same delta goes into the task row and the part row, keeping the task's
			// loadedSize equal to the sum of its parts.
			db.execSQL("update t_file set loadedSize = loadedSize + ? where fileId = ?",
					new Object[] { subtreeSize, fileId });
			db.execSQL("update t_file_part set loadedSize = loadedSize + ? where partId = ?",
					new Object[] { subtreeSize, subtreeId });
		} catch (Exception ex) {
			
		}
	}

	/**
	 * 更新文件任务下载状态
	 * 
	 * @param fileId
	 * @param status
	 */
	public void updateTaskStatus(int fileId, int status) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			db.execSQL("update t_file set status = ? where fileId = ?", new Object[] { status, fileId });
		} catch (SQLException ex) {
		}
	}

	/**
	 * 取消一个任务
	 * @param id
	 */
	public void cancelTask(int id) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// The task row stays with status 8 and its loadedSize unchanged, while all of its part
			// rows are removed.
			db.execSQL("update t_file set status = ? where fileId = ?", new Object[] { 8, id });
			db.execSQL("delete from t_file_part where fileId = ?", new Object[] { id });
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * 查询文件子树下载集合
	 * 
	 * @param fileId
	 * @return
	 */
	public List<DownloadProgress> getPartsByFileId(int fileId) {
		// The list is returned even if reading fails partway, so it can hold fewer parts than the
		// table, or none.
		List<DownloadProgress> list = new ArrayList<DownloadProgress>();
		Cursor c = null;
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			c = db.query("t_file_part", null, "fileId = ?",
					new String[] { Integer.toString(fileId) }, null, null, " number asc");
			int index1 = c.getColumnIndexOrThrow("partId");
			int index2 = c.getColumnIndexOrThrow("fileName");
			int index3 = c.getColumnIndexOrThrow("savePath");
			int index4 = c.getColumnIndexOrThrow("fileId");
			int index5 = c.getColumnIndexOrThrow("startPos");
			int index6 = c.getColumnIndexOrThrow("fileSize");
			int index7 = c.getColumnIndexOrThrow("endPos");
			int index8 = c.getColumnIndexOrThrow("loadedSize");
			int index9 = c.getColumnIndexOrThrow("number");
			int index10 = c.getColumnIndexOrThrow("status");
			while (c.moveToNext()) {
				DownloadProgress item = new DownloadProgress();
				// Mapping used for every part row: partId to state, fileName to path, savePath to
				// url, fileId to priority, startPos to totalBytes, endPos to doneBytes, fileSize
				// to startTime, number to count, loadedSize to endTime and status to type;
				// savePart writes with the same mapping.
				item.setState(c.getInt(index1));
				item.setPath(c.getString(index2));
				item.setUrl(c.getString(index3));
				item.setPriority(c.getInt(index4));
				item.setTotalBytes(c.getLong(index5));
				item.setDoneBytes(c.getLong(index7));
				item.setStartTime(c.getLong(index6));
				item.setCount(c.getInt(index9));
				item.setEndTime(c.getLong(index8));
				item.setType(c.getInt(index10));
				list.add(item);
			}
		} catch (Exception ex) {
			
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}
	
	/**
	 * 查询一个子任务
	 * @param id
	 * @return
	 */
	public DownloadProgress getPartById(int id) {
		Cursor c = null;
		DownloadProgress item = null;
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			c = db.query("t_file_part", null, "partId = ?",
					new String[] { Integer.toString(id) }, null, null, "");
			if (c.moveToNext()) {
				item = new DownloadProgress();
				item.setState(c.getInt(c.getColumnIndexOrThrow("partId")));
				item.setPath(c.getString(c.getColumnIndexOrThrow("fileName")));
				item.setUrl(c.getString(c.getColumnIndexOrThrow("savePath")));
				item.setPriority(c.getInt(c.getColumnIndexOrThrow("fileId")));
				item.setTotalBytes(c.getLong(c.getColumnIndexOrThrow("startPos")));
				item.setDoneBytes(c.getLong(c.getColumnIndexOrThrow("endPos")));
				item.setStartTime(c.getLong(c.getColumnIndexOrThrow("fileSize")));
				item.setCount(c.getInt(c.getColumnIndexOrThrow("number")));
				item.setEndTime(c.getLong(c.getColumnIndexOrThrow("loadedSize")));
				item.setType(c.getInt(c.getColumnIndexOrThrow("status")));
			}
		} finally {
			if(c != null)
				c.close();
		}
		return item;
	}

	/**
	 * 保存下载子文件
	 * 
	 * @param item
	 */
	public void savePart(DownloadProgress item) {
		// partId is not put, so SQLite assigns it; the part's owning task id travels in
		// getPriority.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		values.clear();
		values.put("fileName", item.getPath());
		values.put("savePath", item.getUrl());
		values.put("fileId", item.getPriority());
		values.put("startPos", item.getTotalBytes());
		values.put("endPos", item.getDoneBytes());
		values.put("fileSize", item.getStartTime());
		values.put("loadedSize", item.getEndTime());
		values.put("number", item.getCount());
		values.put("status", item.getType());
		db.insert("t_file_part", null, values);
	}
	
	/**
	 * 标示一个子文件下载完成
	 * 
	 * @param subtreeId
	 */
	public void markPartFinished(int subtreeId) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// Status 1 on a part row is the finished value written here.
			db.execSQL("update t_file_part set status = 1 where partId = ?", new Object[] { subtreeId });
		} catch (SQLException ex) {
		}
	}

	/**
	 * 根据下载状态, 查询下载文件队列
	 * 
	 * @param state
	 * @param notIn
	 * @return
	 */
	public List<DownloadItem> queryTasks(int state, int packageName, boolean notIn) {
		// notIn true selects tasks whose status equals state and false selects tasks whose status
		// differs from it. A state of 0 drops the status filter, and a packageName above 0 adds an
		// exact match on that column as a decimal string. Example: state 16, packageName 0, notIn
		// false gives "status != ?" with ["16"]. When both are 0 the selection is null and every
		// row is read.
		List<DownloadItem> list = new ArrayList<DownloadItem>();
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		String sql = notIn ? "=" : "!=";
		String sql2 = null;
		String[] sqlArgs = null;
		if (state != 0) {
			sql2 = "status " + sql + " ? ";
			sqlArgs = new String[] { Integer.toString(state) };
		}
		if(packageName > 0) {
			if(state != 0) {
				sql2 = "status " + sql + " ? and packageName = ?";
				sqlArgs = new String[] { Integer.toString(state), Integer.toString(packageName) };
			} else {
				sql2 = "packageName = ?";
				sqlArgs = new String[] { Integer.toString(packageName) };
			}
		}
		Cursor c = null;
		try {
			c = db.query("t_file", null, sql2, sqlArgs, null, null, null);
			int index1 = c.getColumnIndexOrThrow("fileId");
			int index2 = c.getColumnIndexOrThrow("fileName");
			int index3 = c.getColumnIndexOrThrow("savePath");
			int index4 = c.getColumnIndexOrThrow("fileSize");
			int index5 = c.getColumnIndexOrThrow("loadedSize");
			int index6 = c.getColumnIndexOrThrow("status");
			int index7 = c.getColumnIndexOrThrow("fileUrl");
			int index8 = c.getColumnIndexOrThrow("title");
			int index9 = c.getColumnIndexOrThrow("iconUrl");
			int index10 = c.getColumnIndexOrThrow("packageName");
			int index11 = c.getColumnIndexOrThrow("vsName");
			while (c.moveToNext()) {
				DownloadItem item = new DownloadItem();
				String packageStr = c.getString(index10);
				// When no packageName filter is given, rows whose packageName text is exactly one
				// character long are left out: "3" is skipped, while null, "" and longer values
				// are kept.
				if(packageName < 1 && !TextUtils.isEmpty(packageStr) && packageStr.length() < 2) {
					
				} else {
					item.setId(c.getInt(index1));
					item.setFileName(c.getString(index2));
					item.setDir(c.getString(index3));
					item.setTotalLength(c.getLong(index4));
					item.setDownloaded(c.getLong(index5));
					item.setState(c.getInt(index6));
					item.setUrl(c.getString(index7));
					item.setTitle(c.getString(index8));
					item.setVersion(c.getString(index9));
					item.setMd5(packageStr);
					item.setIconUrl(c.getString(index11));
					list.add(item);
				}
			}
		} finally {
			if(c != null)
				c.close();
		}
		return list;
	}

	 /**
     * 根据Id删除下载任务
     * @param fileId 下载任务id
     */
	public void deleteTask(int fileId) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
        try {
            // Deletes the t_file row and its rows in t_file_part.
            db.execSQL("delete from t_file where fileId = ?", new Object[]{fileId});
            // Both deletes share one try with no transaction, so if the first throws, the part
            // rows are not deleted.
            db.execSQL("delete from t_file_part where fileId = ?", new Object[]{fileId});
        } catch (SQLException ex) {
        }
	}

	/**
	 * 删除下载任务  根据下载路径和文件名称
	 * @param fileDir
	 * @param fileName
	 */
	public void deleteTaskByPath(String fileDir, String fileName) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// Only the task row is deleted; its rows in t_file_part stay.
			db.execSQL("delete from t_file where savePath = ? and fileName = ?", new Object[]{ fileDir, fileName });
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 重置下载任务
	 * @param fileId
	 */
	public void resetTask(int fileId) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		try {
			// Status 16 with both sizes set to 0, plus removing every part, makes the next
			// download of this task start again from nothing.
			db.execSQL("update t_file set status = ?, fileSize = 0, loadedSize = 0 where fileId = ?", 
					new Object[]{ 16, fileId });
			db.execSQL("delete from t_file_part where fileId = ?", new Object[]{ fileId });
		} catch (SQLException ex) {
		}
	}
	
	/**
	 * 根据任务状态统计任务个数
	 * @param status
	 * @return
	 */
	public int countTasks(int status, int packageName, boolean notIn) {
		int counts = 0;
		Cursor c = null;
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		// The filter is built the same way as in queryTasks but appended to a count query. No rows
		// are skipped for a one-character packageName, so with packageName below 1 the count can
		// be larger than queryTasks returns for the same arguments.
		String sql = "", sql2 = notIn ? "=" : "!=";
		String[] args = null;
		if(status != 0) {
			sql = " where status " + sql2 + " ? ";
			args = new String[]{ Integer.toString(status) };
		} 
		if(packageName > 0) {
			if(status != 0) {
				sql = " where status " + sql2 + " ? and packageName = ?";
				args = new String[]{ Integer.toString(status), Integer.toString(packageName) };
			} else {
				sql = " where packageName = ?";
				args = new String[]{ Integer.toString(packageName) };
			}
		}
		try {
			// Any error leaves counts at 0.
			c = db.rawQuery("select count(*) counts from t_file" + sql, args);
			if(c.moveToFirst()) {
				counts = c.getInt(c
						.getColumnIndexOrThrow("counts"));
			}
		} catch (Exception e) {
			
		} finally {
			if(c != null)
				c.close();
		}
		return counts;
	}
	
	/**
	 * Called only from the constructor; "if not exists" leaves tables and rows that are already
	 * there as they are, and a failed statement is ignored.
	 */
	private static void createTables(SQLiteDatabase db) {
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("create table if not exists t_file(");
			sql.append("fileId INTEGER PRIMARY KEY,");
			sql.append("fileUrl VARCHAR,");
			sql.append("fileSize INTEGER,");
			sql.append("loadedSize INTEGER,");
			sql.append("status INTEGER,");
			sql.append("fileName VARCHAR,");
			sql.append("savePath VARCHAR,");
			sql.append("title VARCHAR,");
			sql.append("iconUrl VARCHAR,");
			sql.append("packageName VARCHAR,");
			sql.append("vsName VARCHAR");
			sql.append(")");
			db.execSQL(sql.toString());
			sql.setLength(0);
			sql.append("create table if not exists t_file_part(");
			// Parts link to their task only through the fileId value; no foreign key or cascade is
			// declared, so every delete of part rows is written out by hand in the methods above.
			sql.append("partId INTEGER PRIMARY KEY,");
			sql.append("fileId INTEGER,");
			sql.append("startPos INTEGER,");
			sql.append("endPos INTEGER,");
			sql.append("fileSize INTEGER,");
			sql.append("loadedSize INTEGER,");
			sql.append("number INTEGER,");
			sql.append("status INTEGER,");
			sql.append( "fileName VARCHAR,");
			sql.append("savePath VARCHAR");
			sql.append(")");
			db.execSQL(sql.toString());
			
			/**
			 * 将状态为 2 的任务改为状态 16
			 */
			db.execSQL("update t_file set status = ? where status = ?", new Object[]{ 16, 2 });

		} catch (SQLException ex) {
		}
	}
	
}
