/*
 * Base for the app's preference files: typed get and put helpers over one SharedPreferences file,
 * plus the ValueStore stream format. Subclasses pass a file name and the keys to keep local. Every
 * setter commits at once, while readFrom batches a whole import into one Editor. Export and import
 * share the type codes below, so changing either side means changing both.
 */
package com.lx.launcher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lx.launcher.db.ValueStore;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A SharedPreferences file that a theme file can carry. writeTo writes every theme value of the
 * file as count, then key, type byte and value; readFrom reads them back into an Editor that the
 * caller commits. Keys named by privateKeys (passwords, mail, licence and time stamps) stay on the
 * phone and are neither written nor overwritten.
 */
public abstract class PrefStore implements ValueStore {
    /**
     * Type tags written as one byte after each key; theme files already hold these numbers, so
     * they must stay as they are.
     */
    private static final int TYPE_INT = 0;
    private static final int TYPE_LONG = 1;
    private static final int TYPE_BOOLEAN = 2;
    private static final int TYPE_FLOAT = 3;
    private static final int TYPE_STRING = 4;

    protected final Context context;
    protected final SharedPreferences prefs;
    private final List<String> privateKeys;

    protected PrefStore(Context context, String name, String... privateKeys) {
        // Holding the application context keeps a passed-in Activity from being retained by a
        // long-lived store.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Keys are compared by equals in both directions; an empty list makes every value part of
        // the theme.
        this.privateKeys = Arrays.asList(privateKeys);
    }

    /** The preferences file itself, for listening to changes. */
    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    protected int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    protected void putInt(String key, int value) {
        // commit writes synchronously, so a getter called right after sees the value; each setter
        // is its own write.
        prefs.edit().putInt(key, value).commit();
    }

    protected long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    protected void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    protected boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    protected void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    protected String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        // Both loops walk this one map, so the count written first always matches the entries that
        // follow.
        Map<String, ?> all = prefs.getAll();
        int count = 0;
        for (Map.Entry<String, ?> e : all.entrySet()) {
            if (isThemeValue(e.getKey(), e.getValue())) {
                count++;
            }
        }
        output.writeInt(count);
        // Example: theme_mode = 1 becomes writeUTF("theme_mode"), byte 0 and int 1, and readFrom
        // reads the same three fields back.
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object value = e.getValue();
            if (!isThemeValue(e.getKey(), value)) {
                continue;
            }
            output.writeUTF(e.getKey());
            if (value instanceof Integer) {
                output.writeByte(TYPE_INT);
                output.writeInt((Integer) value);
            } else if (value instanceof Long) {
                output.writeByte(TYPE_LONG);
                output.writeLong((Long) value);
            } else if (value instanceof Boolean) {
                output.writeByte(TYPE_BOOLEAN);
                output.writeBoolean((Boolean) value);
            } else if (value instanceof Float) {
                output.writeByte(TYPE_FLOAT);
                output.writeFloat((Float) value);
            } else {
                output.writeByte(TYPE_STRING);
                output.writeUTF((String) value);
            }
        }
    }

    private boolean isThemeValue(String key, Object value) {
        // String sets have no type code in the format, so they are left out, and so are nulls.
        return !privateKeys.contains(key) && value != null && !(value instanceof java.util.Set);
    }

    /**
     * Returns the Editor holding the values read; nothing is stored until it is committed.
     */
    @Override
    public Object readFrom(DataInput input, int version) throws IOException {
        SharedPreferences.Editor editor = prefs.edit();
        int count = input.readInt();
        for (int i = 0; i < count; i++) {
            String key = input.readUTF();
            int type = input.readByte();
            // The value is read even for a private key, so the stream stays positioned on the next
            // key.
            boolean skip = privateKeys.contains(key);
            switch (type) {
                case TYPE_INT: {
                    int v = input.readInt();
                    if (!skip) editor.putInt(key, v);
                    break;
                }
                case TYPE_LONG: {
                    long v = input.readLong();
                    if (!skip) editor.putLong(key, v);
                    break;
                }
                case TYPE_BOOLEAN: {
                    boolean v = input.readBoolean();
                    if (!skip) editor.putBoolean(key, v);
                    break;
                }
                case TYPE_FLOAT: {
                    float v = input.readFloat();
                    if (!skip) editor.putFloat(key, v);
                    break;
                }
                case TYPE_STRING: {
                    String v = input.readUTF();
                    if (!skip) editor.putString(key, v);
                    break;
                }
                default:
                    // An unknown tag leaves the value's length unknown, so reading cannot go on;
                    // the uncommitted Editor is dropped and nothing is stored.
                    throw new IOException("unknown value type " + type + " for " + key);
            }
        }
        // Keys absent from the stream keep their current values, because the editor only puts and
        // never clears.
        return editor;
    }
}
