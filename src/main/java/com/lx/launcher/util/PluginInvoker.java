/*
 * Calls a method in another installed app's code by loading its APK with a DexClassLoader. The
 * class named by the ResolveInfo's activity is instantiated with its no-argument constructor. The
 * method is found by name and by the runtime classes of the arguments, optionally preceded by a
 * Context for the plugin's package. Any failure is printed and the call returns null.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class PluginInvoker {

    public static Object invokePluginMethod(Context context,
            String methodName, ResolveInfo info, boolean loadPluginContext,
            Object... args) {
        Object ret = null;

        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        String pluginPath = appInfo.sourceDir;
        // Optimized dex output goes into a cache subfolder named after the package name's hash
        // code, created on first use.
        String dexPath = context.getCacheDir().getAbsolutePath()
                + "/" + info.activityInfo.packageName.hashCode();
        File file = new File(dexPath);
        if (!file.exists()) {
            file.mkdir();
        }
        String libPath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            libPath = "/mnt/asec/" + info.activityInfo.packageName + "-1/lib";
        } else {
            libPath = appInfo.nativeLibraryDir;
        }
        DexClassLoader loader = new DexClassLoader(pluginPath, dexPath,
                libPath, context.getClassLoader());
        try {
            Class<?> cls = loader.loadClass(info.activityInfo.name);
            Object instance = cls.newInstance();
            Class<?>[] params = null;
            Object[] objs = null;
            // With varargs, calling with no arguments passes an empty array, so params gets length
            // 0, or 1 with the plugin context. Lookup uses each argument's runtime class, so a
            // method whose parameter is a primitive or a supertype will not match, and a null
            // argument throws inside the try.
            if (loadPluginContext || args != null) {
                if (args != null) {
                    params = new Class<?>[args.length + (loadPluginContext ? 1 : 0)];
                    objs = new Object[args.length + (loadPluginContext ? 1 : 0)];
                } else {
                    params = new Class<?>[loadPluginContext ? 1 : 0];
                    objs = new Object[loadPluginContext ? 1 : 0];
                }
                int i = 0;
                if (loadPluginContext) {
                    params[i] = Context.class;
                    objs[i] = createPluginContext(context, appInfo.packageName);
                    i++;
                }
                if (args != null) {
                    for (Object obj : args) {
                        params[i] = obj.getClass();
                        objs[i] = obj;
                        i++;
                    }
                }
            }
            // getDeclaredMethod finds only methods declared on this class, not inherited ones, and
            // setAccessible allows private ones to be invoked.
            Method method = cls.getDeclaredMethod(methodName, params);
            method.setAccessible(true);
            ret = method.invoke(instance, objs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    private static Context createPluginContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        return context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
    }
}
