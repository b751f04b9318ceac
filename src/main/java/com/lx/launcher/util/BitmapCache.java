/*
 * Keeps a process-wide cache of decoded bitmaps loaded from files, assets, resources or theme
 * previews, all stored in one map under keys built by cacheKey. Each getter first checks the map
 * through getCached, which also moves a hit to the front of recentKeys. On a miss it decodes,
 * stores the bitmap and pushes its key to the front. Before a lookup, most getters evict when
 * recentKeys has reached maxSize, and an OutOfMemoryError also triggers evictOldest, which drops
 * and recycles the entry at the back, so recentKeys acts as a least-recently-used order. Loading
 * the class starts PreloadThread, which drains loadQueue in the background.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lx.launcher.db.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class BitmapCache {

    // 最大只容许加载多少张图片，默认是20张
    private static int maxSize = 20;

    /**
     * Used only as a monitor guarding cache and recentKeys together, so that a map entry and its
     * place in the order list change as one step.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Public and shared: keys come from cacheKey, and values may be recycled by evictOldest or the
     * remove methods, so a holder has to check isRecycled before drawing, as the getters here do.
     */
    public static final Map<String, Bitmap> cache;
    static {
        cache = new HashMap<String, Bitmap>();
    }

    /**
     * Keys in use order: index 0 is the most recently stored or hit, and the last element is the
     * next one evicted.
     */
    private static final LinkedList<String> recentKeys = new LinkedList<String>();

    /**
     * Pending background decodes; PreloadThread waits on this queue's monitor, so anything adding
     * a request has to do it under that monitor and notify it.
     */
    static final Queue<LoadRequest> loadQueue = new LinkedList<LoadRequest>();
    /**
     * Keys of queued requests; PreloadThread removes a key when it takes the matching request off
     * the queue.
     */
    static final Set<String> pendingKeys = new HashSet<String>();

    /**
     * Used by readBitmapSize for header-only reads; the static block below sets it to bounds-only
     * mode.
     */
    private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
    /**
     * Used by decodeFile for every full decode; its inSampleSize is reset before each use so one
     * call's factor does not carry into the next.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        // Makes decodeStream fill outWidth and outHeight without allocating pixels.
        boundsOptions.inJustDecodeBounds = true;
        // Starts the background decoder as soon as the class is first used.
        new PreloadThread().start();
    }

    /**
     * Returned for a missing file; decodeFile compares against this exact instance, because
     * BitmapSize does not override equals.
     */
    private static final BitmapSize EMPTY_SIZE = new BitmapSize(0, 0);

    /**
     * Returns the cached bitmap for key and path, or decodes the file through decodeFile; when
     * sample is true the requested size and sampleSize steer subsampling. On OutOfMemoryError it
     * evicts one entry and retries at half the requested size, then evicts again and tries at a
     * quarter, and a third failure returns null. Example: a 400x300 request retries at 200x150,
     * then at 100x75.
     */
    public static Bitmap loadBitmap(String key, String path, int reqWidth,
            int reqHeight, int sampleSize, boolean sample) {
        Bitmap bitmap = null;

        try {
            // With 20 keys tracked, the oldest entry goes before a new one can be added.
            if (recentKeys.size() >= maxSize) {
                evictOldest();
            }
            bitmap = getCached(key, path, reqWidth, reqHeight);
            // A recycled hit counts as a miss; the fresh bitmap is stored under the same key.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = decodeFile(path, reqWidth, reqHeight, sampleSize,
                        sample);
                // A failed decode returns null and is not cached, so the next call tries the file
                // again.
                if (bitmap != null && (!bitmap.isRecycled())) {
                    String mapKey = cacheKey(key, path);
                    synchronized (lock) {
                        cache.put(mapKey, bitmap);
                        recentKeys.addFirst(mapKey);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            try {
                evictOldest();
                // The parameters themselves are halved, so the second retry below halves these
                // already halved values.
                reqWidth /= 2;
                reqHeight /= 2;
                bitmap = decodeFile(path, reqWidth, reqHeight,
                        sampleSize, sample);
                String mapKey = cacheKey(key, path);
                synchronized (lock) {
                    cache.put(mapKey, bitmap);
                    recentKeys.addFirst(mapKey);
                }
            } catch (OutOfMemoryError e1) {
                try {
                    evictOldest();
                    bitmap = decodeFile(path, reqWidth / 2, reqHeight / 2,
                            sampleSize, sample);
                    String mapKey = cacheKey(key, path);
                    synchronized (lock) {
                        cache.put(mapKey, bitmap);
                        recentKeys.addFirst(mapKey);
                    }
                } catch (OutOfMemoryError e2) {
                    bitmap = null;
                }
            }
        }

        return bitmap;
    }

    /**
     * Turns subsampling on whenever sampleSize is positive; 0 or less decodes at full resolution.
     */
    public static Bitmap loadBitmap(String key, String path, int reqWidth,
            int reqHeight, int sampleSize) {
        return loadBitmap(key, path, reqWidth, reqHeight, sampleSize,
                sampleSize > 0);
    }

    /**
     * Loads a bitmap from the app's assets by file name and caches it under cacheKey(key, name).
     * reqWidth and reqHeight only reach getCached and loadAsset, and neither uses them, so
     * sampleSize alone controls scaling. After an OutOfMemoryError it evicts one entry and loads
     * once more without caching the result.
     */
    public static Bitmap getBitmap(Context context, String key, String name,
            int reqWidth, int reqHeight, int sampleSize) {
        Bitmap bitmap = null;
        try {
            if (recentKeys.size() >= maxSize) {
                evictOldest();
            }
            bitmap = getCached(key, name, reqWidth, reqHeight);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = loadAsset(context, name, reqWidth, reqHeight,
                        sampleSize);
                String mapKey = cacheKey(key, name);
                synchronized (lock) {
                    cache.put(mapKey, bitmap);
                    recentKeys.addFirst(mapKey);
                }
            }
        } catch (OutOfMemoryError e) {
            evictOldest();
            bitmap = loadAsset(context, name, reqWidth, reqHeight, sampleSize);
        }
        return bitmap;
    }

    /**
     * Decodes an app resource by id and caches it under a name built from the id. For example,
     * resId 42 gives the name "res42" and the map key key + "_res42". The OutOfMemoryError path
     * evicts one entry and decodes once more without caching.
     */
    public static Bitmap getResourceBitmap(Context context, String key,
            int resId, int reqWidth, int reqHeight, int sampleSize) {
        String name = "res" + resId;
        Bitmap bitmap = null;
        try {
            if (recentKeys.size() >= maxSize) {
                evictOldest();
            }
            bitmap = getCached(key, name, reqWidth, reqHeight);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = loadResource(context, resId, reqWidth, reqHeight,
                        sampleSize);
                if (bitmap != null && (!bitmap.isRecycled())) {
                    String mapKey = cacheKey(key, name);
                    synchronized (lock) {
                        cache.put(mapKey, bitmap);
                        recentKeys.addFirst(mapKey);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            evictOldest();
            bitmap = loadResource(context, resId, reqWidth, reqHeight,
                    sampleSize);
        }
        return bitmap;
    }

    /**
     * Like the sampleSize variant, but always decodes at full size. With optimize false it skips
     * both the capacity eviction and the eviction after an OutOfMemoryError, so recentKeys can
     * grow past maxSize.
     */
    public static Bitmap getResourceBitmap(Context context, String key,
            int resId, int reqWidth, int reqHeight, boolean optimize) {
        String name = "res" + resId;
        Bitmap bitmap = null;
        try {
            if (optimize && recentKeys.size() >= maxSize) {
                evictOldest();
            }
            bitmap = getCached(key, name, reqWidth, reqHeight);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = loadResource(context, resId, reqWidth, reqHeight, 0);
                if (bitmap != null && (!bitmap.isRecycled())) {
                    String mapKey = cacheKey(key, name);
                    synchronized (lock) {
                        cache.put(mapKey, bitmap);
                        recentKeys.addFirst(mapKey);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            if (optimize) {
                evictOldest();
            }
            bitmap = loadResource(context, resId, reqWidth, reqHeight, 0);
        }
        return bitmap;
    }

    /**
     * Reads only the image header to get its dimensions. A missing file gives EMPTY_SIZE, while an
     * existing file the decoder cannot read gives -1 by -1, the values BitmapFactory reports on a
     * decode error.
     */
    public static BitmapSize readBitmapSize(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            InputStream stream = null;
            try {
                stream = new FileInputStream(file);
                BitmapFactory.decodeStream(stream, null, boundsOptions);
                return new BitmapSize(boundsOptions.outWidth,
                        boundsOptions.outHeight);
            } catch (FileNotFoundException e) {
                return EMPTY_SIZE;
            } finally {
                closeQuietly(stream);
            }
        }
        return EMPTY_SIZE;
    }

    /**
     * Wraps the cached resource bitmap in a drawable whose bounds are scaled by screenSize/480
     * when the shorter screen side is between 241 and 479 pixels; the pixels themselves are not
     * resized. Example: a 96x96 bitmap on a screen with a 320-pixel short side gets bounds of
     * 64x64. Returns null when the bitmap cannot be loaded.
     */
    public static BitmapDrawable getResourceDrawable(Context context,
            String key, int resId, int reqWidth, int reqHeight, int sampleSize) {
        Bitmap bitmap = getResourceBitmap(context, key, resId, reqWidth,
                reqHeight, sampleSize);
        BitmapDrawable drawable = null;
        if (bitmap != null && (!bitmap.isRecycled())) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            int screenSize = Math.min(displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
            if (screenSize < 480 && screenSize > 240) {
                width = bitmap.getWidth() * screenSize / 480;
                height = bitmap.getHeight() * screenSize / 480;
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);
        }

        return drawable;
    }

    /**
     * Caches a theme preview fetched through FileCache under cacheKey(key, name). sampleSize only
     * becomes the flag sampleSize > 1, and reqWidth and reqHeight only go to getCached. There is
     * no capacity eviction here; only an OutOfMemoryError evicts one entry before one more fetch.
     */
    public static Bitmap loadDbBitmap(Context context, String key,
            FileCache.ThemeEntry item, String name, int imgId, int reqWidth,
            int reqHeight, int sampleSize) {
        Bitmap bitmap = null;
        try {
            bitmap = getCached(key, name, reqWidth, reqHeight);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = FileCache.getThemePreview(context, item, imgId, sampleSize > 1);
                if (bitmap != null && (!bitmap.isRecycled())) {
                    String mapKey = cacheKey(key, name);
                    synchronized (lock) {
                        cache.put(mapKey, bitmap);
                        recentKeys.addFirst(mapKey);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            evictOldest();
            bitmap = FileCache.getThemePreview(context, item, imgId, sampleSize > 1);
            if (bitmap != null && (!bitmap.isRecycled())) {
                String mapKey = cacheKey(key, name);
                synchronized (lock) {
                    cache.put(mapKey, bitmap);
                    recentKeys.addFirst(mapKey);
                }
            }
        }

        return bitmap;
    }

    /**
     * Looks up key + name and, on a hit, moves the key to the front of recentKeys so it is evicted
     * last. The requested size is not part of the key, so a bitmap cached at one size is returned
     * for any other size.
     */
    private static Bitmap getCached(String key, String name, int reqWidth,
            int reqHeight) {
        String mapKey = cacheKey(key, name);
        synchronized (lock) {
            Bitmap bitmap = cache.get(mapKey);
            // remove returns false for an untracked key, so such a map entry is returned without
            // being added to the order list.
            if (bitmap != null && recentKeys.remove(mapKey)) {
                recentKeys.addFirst(mapKey);
            }
            return bitmap;
        }
    }

    /**
     * Removes the least recently used key and recycles its bitmap, which makes any reference a
     * caller still holds unusable for drawing.
     */
    private static void evictOldest() {
        if (recentKeys.size() >= 1) {
            synchronized (lock) {
                String key = recentKeys.removeLast();
                // An empty key comes from cacheKey with an empty path; it leaves the order list
                // here, but its map entry stays.
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                Bitmap bitmap = cache.remove(key);
                if (bitmap != null && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Evicts once for each key counted at the start, recycling each tracked bitmap, then empties
     * the map so that untracked entries go too, without being recycled.
     */
    public static void clearAll() {
        int size = recentKeys.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                evictOldest();
            }
        }
        try {
            // 注：这里并不安全
            cache.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Removes and recycles every entry whose key contains key as a substring. For example,
     * "theme1" matches both "theme1_a.png" and "theme10_b.png", and an empty string matches all.
     * Keys are gathered first and removed from recentKeys only after the loop, so the index walk
     * is not shifted mid-scan.
     */
    public static void removeMatching(String key) {
        try {
            synchronized (lock) {
                LinkedList<String> list = new LinkedList<String>();
                for (int i = 0; i < recentKeys.size(); i++) {
                    String tempKey = recentKeys.get(i);
                    if (tempKey.contains(key)) {
                        list.add(tempKey);
                        Bitmap bitmap = cache.remove(tempKey);
                        if (bitmap != null && (!bitmap.isRecycled())) {
                            bitmap.recycle();
                        }
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    recentKeys.remove(list.get(i));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The inverse of removeMatching: only keys containing key survive, so an empty string removes
     * nothing.
     */
    public static void removeNotMatching(String key) {
        try {
            synchronized (lock) {
                LinkedList<String> list = new LinkedList<String>();
                for (int i = 0; i < recentKeys.size(); i++) {
                    String tempKey = recentKeys.get(i);
                    if (!tempKey.contains(key)) {
                        list.add(tempKey);
                        Bitmap bitmap = cache.remove(tempKey);
                        if (bitmap != null && (!bitmap.isRecycled())) {
                            bitmap.recycle();
                        }
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    recentKeys.remove(list.get(i));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the map key as key + "_" + path, so ("icon", "a.png") gives "icon_a.png". Any null or
     * empty path yields "", so all such entries share one key.
     */
    public static String cacheKey(String key, String path) {
        if (path == null || path.length() == 0) {
            return "";
        } else {
            return key + "_" + path;
        }
    }

    /**
     * One queued background decode, read by PreloadThread.
     */
    static class LoadRequest {
        public String key;
        public String path;
        public int width;
        public int height;
        public int sampleSize;
    }

    /**
     * Decodes a file, choosing subsampling from its header when sample is true. The scales are
     * header size divided by the request: a 1000x800 image with a 200x200 request gives 5 and 4,
     * so scaleSize is 5, and a sampleSize of 8 would raise it to 8. Only when scaleSize exceeds 1
     * is inSampleSize computed by ImageLoader. With a readable header, a zero request size throws
     * ArithmeticException, which is caught below, so the result is null; a missing file or an
     * OutOfMemoryError also gives null.
     */
    public static Bitmap decodeFile(String filePath, int reqWidth,
            int reqHeight, int sampleSize, boolean sample) {
        Bitmap bitmap = null;
        File file = new File(filePath);
        if (file.exists()) {
            InputStream stream = null;
            try {
                stream = new FileInputStream(file);
                // The header is read through its own stream, so stream is still at its start for
                // the full decode.
                BitmapSize boundsSize = readBitmapSize(filePath);
                if (!boundsSize.equals(EMPTY_SIZE)) {
                    int heightScale = boundsSize.getHeight() / reqHeight;
                    int widthScale = boundsSize.getWidth() / reqWidth;
                    int scaleSize = Math.max(widthScale, heightScale);
                    if (sample && sampleSize > scaleSize) {
                        scaleSize = sampleSize;
                    }
                    // Without subsampling this leaves the decode at full resolution rather than at
                    // an earlier call's factor.
                    decodeOptions.inSampleSize = 0;
                    synchronized (decodeOptions) {
                        if (sample && scaleSize > 1) {
                            // Copies the header size into the options before handing them to
                            // ImageLoader.calculateInSampleSize, along with -1 and the requested
                            // pixel count.
                            decodeOptions.outWidth = boundsSize.getWidth();
                            decodeOptions.outHeight = boundsSize.getHeight();
                            decodeOptions.inSampleSize = ImageLoader
                                    .calculateInSampleSize(decodeOptions, -1,
                                            reqWidth * reqHeight);
                        }
                        bitmap = BitmapFactory.decodeStream(stream, null,
                                decodeOptions);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream);
            }
        }
        return bitmap;
    }

    /**
     * Opens an asset by name and decodes it, subsampled by sampleSize when that is above 1. An
     * empty name, an IOException or an OutOfMemoryError gives null, and the size arguments are not
     * used.
     */
    private static Bitmap loadAsset(Context context, String name, int reqWidth,
            int reqHeight, int sampleSize) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(name)) {
            try {
                InputStream inputStream = context.getAssets().open(name);
                if (sampleSize > 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null,
                            options);
                } else {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Decodes a resource id, subsampled when sampleSize is above 1; an id of 0 or less, or an
     * OutOfMemoryError, gives null.
     */
    private static Bitmap loadResource(Context context, int resId,
            int reqWidth, int reqHeight, int sampleSize) {
        try {
            if (resId > 0) {
                if (sampleSize > 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    return BitmapFactory.decodeResource(context.getResources(),
                            resId, options);
                } else {
                    return BitmapFactory.decodeResource(context.getResources(),
                            resId);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A width and height pair; it has no equals override, so comparisons are by identity.
     */
    static class BitmapSize {
        private int width;
        private int height;

        BitmapSize(int w, int h) {
            width = w;
            height = h;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Closes the stream only if one was opened, printing rather than throwing any close error.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
