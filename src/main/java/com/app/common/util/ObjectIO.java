/*
 * Writes one serialized object to a file and reads it back with Java object streams. Both methods
 * report failure by logging and returning false or null rather than throwing.
 */
package com.app.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 实体类数据存储类(请确保实体类实现了Serializable接口)
 */
public class ObjectIO {
    /**
     * 持久化存储对象（覆盖模式）
     *
     * @param object 对象
     * @param path   存储路径
     */
    public static boolean saveObject(Object object, String path) {
        boolean result = false;
        if (object == null || TextUtils.isEmpty(path))
            return result;

        // getParent is null for a bare file name, and then no directory is prepared; otherwise
        // writing stops when ensureDir returns false.
        String dir = new File(path).getParent();
        if (dir != null && !FileUtils.ensureDir(dir))
            return result;

        FileOutputStream fos;
        ObjectOutputStream oos;
        try {
            // This replaces any existing file. An object that is not Serializable throws
            // NotSerializableException, an IOException, so the method returns false.
            fos = new FileOutputStream(path);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            Logger.error("UObjectIO save object not found file,msg " + e.toString());
        } catch (IOException e) {
            Logger.error("UObjectIO save object error,msg " + e.toString());
        }
        return result;
    }

    /**
     * 获取持久化存储对象
     *
     * @param path 持久化文件存储路径
     * @return 存储对象
     */
    public static Object loadObject(String path) {
        Object result = null;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return result;
        }

        FileInputStream fis;
        ObjectInputStream ois;
        try {
            fis = new FileInputStream(path);
            ois = new ObjectInputStream(fis);
            // The caller must cast the result; a missing class or an incompatible class version
            // lands in the catch and yields null.
            result = ois.readObject();
            ois.close();
            fis.close();
        } catch (Exception e) {
            Logger.error("UObjectIO read object from file error,msg " + e.toString());
        }
        return result;
    }
}
