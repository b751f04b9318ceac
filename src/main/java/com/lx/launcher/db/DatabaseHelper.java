/*
 * Opens the launcher's SQLite database through one lazily built helper shared by the process. On
 * first creation it makes the cell and app tables and then fills the cell table from the
 * cell_default XML resource: each start tag under the root becomes one row whose icon is stored
 * either as bytes or as a resource name. A row's launch intent comes from its package, class or
 * action attributes and may be replaced by the first resolvable URI from a per-package string
 * array. Some cell types also copy their intent URI into preferences, and an upgrade from version
 * 1 adds a column through CellDao.
 */
package com.lx.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.app.common.util.PrefUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getDatabase call, using the application instance as its context.
     */
    private static DatabaseHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one helper. Returns null instead of
     * throwing when a writable database cannot be opened with an SQLiteException.
     */
    static synchronized SQLiteDatabase getDatabase() {
        if (instance == null)
            instance = new DatabaseHelper(AnallApp.getInstance());
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
        } catch (SQLiteException ex) {
        }
        return db;
    }

    private Context context;

    private DatabaseHelper(Context context) {
        // File name and schema version 2; a stored database at a lower version goes through
        // onUpgrade with its old number.
        this(context, "anallLauncher.db", null, 2);
    }

    protected DatabaseHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 falls through into default, so only an upgrade from version 1 calls
        // addIcon2Column and any other old version changes nothing.
        switch (oldVersion) {
            case 1:
                CellDao.addIcon2Column(db);
            default:
                break;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet; default cells are inserted after both tables
        // exist.
        CellDao.createTable(db);
        AppTable.createTable(db);
        insertDefaultCells(db);
    }

    /**
     * Returns the number of elements processed. A parse or IO error ends reading early and returns
     * the count so far, and rows already inserted stay.
     */
    private int insertDefaultCells(SQLiteDatabase db) {
        // A single base intent is shared by every cell that has a component but no action, and
        // buildCellIntent sets its component in place, so each cell's URI is taken before the next
        // cell changes it.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int count = 0;
        // One ContentValues is reused and cleared at the start of each element, so icon, iconRes
        // or other keys from a previous cell are not carried over.
        ContentValues values = new ContentValues();
        try {
            final PackageManager packageManager = context.getPackageManager();
            final Resources resources = context.getResources();
            final XmlResourceParser parser = resources.getXml(R.xml.cell_default);
            final AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            // Skips the prolog and any text until the first start tag or the end of the document.
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
            }

            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found!!");
            }

            String name = parser.getName();
            // The root must be Cells; otherwise the exception is caught below and no rows are
            // inserted.
            if (!name.equals("Cells")) {
                throw new XmlPullParserException("Unexpected start tag: found " + name + ", expected Cells");
            }

            // Root depth: the loop ends only at the end tag on this depth, so nested end tags do
            // not stop it and every start tag inside the root, at any depth, becomes a row.
            final int depth = parser.getDepth();
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                    && type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    values.clear();
                    // Attributes are read by index into R.styleable.Cell with defaults: positions
                    // and gravity are 0, spans are 1, and textColor, backColor and widgetId are
                    // 0xffffffff, which is -1 as an int.
                    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Cell);
                    int cellType = a.getInt(7, 0x38001);
                    values.put("cellType", cellType);
                    values.put("title", a.getString(13));
                    values.put("cellX", a.getInt(3, 0));
                    values.put("cellY", a.getInt(4, 0));
                    values.put("spanX", a.getInt(5, 1));
                    values.put("spanY", a.getInt(6, 1));
                    values.put("textColor", a.getInt(8, 0xffffffff));
                    values.put("backColor", a.getInt(9, 0xffffffff));
                    values.put("gravity", a.getInt(10, 0x0));
                    values.put("widgetId", a.getInt(11, 0xffffffff));
                    values.put("alpha", 0xffff);

                    //一些系统内置icon，需要使用资源加载，而不保存bytes数据
                    //而一些自定义或资源里没有的，保存bytes数据
                    String iconRes = a.getString(12);
                    Bitmap icon = LauncherUtil.loadAssetBitmap(context, iconRes);
                    // A loadable asset is stored as bytes with iconType 0, and the bitmap is
                    // recycled only after bitmapToBytes has encoded it; otherwise only the name is
                    // kept, with iconType 1.
                    if (icon != null) {
                        byte[] bytes = ItemCell.bitmapToBytes(icon);
                        values.put("iconType", 0);
                        values.put("icon", bytes);
                        icon.recycle();
                    } else {
                        values.put("iconType", 1);
                        values.put("iconRes", iconRes);
                    }

                    // Null when the element has neither both package and class nor an action, in
                    // which case the intent column gets null.
                    String intentUri = buildCellIntent(a, intent, packageManager);
                    values.put("intent", intentUri);
                    // Recycled after the last read from it, since a new TypedArray is obtained for
                    // each element.
                    a.recycle();
                    db.insert("cell", null, values);
                    count++;

                    //保存默认的一些桌面单元格配置
                    switch (cellType & 0xfff) {
                        case 4:
                            PrefUtils.putString(context, "cell_time", intentUri);
                            break;

                        case 5:
                            PrefUtils.putString(context, "cell_gallery", intentUri);
                            break;

                        case 6:
                            PrefUtils.putString(context, "cell_contact", intentUri);
                            break;

                        case 7:
                            PrefUtils.putString(context, "cell_lock", intentUri);
                            break;

                        case 17:
                            PrefUtils.putString(context, "cell_clock", intentUri);
                            break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            Log.w("DBHelper", "Got Exception parser default cells");
        } catch (IOException e) {
            Log.w("DBHelper", "Got Exception parser default cells");
        }
        return count;
    }

    /**
     * Returns null unless the element has both package and class or has an action. An action
     * builds a new intent with NEW_TASK; otherwise the shared launcher intent is used. Either
     * intent gets a component when both package and class are given, and resolveLaunchIntent may
     * then replace the result.
     */
    private String buildCellIntent(TypedArray a, Intent intent, PackageManager packageManager) {
        String intentUri = null;

        final String pkg = a.getString(0);
        final String cls = a.getString(1);
        final String action = a.getString(2);
        if ((pkg != null && cls != null) || action != null) {
            Intent ii = intent;
            if (action != null) {
                ii = new Intent(action);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (pkg != null && cls != null) {
                ii.setComponent(new ComponentName(pkg, cls));
            }

            ii = resolveLaunchIntent(ii, packageManager, pkg, cls);
            // The chosen intent is serialized into the form stored in the intent column and in
            // preferences.
            intentUri = ii.toUri(0);
        }

        return intentUri;
    }

    /**
     * Tries each URI from the package's candidate array in order and returns the first one that
     * parses and resolves, skipping blank or malformed entries. With no array, an empty array or
     * no match, the given intent is returned unchanged.
     */
    private Intent resolveLaunchIntent(Intent intent, PackageManager packageManager,
                                       String pkg, String cls) {
        final String[] defaultIntentUris = getDefaultIntentUris(pkg, cls, context.getResources());
        if (defaultIntentUris == null || defaultIntentUris.length == 0) {
            return intent;
        }

        for (String defaultIntentUri : defaultIntentUris) {
            if (TextUtils.isEmpty(defaultIntentUri)) {
                continue;
            }

            Intent defaultIntent = null;
            try {
                defaultIntent = Intent.parseUri(defaultIntentUri, 0);
                if (defaultIntent.getComponent() != null) {
                    //为指定了组件的Intent补上启动用的action和category
                    defaultIntent.setAction(Intent.ACTION_MAIN);
                    defaultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                }
            } catch (URISyntaxException e) {
                continue;
            }

            // isResolvable also pins the candidate to its resolved activity's package and class,
            // so the stored URI names that activity.
            if (!isResolvable(packageManager, defaultIntent)) {
                continue;
            }

            intent = defaultIntent;
            break;
        }

        return intent;
    }

    /**
     * Returns true only when the intent resolves under MATCH_DEFAULT_ONLY to an activity that is
     * both exported and enabled, and in that case it rewrites the intent's class name to that
     * activity. A null intent or a failed resolve gives false and leaves the intent as it was.
     */
    public static boolean isResolvable(PackageManager pManager, Intent intent) {
        boolean result = false;

        if (intent != null) {
            ResolveInfo resolveInfo = pManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                if (resolveInfo.activityInfo.exported && resolveInfo.activityInfo.enabled) {
                    result = true;
                }
                if (result) {
                    intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                }
            }
        }

        return result;
    }

    /**
     * Maps a package, and for some packages also a class, to a string-array resource of candidate
     * intent URIs. Returns null for an empty package or for any pair not listed. The contacts and
     * settings packages match only on specific class names, so the same package with another class
     * gets null.
     */
    public static String[] getDefaultIntentUris(String pkg, String cls, Resources resources) {
        String[] defaultIntentUris = null;
        if (!TextUtils.isEmpty(pkg)) {
            if ("com.android.mms".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_message);
            } else if ("com.android.contacts".equals(pkg)
                    && ".activities.TwelveKeyDialer".equals(cls)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_dial);
            } else if ("com.android.browser".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_brower);
            } else if ("com.android.email".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_mail);
            } else if ("com.android.gallery".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_gallery);
            } else if ("com.android.camera".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_camera);
            } else if ("com.android.contacts".equals(pkg)
                    && "com.android.contacts.DialtactsContactsEntryActivity".equals(cls)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_contact);
            } else if ("com.google.android.apps.maps".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_map);
            } else if ("com.android.music".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_music);
            } else if ("com.android.vending".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_market);
            } else if ("com.android.deskclock".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_alarm);
            } else if ("com.android.calculator2".equals(pkg)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_calculator);
            } else if ("com.android.settings".equals(pkg) && "com.android.settings.DateTimeSettings".equals(cls)) {
                String buildProduct = Build.PRODUCT;
                // The time array is used only when Build.PRODUCT is null or lacks the checked
                // substring; otherwise this pair gets null.
                if (buildProduct == null || buildProduct.indexOf("tita") == -1) {
                    defaultIntentUris = resources.getStringArray(R.array.cell_app_time);
                }
            } else if ("com.android.settings".equals(pkg) && "com.android.settings.Settings".equals(cls)) {
                defaultIntentUris = resources.getStringArray(R.array.cell_app_settings);
            }
        }

        return defaultIntentUris;
    }

}
