/*
 * Reads the header of a cached theme file on whatever thread runs it and reports one status code
 * to the callback: negative for a storage or header problem, 2 with the index string and its
 * position on success, or 0 when reading fails. The header is a big-endian long holding the file
 * length, an int version, an int index position and a modified-UTF-8 index string, read in that
 * order through RandomAccessFile.
 */
package com.lx.launcher.db;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * read header info from a file!
 * 文件头的格式<br/>
 * long value: 该文件的长度<br/>
 * int value: 该文件的version<br/>
 * int vali: 索引位置<br/>
 * UTF string: 索引<br/>
 */
class FileHeaderReader implements Runnable {

    final String path;

    final FileCache cache;

    final FileCache.LoadCallback callback;

    FileHeaderReader(FileCache cache, String path, FileCache.LoadCallback callback) {
        this.cache = cache;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        int ret = cache.checkStorageState(path);
        if (ret < 0 && callback != null) {
            callback.onResult(ret, "", 0);
            return;
        }
        String pathname = FileCache.getThemeFilePath(path);
        File file = new File(pathname);
        if (!file.exists() && callback != null) {
            // file does not exist
            callback.onResult(-3, "", 0);
            return;
        }
        RandomAccessFile accessFile = null;
        long fileLength = file.length();
        try {

            accessFile = new RandomAccessFile(file, "r");

            //第一部分是文件的长度
            long length = accessFile.readLong();
            // The stored length must equal the real size, so a 4096-byte file must start with the
            // long 4096, else -4; a zero fileLength skips the check.
            if (fileLength > 0 && fileLength != length && callback != null) {   //长度无效，不能读
                callback.onResult(-4, "", 0);
                return;
            }
            //第二部分是文件的version号
            int version = accessFile.readInt();
            // Only versions 10 through 13 pass: above 13 gives -5, below 10 gives -10.
            if (13 < version && callback != null) {    //创建版本比当前大
                callback.onResult(-5, "", 0);
                return;
            }
            if (version < 10 && callback != null) {    // version too low to be read
                callback.onResult(-10, "", 0);
                return;
            }
            //索引的位置
            int indexPos = accessFile.readInt();
            if (version >= 10 && callback != null) {
                String index = accessFile.readUTF();
                callback.onResult(2, index, indexPos);
                return;
            }
        } catch (FileNotFoundException e) {
            //nothing todo
        } catch (OutOfMemoryError error) {
            //nothing todo
        } catch (IOException e) {
            //nothing todo
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (IOException e) {
                //nothing todo
            }
        }
        // Reached after a caught read error such as a truncated header, which reports 0.
        if (callback != null) {
            callback.onResult(0, "", 0);
        }
    }
}
