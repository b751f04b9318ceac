/*
 * Lists every launchable app with its label and a shrunk icon so the user can pick one. onCreate
 * fills the static appList from a PackageManager query sorted by display name, then binds that
 * list to the ListView through AppListAdapter. The adapter's getView scales oversized icons the
 * first time a row is shown and stores the thumbnail back on the entry. Because appList is static,
 * it outlives the activity, and later instances reuse it instead of querying again. Row clicks are
 * handed to AppPickItemClickListener.
 */
package com.solrano.widget;

import com.lx.launcher8pro2.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.api.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity for selecting an installed application.
 * Displays a list of all launchable apps with their icons and labels.
 */
public class PickAppActivity extends Activity {

    /** Cached list of app info entries, loaded by iterating through installed apps */
    private static List<AppInfo> appList;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_list);
        // Passing true makes loadApps return at once when appList already holds entries, so the
        // query only runs the first time in the process.
        this.loadApps(true);
        this.setupList();
    }

    private void setupList() {
        if (this.listView == null) {
            this.listView = (ListView) findViewById(R.id.app_listview);
        }
        // The adapter wraps the same static list that getView reads by position, so both always
        // see the same entries.
        this.listView.setAdapter(new AppListAdapter(this, appList));
        this.listView.setSelection(0);
        this.listView.setOnItemClickListener(new AppPickItemClickListener(this));
    }

    /**
     * With force true and a list already present, nothing is reloaded; with force false the query
     * always runs and replaces the list's contents.
     */
    private void loadApps(boolean force) {
        if (force && appList != null) {
            return; // already loaded, skip re-query
        }
        // Query all launchable activities
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> results = pm.queryIntentActivities(queryIntent, 0);
        // Sorting by label gives the list its alphabetical order before the entries are built.
        Collections.sort(results, new ResolveInfo.DisplayNameComparator(pm));

        if (results != null) {
            int count = results.size();
            // The list is created once and then cleared and refilled, so a reload replaces the old
            // entries instead of appending duplicates.
            if (appList == null) {
                appList = new ArrayList<AppInfo>(count);
            }
            appList.clear();
            for (int i = 0; i < count; i++) {
                AppInfo appItem = new AppInfo();
                ResolveInfo ri = results.get(i);
                // The label becomes key, the text shown in the row.
                appItem.key = ri.loadLabel(pm).toString();
                // Store the launch intent for this component
                appItem.createLauncherIntent(
                        (new ComponentName(ri.activityInfo.applicationInfo.packageName,
                                ri.activityInfo.name)),
                        (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                // The icon is kept at full size here; scaling happens later in getView.
                appItem.icon = ri.activityInfo.loadIcon(pm);
                appList.add(appItem);
            }
        }
    }

    /**
     * Adapter that scales and displays app icons (capped at 45px) and labels.
     */
    private class AppListAdapter extends ArrayAdapter<AppInfo> {

        private Context context;
        /**
         * Scratch rectangle reused on every bind to hold an icon's bounds while it is drawn at the
         * thumbnail size.
         */
        private Rect drawable_bounds;

        public AppListAdapter(Context context, List<AppInfo> items) {
            super(context, 0, items);
            this.context = context;
            this.drawable_bounds = new Rect();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.layout_app_list_item, parent, false);
            } else {
                view = convertView;
            }

            AppInfo appItem = PickAppActivity.appList.get(position);
            Drawable icon = appItem.icon;

            // Scale icon down to max 45px if original is larger
            if (!appItem.selected) {
                // selected marks an entry whose icon is already a thumbnail, so each icon is
                // scaled at most once. Icons no larger than 45 keep selected false, are checked
                // again on each bind, and are shown unchanged.
                int intrinsicWidth = icon.getIntrinsicWidth();
                int intrinsicHeight = icon.getIntrinsicHeight();
                final int maxDim = 45;

                // These intrinsic sizes are read before this step, so the size check below still
                // uses the icon's original dimensions.
                if (icon instanceof PaintDrawable) {
                    PaintDrawable paintDrawable = (PaintDrawable) icon;
                    paintDrawable.setIntrinsicWidth(maxDim);
                    paintDrawable.setIntrinsicHeight(maxDim);
                }
                // The longer side becomes 45 and the shorter one keeps the ratio. For example,
                // 90x60 gives a ratio of 1.5 and a height of 45/1.5 = 30, so 45x30; 60x90 gives a
                // width of (int)(0.667*45) = 30, so 30x45.
                if (maxDim < intrinsicWidth || maxDim < intrinsicHeight) {
                    float drawableRatio = (float) intrinsicWidth / (float) intrinsicHeight;
                    int scaledWidth = maxDim;
                    int scaledHeight = maxDim;

                    if (intrinsicWidth > intrinsicHeight) {
                        scaledHeight = (int) ((float) maxDim / drawableRatio);
                    } else if (intrinsicHeight > intrinsicWidth) {
                        scaledWidth = (int) (drawableRatio * (float) maxDim);
                    }

                    // Render scaled icon to a bitmap
                    Bitmap.Config config = (icon.getOpacity() != PixelFormat.OPAQUE)
                            ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                    // Icons that are not opaque get ARGB_8888 to keep their alpha; opaque ones use
                    // the smaller RGB_565.
                    Bitmap thumbnail = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
                    Canvas canvas = new Canvas(thumbnail);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, 0));
                    // The old bounds are saved and restored afterwards, so the drawable is left as
                    // it was before this drawing.
                    drawable_bounds.set(icon.getBounds());
                    icon.setBounds(0, 0, scaledWidth, scaledHeight);
                    icon.draw(canvas);
                    icon.setBounds(drawable_bounds); // restore original bounds

                    // The entry's icon is replaced, so later binds show the cached thumbnail.
                    icon = new BitmapDrawable(context.getResources(), thumbnail);
                    appItem.icon = icon;
                    appItem.selected = true;
                }
            }

            TextView textView = (TextView) view.findViewById(R.id.label);
            // Intrinsic bounds make the row draw the thumbnail at its scaled size.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            textView.setText(appItem.key);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablePadding(10);
            textView.setPadding(10, 10, 10, 10);
            return view;
        }
    }
}
