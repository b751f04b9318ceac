/*
 * Models one launcher tile: its grid position and span, colors, packed alpha bytes and gravity
 * nibbles, label and launch intent. It moves that state between database ContentValues, a binary
 * stream, a Bundle, and an Intent whose cell goes through the application object. readFrom also
 * remaps a stored component of common apps to the first candidate from resource arrays that this
 * device can resolve. Subclasses extend copyFrom, the stream and bundle methods, and
 * parseStoredFields to carry their own fields.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.common.util.Logger;
import com.lx.launcher.AnallApp;
import com.lx.launcher.db.DatabaseHelper;
import com.lx.launcher.db.ValueStore;
import com.lx.launcher8pro2.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.net.URISyntaxException;

public class ItemCell implements ValueStore {
    public long id = -1;
    public int cellType;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;//x span
    public int spanY = 1;//y span
    public long container = -1;

    public int backColor = Color.WHITE;
    public int textColor = Color.WHITE;

    /**
     * The default 0xffff gives getAlpha and getAlphaByte1 a value of 255 and getAlphaByte2 a value
     * of 0.
     */
    public int alpha = 0xffff;
    /**
     * Holds four independent 4-bit values at bits 0, 8, 16 and 24, reached through the nibble
     * accessors; setGravity replaces all of them at once.
     */
    public int gravity;

    public String appName;
    public String title;
    public Intent intent;


    ItemCell() {
    }

    public ItemCell(int type) {
        cellType = type;


    }

    /**
     * Copies every base field and shares the same Intent reference rather than a copy; subclasses
     * call this first and then copy their own fields.
     */
    public void copyFrom(ItemCell info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        cellType = info.cellType;
        container = info.container;
        backColor = info.backColor;
        textColor = info.textColor;
        alpha = info.alpha;
        gravity = info.gravity;

        appName = info.appName;
        title = info.title;
        intent = info.intent;

    }

    /**
     * Inverse of packSpan: the high 16 bits become spanX and the low 16 bits become spanY, so
     * 131073 (0x20001) gives a 2 by 1 span.
     */
    public void setSpanPacked(int span) {
        spanX = span >> 16;
        spanY = 0x0000ffff & span;
    }

    public void setSpan(int x, int y) {
        spanX = x;
        spanY = y;
    }

    public int getSpanPacked() {
        return packSpan(spanX, spanY);
    }

    /**
     * The alpha field packs three byte values; this returns the lowest one.
     */
    public int getAlpha() {
        return alpha & 0xff;
    }

    public void setAlpha(int alpha) {
        // Replaces only the lowest byte, keeps the other two, and masks the argument to 8 bits, so
        // setAlpha(300) stores 44.
        this.alpha = (this.alpha & 0xffffff00) | (alpha & 0xff);
    }

    public int getAlphaByte1() {
        return (alpha & 0x0000ff00) >> 8;
    }

    public void setAlphaByte1(int value) {
        // Example: with alpha 0xffff, setAlphaByte1(0x10) gives 0x10ff.
        alpha = (alpha & 0xffff00ff) | ((value & 0xff) << 8);
    }

    public int getAlphaByte2() {
        return (alpha & 0x00ff0000) >> 16;
    }

    public void setAlphaByte2(int value) {
        // With the default 0xffff, setAlphaByte2(0x80) gives 0x80ffff, and the two lower bytes
        // stay 255.
        alpha = (alpha & 0xff00ffff) | ((value & 0xff) << 16);
    }

    public void setGravityNibble16(int gravityNibble) {
        // Each nibble setter clears only its own 4 bits and keeps just the low 4 bits of the
        // argument, so setGravityNibble16(0x13) stores 3 and leaves the other nibbles untouched.
        gravity = (gravity & 0xfff0ffff) | ((gravityNibble << 16) & 0x000f0000);
    }

    public void setGravityNibble0(int gravityNibble) {
        gravity = (gravity & 0xfffffff0) | (gravityNibble & 0xf);
    }

    public void setGravityNibble8(int gravityNibble) {
        gravity = (gravity & 0xfffff0ff) | ((gravityNibble << 8) & 0x00000f00);
    }

    public void setGravityNibble24(int gravityNibble) {
        gravity = (gravity & 0xf0ffffff) | ((gravityNibble << 24) & 0x0f000000);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravityNibble0() {
        return gravity & 0x0000000f;
    }

    public int getGravityNibble8() {
        return (gravity >> 8) & 0x0000000f;
    }

    public int getGravityNibble16() {
        return (gravity >> 16) & 0x0000000f;
    }

    public int getGravityNibble24() {
        return (gravity >> 24) & 0x0000000f;
    }

    public void toContentValues(ContentValues values) {
        values.put("cellType", cellType);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("appName", appName);
        values.put("title", title);
        values.put("textColor", textColor);
        values.put("container", container);


        values.put("backColor", backColor);
        values.put("alpha", alpha);
        values.put("gravity", gravity);


        // With no intent, the column is left out of the values rather than set to null.
        if (intent != null) {
            values.put("intent", intent.toUri(0));
        }
    }

    /**
     * Does nothing here; IndexedCell overrides it to rebuild its indices from appName.
     */
    public void parseStoredFields() {
        return;
    }

    public void setIntentFromUri(final String tmp) {
        // A null or empty string and a malformed URI both leave the current intent unchanged.
        if (!TextUtils.isEmpty(tmp)) {
            try {
                intent = Intent.parseUri(tmp, 0);
            } catch (final URISyntaxException e) {
            }
        }
    }

    /**
     * Reading starts at cellX, so the stream must sit just past the cell type int that writeTo
     * writes first. Streams older than version 4 carry no title, textColor or gravity, so those
     * fields keep their current values.
     */
    public ItemCell readFrom(DataInput in, int version) throws IOException {
        cellX = in.readInt();
        cellY = in.readInt();

        spanX = in.readInt();
        spanY = in.readInt();
        container = in.readLong();
        backColor = in.readInt();

        alpha = in.readInt();
        appName = in.readUTF();
        if (version >= 4) {
            title = in.readUTF();
            textColor = in.readInt();
            gravity = in.readInt();

        }

        // The saved intent URI is inspected for its component so that common apps can be remapped
        // to one this device can resolve.
        String tmp = in.readUTF();
        if (tmp != null && tmp.length() > 0) {
            int length = tmp.length();
            int component_index = tmp.indexOf("component=");
            // 10 is the length of "component="; for "#Intent;component=com.a/.B;end" the substring
            // is "com.a/.B", which splits into package "com.a" and class ".B".
            if (component_index > 0 && component_index + 10 < length) {
                int end_index = tmp.indexOf(";", component_index);

                if (end_index > component_index + 10) {
                    String componentName = tmp.substring(component_index + 10, end_index);
                    String[] strArr = componentName.split("/");

                    if (strArr != null && strArr.length > 1) {
                        PackageManager pm = AnallApp.getInstance().getPackageManager();
                        // A dialer component is first swapped for a plain ACTION_DIAL intent, but
                        // resolveLauncherUri still runs with the original package and class and
                        // replaces that URI if one of its candidate lists matches and a candidate
                        // resolves.
                        if (containsComponent(AnallApp.getInstance().getResources().getStringArray(R.array.cell_app_dial), strArr[0] + "/" + strArr[1])) {
                            tmp = new Intent(Intent.ACTION_DIAL).toUri(0);
                        }
                        tmp = resolveLauncherUri(tmp, pm, strArr[0], strArr[1]);
                    }
                }
            }
        }

        setIntentFromUri(tmp);
        return this;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        // Order is type, position, span, container, backColor, alpha, appName, title, textColor,
        // gravity, then the intent URI; readFrom reads the last five in this order only for
        // version 4 and later.
        out.writeInt(cellType);
        out.writeInt(cellX);
        out.writeInt(cellY);
        out.writeInt(spanX);
        out.writeInt(spanY);
        out.writeLong(container);
        out.writeInt(backColor);
        out.writeInt(alpha);
        // writeUTF cannot write null, so missing strings are stored as empty, and the fields
        // themselves become "" as a side effect.
        if (appName == null) appName = "";
        out.writeUTF(appName);
        if (title == null) title = "";
        out.writeUTF(title);
        out.writeInt(textColor);
        out.writeInt(gravity);

        if (intent == null) {
            out.writeUTF("");
        } else {
            String uri = intent.toUri(0);
            out.writeUTF(uri);
        }

    }

    /**
     * Only the cell type goes into the intent; the cell itself is handed to the application object.
     */
    public void saveToIntent(Intent intent) {
        intent.putExtra("cell_cellType", cellType);
        AnallApp.getInstance().setPendingData(this);
    }

    /**
     * A pending cell, if any, is copied over this one, so its cellType replaces the value read
     * from the extra; -1 stays only when the extra is missing and no pending cell is available.
     */
    public void loadFromIntent(Intent intent) {
        cellType = intent.getIntExtra("cell_cellType", -1);
        Object tmp = AnallApp.getInstance().getPendingData();
        if (tmp != null && tmp instanceof ItemCell) {
            if (tmp != this) {
                copyFrom((ItemCell) tmp);
            }
        }
    }

    /**
     * The intent is stored as its URI string, and only when present; restoreFromBundle parses it
     * back.
     */
    public void saveToBundle(Bundle bundle) {
        bundle.putInt("cell_cellType", cellType);

        bundle.putLong("cell_id", id);
        bundle.putInt("cell_cellX", cellX);
        bundle.putInt("cell_cellY", cellY);
        bundle.putInt("cell_spanX", spanX);
        bundle.putInt("cell_spanY", spanY);
        bundle.putString("cell_appName", appName);
        bundle.putString("cell_title", title);
        bundle.putInt("cell_backColor", backColor);
        bundle.putInt("cell_textColor", textColor);
        bundle.putInt("cell_alpha", alpha);
        bundle.putInt("cell_gravity", gravity);
        bundle.putLong("cell_container", container);


        if (intent != null) {
            bundle.putString("cell_intent", intent.toUri(0));
        }
    }

    public void restoreFromBundle(Bundle bundle) {
        // Each get uses the current field as its default, so keys absent from the bundle leave
        // fields as they are.
        cellType = bundle.getInt("cell_cellType", cellType);

        id = bundle.getLong("cell_id", id);
        cellX = bundle.getInt("cell_cellX", cellX);
        cellY = bundle.getInt("cell_cellY", cellY);
        spanX = bundle.getInt("cell_spanX", spanX);
        spanY = bundle.getInt("cell_spanY", spanY);
        backColor = bundle.getInt("cell_backColor", backColor);
        textColor = bundle.getInt("cell_textColor", textColor);
        alpha = bundle.getInt("cell_alpha", alpha);
        // containsKey guards keep the existing strings when a key is absent; a key stored with a
        // null value still clears the field.
        if (bundle.containsKey("cell_appName")) {
            appName = bundle.getString("cell_appName");
        }
        if (bundle.containsKey("cell_title")) {
            title = bundle.getString("cell_title");
        }
        gravity = bundle.getInt("cell_gravity", gravity);

        container = bundle.getLong("cell_container", container);

        if (bundle.containsKey("cell_intent")) {
            setIntentFromUri(bundle.getString("cell_intent"));
        }
    }

    public static ItemCell fromIntent(Intent intent) {
        // 99 is the fallback type when the extra is missing; a null from CellFactory is returned
        // as is, without loading.
        int cellType = intent.getIntExtra("cell_cellType", 99);
        ItemCell itemCell = CellFactory.getInstance().createCell(cellType);
        if (itemCell != null) {
            itemCell.loadFromIntent(intent);
        }
        return itemCell;
    }

    /**
     * Writes the bitmap as PNG bytes preceded by their length; a missing bitmap is written as length 0.
     */
    protected void writeBitmap(DataOutput out, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            out.writeInt(0);
        } else {
            byte[] data = bitmapToBytes(bitmap);
            if (data == null) {
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                out.write(data);
            }
        }
    }

    /**
     * Read a bitmap from a byte[] stored with {@link #writeBitmap}
     */
    protected Bitmap readBitmap(DataInput in) throws IOException {
        // The payload bytes are consumed even when decoding runs out of memory, which keeps the
        // stream aligned for the fields that follow; a size of 0 or less reads nothing and returns
        // null.
        int size = in.readInt();
        if (size > 0) {
            byte[] data = new byte[size];
            in.readFully(data);
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (OutOfMemoryError e) {
                Logger.warn("appCell save icon outOfMemory!!");
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ItemCell(")
                .append("id=" + id)
                .append(" type=" + cellType)
                .append(" cellX=" + cellX)
                .append(" cellY=" + cellY)
                .append(" spanX=" + spanX)
                .append(" spanY=" + spanY)
                .append(" backColor=" + backColor)
                .append(" textColor=" + textColor)
                .append(" cellAlpha=" + alpha)
                .append(" gravity=" + gravity)
                .append(" appName=" + appName)
                .append(" title=" + title)
                .append(")");
        return sb.toString();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // Presizes the buffer to four bytes per pixel, for example 16384 for 64 by 64; PNG is
        // lossless, so the quality of 100 has no effect.
        int avatarSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        byte[] data = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(avatarSize);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            data = baos.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
        } catch (OutOfMemoryError e) {
            Log.w("Favorite", "Could not write icon");
        }
        return data;
    }

    static void putBitmap(ContentValues values, Bitmap bitmap, String column) {
        // A null bitmap leaves the column out; if encoding fails, the column is put with a null
        // value.
        if (bitmap != null) {
            byte[] data = bitmapToBytes(bitmap);
            values.put(column, data);
        }
    }

    public static int packSpan(int spanX, int spanY) {
        // spanY is not masked, so both spans must fit in 16 bits; 2 and 1 pack to 0x20001.
        return (spanX << 16) | spanY;
    }

    /**
     * Tries this component's candidate URIs in array order and returns the first that parses and
     * is accepted by DatabaseHelper.isResolvable. With no list, or only empty, malformed or
     * unresolvable entries, the given URI comes back unchanged.
     */
    private String resolveLauncherUri(String defaultUri, PackageManager pm, String packageName, String className) {
        String[] strArr = getCandidateComponents(packageName, className, AnallApp.getInstance().getResources());
        if (strArr != null && strArr.length != 0) {
            int len = strArr.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(strArr[i])) {
                    try {
                        Intent tmp = Intent.parseUri(strArr[i], 0);
                        // Candidates that name a component become explicit launcher intents
                        // (ACTION_MAIN, CATEGORY_LAUNCHER) before the resolvability check.
                        if (tmp.getComponent() != null) {
                            tmp.setAction(Intent.ACTION_MAIN)
                                    .addCategory(Intent.CATEGORY_LAUNCHER);
                        }
                        if (DatabaseHelper.isResolvable(pm, tmp)) {
                            defaultUri = tmp.toUri(0);
                            break;
                        }
                    } catch (URISyntaxException e) {
                        continue;
                    }
                }
            }
        }
        return defaultUri;
    }

    /**
     * Returns the whole first resource array, checked in the order below, that contains
     * packageName/className; returns null for an empty package or no match.
     */
    public String[] getCandidateComponents(String packageName, String className, Resources res) {
        String[] candidates = null;
        if (!TextUtils.isEmpty(packageName)) {
            String component = packageName + "/" + className;
            if (containsComponent(res.getStringArray(R.array.cell_app_contact), component)) {
                //通讯录
                candidates = res.getStringArray(R.array.cell_app_contact);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_message), component)) {
                //信息
                candidates = res.getStringArray(R.array.cell_app_message);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_brower), component)) {
                //浏览器
                candidates = res.getStringArray(R.array.cell_app_brower);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_mail), component)) {
                //邮件
                candidates = res.getStringArray(R.array.cell_app_mail);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_gallery), component)) {
                //相册
                candidates = res.getStringArray(R.array.cell_app_gallery);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_camera), component)) {
                //相机
                candidates = res.getStringArray(R.array.cell_app_camera);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_map), component)) {
                //地图
                candidates = res.getStringArray(R.array.cell_app_map);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_music), component)) {
                //音乐
                candidates = res.getStringArray(R.array.cell_app_music);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_market), component)) {
                //应用市场
                candidates = res.getStringArray(R.array.cell_app_market);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_alarm), component)) {
                //闹钟
                candidates = res.getStringArray(R.array.cell_app_alarm);
            } else if (containsComponent(res.getStringArray(R.array.cell_app_calculator), component)) {
                //计算器
                candidates = res.getStringArray(R.array.cell_app_calculator);
            } else if ("com.android.settings".equals(packageName) && "com.android.settings.DateTimeSettings".equals(className)) {
                //时间日期
                String product = Build.PRODUCT;
                // The date-time list is used only when Build.PRODUCT is null or lacks "tita";
                // otherwise the method returns null.
                if (product==null || product.indexOf("tita")==-1) {
                    candidates = res.getStringArray(R.array.cell_app_time);
                }
            } else if ("com.android.settings".equals(packageName) && "com.android.settings.Settings".equals(className)) {
                //系统设置
                candidates = res.getStringArray(R.array.cell_app_settings);
            }
        }
        return candidates;
    }

    /**
     * A hit needs the component text at an index greater than 0 in some entry, so an entry that
     * starts with it does not count; a null or empty array never matches.
     */
    private boolean containsComponent(String[] candidates, String component) {
        if (candidates == null || candidates.length == 0) {
            return false;
        }
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].indexOf(component) > 0) {
                return true;
            }
        }
        return false;
    }

}
