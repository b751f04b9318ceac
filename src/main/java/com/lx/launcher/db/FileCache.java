/*
 * Saves the launcher's look to a ".anall" theme file and applies such files back. The same theme
 * data can also come from plugin apps, and the code lists themes from both sources, reads their
 * preview images and header details, and shows the result of a save or apply as a toast. saveTheme
 * writes a fixed sequence of blocks: a header, length-prefixed images, three preference sets and
 * the workspace cells. applyThemeData and loadPreviewBitmap read that sequence back in the same
 * order, so the writer and both readers must change together. Applying runs on a ThemeLoadThread
 * that reports one integer result code.
 */
package com.lx.launcher.db;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.DateUtils;
import com.app.common.util.LayoutUtils;
import com.app.common.util.NumberUtils;
import com.app.common.util.ObjectIO;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadController;
import com.app.download.bean.TaskStore;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.CellFactory;
import com.lx.launcher.model.FileWidgetCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.PluginInvoker;
import com.lx.launcher8pro2.R;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class FileCache {
    static final String TAG = FileCache.class.getSimpleName();

    /**
     * Maps the format version in a theme file header to the release name that getThemeInfo shows;
     * a version missing from the map leaves the "unknown" text in place.
     */
    private static SparseArray<String> VERSION_NAMES = new SparseArray<String>(13);

    static {
        VERSION_NAMES.put(1, "1.2.0");
        VERSION_NAMES.put(2, "1.2.2");
        VERSION_NAMES.put(3, "1.2.4");
        VERSION_NAMES.put(4, "1.2.5");
        VERSION_NAMES.put(5, "1.2.7");
        VERSION_NAMES.put(6, "1.2.9");
        VERSION_NAMES.put(7, "1.3.1");
        VERSION_NAMES.put(8, "1.3.2");
        VERSION_NAMES.put(9, "1.5.0");
        VERSION_NAMES.put(10, "1.6.0");
        VERSION_NAMES.put(11, "1.7.0");
        VERSION_NAMES.put(12, "1.8.0");
        VERSION_NAMES.put(13, "1.9.0");
    }

    public static String getThemeDir() {
        return DownloadPaths.getDatPath("");
    }

    /**
     * For example "blue" becomes getThemeDir() + "blue.anall"; applyThemeFile, loadPreviewBitmap
     * and getThemeInfo build the same path inline, so the extension must stay the same in all of
     * them.
     */
    public static String getThemeFilePath(String themeName) {
        return getThemeDir() + themeName + ".anall";
    }

    /**
     * Returns 1 on success, 0 when any write fails, or the negative code from checkStorageState.
     * The layout written here is read back field by field by applyThemeData and loadPreviewBitmap,
     * so any change in order must be made there too.
     */
    public int saveTheme(Context context, String filename, Bitmap lockpaper) {
        if (AnallApp.getInstance().launcher != null) {
            // Raised before validation, so the flag is set even when the save fails.
            AnallApp.getInstance().launcher.themeChanged = true;
        }
        int errorCode = checkStorageState(filename);
        if (errorCode < 0) {
            return errorCode;
        }
        // The storage check runs on the name as given, and only then is the extension added, so
        // "a" becomes "a.anall".
        if (!filename.endsWith(".anall")) {
            filename = filename + ".anall";
        }

        RandomAccessFile file = null;
        boolean success = true;
        try {
            // In "rwd" mode every content write goes to the device synchronously; the length and
            // flag written in the header are placeholders that are patched at the end.
            file = new RandomAccessFile(filename, "rwd");
            // 写文件头
            file.writeLong(0);// 文件长度
            file.writeInt(13);// 文件版本号
            file.writeInt(0);// 格式标志，保存完成后回填
            file.writeUTF(UUID.randomUUID().toString().replace("-", ""));// 写入UUID
            // 写入背景图片
            if (lockpaper == null) {
                // A missing lock paper still writes two zero lengths, so readers find both image
                // blocks where they expect them.
                file.writeInt(0);// 长度
                file.writeInt(0);// 长度
            } else {
                DisplayMetrics metrics = AnallApp.getInstance().getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                try {
                    // Builds a copy at display size by stretching the paper into a rect at least
                    // as big as the screen. A 2000x1000 paper on a 1080x1920 display fills a
                    // 2000x1920 rect, and the canvas keeps only its top-left 1080x1920.
                    Bitmap result = Bitmap
                            .createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(result);
                    RectF rect = new RectF(0, 0, Math.max(width, lockpaper.getWidth()),
                            Math.max(height, lockpaper.getHeight()));
                    canvas.drawBitmap(lockpaper, null, rect, null);
                    writeBitmap(file, result);
                    result.recycle();
                } catch (OutOfMemoryError e) {
                    // On memory failure a zero length keeps the first block readable, and the
                    // original paper is still written as the second block.
                    file.writeInt(0);
                }
                writeBitmap(file, lockpaper);
                // The caller's bitmap is recycled here and must not be drawn afterward.
                lockpaper.recycle();
            }
            // 写入主屏壁纸
            Drawable drawable = null;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager != null) {
                try {
                    drawable = wallpaperManager.peekDrawable();
                } catch (Exception e) {
                }
            }
            // A null drawable becomes a zero-length block through writeBitmap.
            writeBitmap(file, drawable == null ? null : ((BitmapDrawable) drawable).getBitmap());
            // 写入锁屏图片
            int length = 0;
            try {
                // The lock background file's raw bytes are copied unchanged. If the file is
                // missing or unreadable, the exception path sets length to 0 and a single zero
                // length is written below.
                File file2 = new File(context.getFilesDir(), "lockbg");
                FileInputStream fis = new FileInputStream(file2);
                length = fis.available();
                byte[] lockBgData = new byte[length];
                int offset = 0;
                int readed = 0;
                while (offset < length && (readed = fis.read(lockBgData, offset, length)) != -1) {
                    offset += readed;
                }
                if (offset <= length) {
                    length = offset;
                }
                if (length > 0) {
                    file.writeInt(length);
                    file.write(lockBgData);
                }
                fis.close();
            } catch (Exception ignored) {
                length = 0;
            }
            if (length == 0) {
                file.writeInt(0);
            }
            // 写入配置
            LauncherPrefs prefs = new LauncherPrefs(context);
            // The three preference sets are written in this order, and applyThemeData reads them
            // back in the same order, passing the file version.
            prefs.writeTo(file);
            AppPrefs appPrefs = new AppPrefs(context);
            appPrefs.writeTo(file);
            LockScreenConfig settings = new LockScreenConfig(context);
            settings.writeTo(file);

            // 写入控件
            ArrayList<ItemCell> alls = AnallApp.getInstance().getLauncherModel().copyWorkspaceItems();
            // Cells are written as a count followed by each cell's own data; the flag becomes 1 if
            // any cell is a FileWidgetCell.
            int cellCount = alls.size();
            file.writeInt(cellCount);
            int skipWidget = 0;
            if (!alls.isEmpty()) {
                for (ItemCell cell : alls) {
                    cell.writeTo(file);
                    if (cell instanceof FileWidgetCell) {
                        skipWidget |= 1;
                    }
                }
            }

            // Backfill: the first long becomes the file's length, the version int is skipped and
            // the format int receives the widget flag. applyThemeData compares that length with
            // the file size to detect damage.
            file.seek(0);
            file.writeLong(file.length());
            file.skipBytes(4);
            file.writeInt(skipWidget);
        } catch (FileNotFoundException e) {
            success = false;
            new File(filename).delete();
            Log.e(TAG, "save theme can't found file ", e);
        } catch (Exception e) {
            success = false;
            new File(filename).delete();
            Log.e(TAG, "save theme save data exception ", e);
        } catch (OutOfMemoryError e) {
            success = false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }
        return success ? 1 : 0;
    }

    /**
     * Writes one length-prefixed image block. A null bitmap, or a null result from
     * ItemCell.bitmapToBytes, writes a zero length with no content, which readers treat as no
     * image.
     */
    private void writeBitmap(DataOutput output, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            output.writeInt(0);// 长度
        } else {
            byte[] data = ItemCell.bitmapToBytes(bitmap);
            if (data == null) {
                output.writeInt(0);
            } else {
                output.writeInt(data.length);// 长度
                output.write(data);// 内容
            }
        }
    }

    /**
     * Local entries are read from disk by the thread itself. Plugin entries get their stream here,
     * on the calling thread, and ThemeLoadThread reports a null stream as -3.
     */
    public void loadThemeAsync(Context context, ThemeEntry entry, ThemeSaveCallback callback) {
        DataInputStream input = entry.isLocal() ? null : (DataInputStream) PluginInvoker
                .invokePluginMethod(context, "getDataStream", entry.resolveInfo, true,
                        entry.index);
        ThemeLoadThread thread = new ThemeLoadThread(this, entry, context, input, callback);
        thread.start();
    }

    /**
     * Takes a theme name without extension and returns applyThemeData's code, -3 if the file is
     * absent, or 0 when reading throws or runs out of memory. The real file size is passed in so
     * the header length can be checked against it.
     */
    public int applyThemeFile(Context context, String filename) {
        int errorCode = checkStorageState(filename);
        if (errorCode < 0) {
            return errorCode;
        }
        filename = getThemeDir() + filename + ".anall";
        File file = new File(filename);
        if (!file.exists()) {
            return -3;
        }

        long length = file.length();
        RandomAccessFile input = null;
        try {
            input = new RandomAccessFile(file, "r");
            return applyThemeData(context, input, length);
        } catch (Exception e) {
            return 0;
        } catch (OutOfMemoryError e) {
            return 0;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads data in saveTheme's layout and applies it in this order: header checks, images, three
     * preference sets, then cells. Returns 2 on success, or -4, -5 or -6.
     */
    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    int applyThemeData(Context context, DataInput input, long fileLen) throws IOException {
        long totalLength = input.readLong();// 文件长度
        // Streams pass -1, so this check applies only to files; a header claiming 5000 bytes on a
        // 4800-byte file returns -4.
        if (fileLen > 0 && fileLen != totalLength) {
            return -4;
        }
        int version = input.readInt();// 文件版本号
        // Data written by a format newer than 13 is refused with -5; older formats are read
        // through the version branches below.
        if (13 < version) {
            return -5;
        }
        input.readInt();// 格式
        // The identifier present since version 10 is kept and stored in the apply record below.
        String name = version >= 10 ? input.readUTF() : "";
        long length = input.readInt();
        // Version 1 has a single image block before the wallpaper, while later versions have the
        // screen-sized image and the original; both are preview images and are skipped here.
        if (version > 1) {
            input.skipBytes((int) length);
            length = input.readInt();
        }
        if (length > 0) {
            input.skipBytes((int) length);
        }
        Bitmap wallpaper = null;
        Bitmap lockscreen = null;
        if (version > 6) {
            length = input.readInt();// 壁纸图片数据长度
            // A block longer than the whole file can only come from corrupt data, so it is
            // rejected with -4 before any buffer is allocated; the same bound guards the cell
            // count.
            if (length > totalLength) {
                return -4;
            }
            if (length > 0) {
                byte[] data = new byte[(int) length];
                input.readFully(data);
                try {
                    wallpaper = BitmapFactory.decodeByteArray(data, 0, (int) length);
                } catch (OutOfMemoryError e) {
                }
            }
            length = input.readInt();// 锁屏图片数据长度
            if (length > totalLength) {
                return -4;
            }
            if (length > 0) {
                byte[] data = new byte[(int) length];
                input.readFully(data);
                try {
                    lockscreen = BitmapFactory.decodeByteArray(data, 0, (int) length);
                } catch (OutOfMemoryError e) {
                }
            }
        }
        // Each readFrom returns an editor, and the editors are committed only after the cells
        // succeed, so a -6 or an exception keeps the old preferences. The wallpaper and lock
        // image, however, are already applied by that point.
        List<SharedPreferences.Editor> editors = new ArrayList<SharedPreferences.Editor>();
        // Launcher启动设置
        LauncherPrefs lcPref = new LauncherPrefs(context);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) lcPref.readFrom(input,
                version);
        editors.add(editor);
        AppPrefs asPref = new AppPrefs(context);
        editor = (SharedPreferences.Editor) asPref.readFrom(input, version);
        editors.add(editor);
        // 锁屏设置
        LockScreenConfig als = new LockScreenConfig(context);
        editor = (SharedPreferences.Editor) als.readFrom(input, version);
        editors.add(editor);
        // 应用主屏壁纸
        if (wallpaper != null && !wallpaper.isRecycled()) {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            wm.setBitmap(wallpaper);
            wallpaper.recycle();
        }
        // 应用锁屏图片
        if (lockscreen != null && !lockscreen.isRecycled()) {
            // The lock image is re-encoded as PNG into the same lockbg file that saveTheme copies
            // from.
            File file = new File(context.getFilesDir(), "lockbg");
            FileOutputStream fos = new FileOutputStream(file);
            lockscreen.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            lockscreen.recycle();
        }

        // 控件加载
        // 控件数量
        int cellCount = input.readInt();
        if (cellCount > totalLength) {
            return -4;
        }
        if (cellCount > 0) {
            ArrayList<ItemCell> alls = new ArrayList<ItemCell>(cellCount);
            ItemCell cell = null;
            for (int index = 0; index < cellCount; index++) {
                // 类型
                length = input.readInt();
                // Each cell starts with an int type that CellFactory turns into an instance; a
                // null result is left out of the list.
                cell = CellFactory.getInstance().createCell((int) length);

                if (cell == null)
                    continue;

                cell.readFrom(input, version);
                alls.add(cell);
            }
            // The cells just read are passed to the launcher model's removeItemsFromDb, and a
            // false result stops with -6 before any preference is committed.
            if (!AnallApp.getInstance().getLauncherModel().removeItemsFromDb(alls)) {
                return -6;
            }
            // Deleting the host with this fixed id releases every widget id allocated under it.
            AppWidgetHost host = new AppWidgetHost(context, 0x100);
            host.deleteHost();
        }
        for (SharedPreferences.Editor e : editors) {
            e.commit();
        }

        // 保存主题应用记录
        String datPath = DataPaths.themeApplyPath();
        // A missing record file starts a new list. The record stores the header length as level
        // and the identifier as fontName, and is appended only when the list does not already
        // contain an equal record.
        List applyRecord = (List) ObjectIO.loadObject(datPath);
        if (applyRecord == null) {
            applyRecord = new ArrayList();
        }
        ThemeConfig record = new ThemeConfig();
        record.level = (int) totalLength;
        record.fontName = name;
        if (!applyRecord.contains(record)) {
            applyRecord.add(record);
        }
        ObjectIO.saveObject(applyRecord, datPath);
        // The launcher reloads the rewritten tiles and settings when it comes back.
        if (AnallApp.getInstance().launcher != null) {
            AnallApp.getInstance().launcher.themeChanged = true;
        }

        return 2;
    }

    /**
     * Local themes are decoded from their file; plugin themes return whatever the plugin's
     * getThemeBitmap gives for the same type and dip flag.
     */
    public static Bitmap getThemePreview(Context context, ThemeEntry entry, int type, boolean dip) {
        if (entry.isLocal()) {
            return loadPreviewBitmap(entry.fileName, type, dip);
        } else {
            return (Bitmap) PluginInvoker.invokePluginMethod(context, "getThemeBitmap",
                    entry.resolveInfo, true, type, dip, entry.index);
        }
    }

    /**
     * Reads one image block: type 0 is the screen-sized image, 1 the original lock paper, 2 the
     * home wallpaper and 3 the lock image. Returns null for an unknown type, a version without
     * that block, a bad length, or any read or memory failure.
     */
    public static Bitmap loadPreviewBitmap(String filename, int type, boolean dip) {
        Bitmap bitmap = null;
        filename = getThemeDir() + filename + ".anall";
        RandomAccessFile input = null;
        try {
            input = new RandomAccessFile(filename, "r");
            // 跳过文件头
            input.seek(8);
            // The seek to 8 passed over the total-length long, so this reads the version.
            int version = input.readInt();
            input.skipBytes(4);// 格式
            if (version >= 10) {
                input.readUTF();
            }
            int length = input.readInt();
            byte[] data = null;
            switch (type) {
                case 0: // 屏幕尺寸图片
                    if (version == 1) {
                        return bitmap;
                    }
                    break;
                case 1: // 原图
                    // Skips the first block when it exists and takes the next length.
                    if (version > 1) {
                        input.skipBytes(length);
                    }
                    length = input.readInt();
                    break;
                case 2: // 主屏壁纸
                    // Only version 7 and later store this block, so version > 1 always holds below
                    // and both lock paper blocks are skipped.
                    if (version < 7) {
                        return bitmap;
                    }
                    if (version > 1) {
                        input.skipBytes(length);
                        length = input.readInt();
                    }
                    input.skipBytes(length);
                    length = input.readInt();
                    break;
                case 3: // 锁屏图片
                    // The lock image follows the wallpaper, so one more block is skipped.
                    if (version < 7) {
                        return bitmap;
                    }
                    if (version > 1) {
                        input.skipBytes(length);
                        length = input.readInt();
                    }
                    input.skipBytes(length);
                    length = input.readInt();
                    input.skipBytes(length);
                    length = input.readInt();
                    break;
                default:
                    return bitmap;
            }
            // Lengths beyond the file size are rejected before the buffer is allocated.
            if (length <= 0 || length > input.length()) {
                return bitmap;
            }
            data = new byte[length];
            input.readFully(data);
            input.close();
            input = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Low-quality (dip) requests decode in ARGB_4444 at half width and height, and
                // wallpapers are always halved, so a 1440x2560 image decodes to 720x1280.
                opts.inPreferredConfig = dip ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
                if (dip || type == 2) {
                    opts.inSampleSize = 2;
                }
                opts.inDither = true;
                bitmap = BitmapFactory.decodeByteArray(data, 0, length, opts);
            } catch (OutOfMemoryError e) {
            }
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns four strings that all start as the localized unknown text: [0] the formatted size
     * from the header, [1] the release name for the version, [2] the device model and [3] the
     * modification time (local themes only). An exception is printed and leaves whatever was
     * already filled in.
     */
    public static String[] getThemeInfo(Context context, ThemeEntry entry) {
        String[] strs = new String[4];
        Arrays.fill(strs, context.getString(R.string.theme_unkown));
        try {
            DataInput input = null;
            if (entry.isLocal()) {
                File file = new File(getThemeDir() + entry.fileName + ".anall");
                strs[3] = DateUtils.formatDateTime(file.lastModified());
                input = new RandomAccessFile(file, "r");
            } else {
                input = (DataInput) PluginInvoker.invokePluginMethod(context, "getDataStream",
                        entry.resolveInfo, true, entry.index);
            }
            if (input != null) {
                // 主题大小
                long size = input.readLong();
                strs[0] = NumberUtils.formatSize(size);
                int version = input.readInt();// 文件版本号
                // 适用版本
                String name = VERSION_NAMES.get(version);
                if (name != null) {
                    strs[1] = name;
                }
                strs[2] = Build.MODEL;
                // RandomAccessFile and DataInputStream are both Closeable, so the source is closed
                // once the header is read; an exception skips this.
                if (input instanceof Closeable) {
                    ((Closeable) input).close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * Covers the codes from saveTheme, applyThemeFile and applyThemeData; any other code,
     * including 2 for a successful apply, shows nothing.
     */
    public static void showResultToast(Context context, int errorCode) {
        int resid;
        switch (errorCode) {
            case 1:
                resid = LayoutUtils.getResourceId(context, "theme_save_suc", "string");
                break;
            case 0:
                resid = LayoutUtils.getResourceId(context, "theme_unknow_error", "string");
                break;
            case -1:
                resid = LayoutUtils.getResourceId(context, "theme_name_notnull", "string");
                break;
            case -2:
                resid = LayoutUtils.getResourceId(context, "theme_no_sdcard", "string");
                break;
            case -3:
                resid = LayoutUtils.getResourceId(context, "theme_no_file", "string");
                break;
            case -4:
                resid = LayoutUtils.getResourceId(context, "theme_file_damage", "string");
                break;
            case -5:
                resid = LayoutUtils.getResourceId(context, "theme_version_low", "string");
                break;
            case -6:
                resid = LayoutUtils.getResourceId(context, "theme_cell_error", "string");
                break;
            default:
                return;
        }
        String msg = context.getString(resid);
        ToastUtils.postToast(context, msg);
    }

    /**
     * Returns -1 for a null or empty name, -2 when external storage is not mounted, and 1
     * otherwise; callers return any negative value as their result.
     */
    final int checkStorageState(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return -1;
        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return -2;
        } else {
            return 1;
        }
    }

    public ArrayList<ThemeEntry> listThemes(Context context) {
        ArrayList<ThemeEntry> entries = new ArrayList<ThemeEntry>();
        addLocalThemes(entries);
        addApkThemes(entries, context);
        return entries;
    }

    /** 加载本地主题 **/
    public void addLocalThemes(ArrayList<ThemeEntry> entries) {
        // A dummy non-empty name is passed so that only the storage state decides.
        int errorCode = checkStorageState(".anall");
        if (errorCode < 0) {
            return;
        }
        File file = new File(getThemeDir());// 主题存储目录
        File[] files = file.listFiles();
        if (!file.exists() || files == null || files.length == 0)
            return;

        // Sorted newest first. Files whose path the download task store contains are left out, and
        // the name with every ".anall" removed serves as both file name and label.
        Arrays.sort(files, new FileDateComparator());
        String name;
        TaskStore store = DownloadController.getInstance().taskStore;
        for (File f : files) {
            name = f.getName();
            if (f.isFile() && name.endsWith(".anall") && !store.containsPath(f.getAbsolutePath())) {
                name = name.replace(".anall", "");
                entries.add(new ThemeEntry(name, name));
            }
        }
    }

    /** 按修改时间倒序排列 **/
    class FileDateComparator implements Comparator {

        public boolean equals(Object obj) {
            return true;
        }

        /**
         * Orders files newest first: for times 200 and 100 the difference of 100 is positive, so
         * -1 puts the first file ahead.
         */
        public int compare(Object arg0, Object arg1) {
            File file0 = (File) arg0;
            File file1 = (File) arg1;
            long time0 = file0.lastModified();
            long time1 = file1.lastModified();

            long time = time0 - time1;

            if (time > 0) {
                return -1;
            } else if (time == 0) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    /** 加载应用主题 **/
    public void addApkThemes(ArrayList<ThemeEntry> entries, Context context) {
        // 应用 apk 中存储的主题
        Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
        // Each activity that answers this action is asked for its theme names. Entries are added
        // from the last index down, labelled "[APK]" plus the name, and keep the index used later
        // to fetch that theme's data or preview.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (infos == null || infos.isEmpty()) return;

        ResolveInfo info = null;
        String[] s = null;
        for (Iterator it = infos.iterator(); it.hasNext(); ) {
            info = (ResolveInfo) it.next();
            s = (String[]) PluginInvoker.invokePluginMethod(context, "getThemeNames", info, true);
            if (s == null || s.length == 0)
                continue;
            for (int index = s.length - 1; index >= 0; index--) {
                entries.add(new ThemeEntry(info, index, "[APK]" + s[index]));
            }
        }
    }

    /**
     * Receives progress as a percent, a detail text and a result code.
     */
    public interface LoadCallback {

        void onResult(int percent, String detail, int result);

    }

    /**
     * As a daemon thread, the reader does not keep the VM alive on its own.
     */
    public void exportThemeAsync(Context context, String filepath, LoadCallback callback) {
        FileHeaderReader reader = new FileHeaderReader(this, filepath, callback);
        Thread thread = new Thread(reader);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One theme source: either a local file named by fileName, or a plugin activity in resolveInfo
     * plus an index into its theme list. isLocal tells them apart by a null resolveInfo.
     */
    public static class ThemeEntry {

        public String fileName;
        public String label;
        public ResolveInfo resolveInfo;
        public int index;

        public ThemeEntry(String fileName, String label) {
            super();
            this.fileName = fileName;
            this.label = label;
        }

        public ThemeEntry(ResolveInfo resolveInfo, int index, String label) {
            super();
            this.resolveInfo = resolveInfo;
            this.index = index;
            this.label = label;
        }

        public boolean isLocal() {
            return resolveInfo == null;
        }

        /**
         * A local theme yields "default" plus the label, so "blue" becomes "defaultblue"; a plugin
         * theme yields its resolving package name plus the label.
         */
        public String getFullName() {
            StringBuffer sb = new StringBuffer();
            if (isLocal()) {
                sb.append("default");
            } else {
                sb.append(resolveInfo.resolvePackageName);
            }
            sb.append(label);
            return sb.toString();
        }

    }

    /**
     * Receives the apply result code when a ThemeLoadThread finishes.
     */
    public interface ThemeSaveCallback {
        public void onResult(int errorCode);
    }
}
