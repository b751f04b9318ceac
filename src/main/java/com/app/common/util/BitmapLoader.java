package com.app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Decodes an image file downsampled toward a target size and caches the result in soft references.
 * The garbage collector may free cached bitmaps, and a freed bitmap is decoded again on the next
 * request.
 */
public class BitmapLoader {
    private static HashMap<Integer, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    /**
     * 加载缩放宽高后的Bitmap (缓存该Bitmap避免重复多次加载)
     *
     * @param path         图片路径
     * @param targetWidth  缩放到的目标宽度
     * @param targetHeight 缩放到的目标高度
     */
    public static Bitmap loadScaledBitmap(String path, float targetWidth, float targetHeight) {
        if (TextUtils.isEmpty(path))
            return null;

        // 使用path命名并缓存
        Bitmap bitmap;
        // Example: "/a.jpg" at 100f by 50f gives "/a.jpg100.0x50.0"; the map is keyed by this
        // string's hash code.
        String key = path + targetWidth + "x" + targetHeight;
        SoftReference<Bitmap> ref = bitmapCache.get(key.hashCode());
        if (ref != null && ref.get() != null) {
            bitmap = ref.get();
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            // A 4000x3000 image with target 1000x1000 gives ratios 4 and 3, so inSampleSize is 4;
            // a non-positive target counts as ratio 1, and the outer max keeps the size at least
            // 1.
            int widthRatio = (int) (targetWidth > 0 ? (opts.outWidth / targetWidth) : 1);
            int heightRatio = (int) (targetHeight > 0 ? (opts.outHeight / targetHeight) : 1);
            opts.inSampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap != null)
                bitmapCache.put(key.hashCode(), new SoftReference<>(bitmap));
        }

        return bitmap;
    }
}
