/*
 * Screen for choosing a weather icon style. onCreate reads the current style from the "icon_type"
 * extra (default 2), sizes the layout from the screen width, and starts IconLoaderThread. That
 * thread builds one IconGroup per style and passes the list to updateGroups, which swaps groups
 * and redraws on the handler's thread. IconAdapter shows each group as a title plus four icons and
 * highlights the current style.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标列表页面.
 */
public class WeatherIconActivity extends Activity {
    /**
     * Replaced wholesale on the main thread by updateGroups; null counts as empty in getCount.
     */
    List<IconGroup> groups;
    IconAdapter adapter;
    private Handler handler;
    private Runnable refreshRunnable = new IconRefreshRunnable(this);
    /**
     * Size factor from computeScale, applied to the 40-unit icon width in IconAdapter.
     */
    private float scale;
    private int screenWidth;
    /**
     * Style type passed in by the caller; the matching group's title is drawn in a highlight
     * colour.
     */
    private int iconType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WidgetResources.Layout.act_weather_icon_list);
        iconType = getIntent().getIntExtra("icon_type", 2);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // screenWidth must be assigned before computeScale, and both must be set before
        // IconAdapter is built, because its constructor derives icon size and margin from them.
        scale = computeScale();

        handler = new Handler();
        adapter = new IconAdapter(this);
        groups = new ArrayList<WeatherIconActivity.IconGroup>();
        ListView listView = (ListView) findViewById(WidgetResources.ViewId.lv_weather_icon);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new IconItemClickListener(this));

        loadIcons();
    }

    /**
     * 加载资源图标列表.
     */
    private void loadIcons() {
        Thread task = new IconLoaderThread(this);
        task.setDaemon(true);
        task.start();
    }

    /**
     * 加载图片
     * 
     * @param path 路径
     * @return {@link Bitmap}
     */
    Bitmap loadBitmap(String path) {
        // Checks the shared BitmapCache first. A missing or recycled entry is reloaded from assets
        // and cached only if the new bitmap is non-null and not recycled, so the result may still
        // be null.
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = WidgetUtils.loadAssetBitmap(this, path);

            if (bitmap != null && !bitmap.isRecycled()) {
                BitmapCache.getInstance().putBitmap(path, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * 更新数据.
     * 
     * @param data 数据
     */
    void updateGroups(final List<IconGroup> data) {
        // Runs on the loader thread. The reference is swapped and the adapter notified together
        // on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                groups = data;
                // Calls IconRefreshRunnable directly, since this code already runs on the
                // handler's thread.
                refreshRunnable.run();
            }
        });
    }

    /**
     * 计算适配比例缩放系数.
     * 
     * @return 系数
     */
    private float computeScale() {
        // Thresholds are screen widths in pixels: e.g. 1080 gives 1.12, 800 gives 1.06, 480 gives
        // 1.0, and anything under 480 gives 0.9.
        if (screenWidth >= 1080) {
            return 1.12f;
        } else if (screenWidth >= 720) {
            return 1.06f;
        } else if (screenWidth >= 480) {
            return 1.0f;
        } else {
            return 0.9f;
        }
    }

    /**
     * 图标布局参数.
     * 
     * @param lp 布局参数
     * @param left 左边距
     * @param right 右边距
     * @return 布局参数
     */
    private LinearLayout.LayoutParams iconLayoutParams(LinearLayout.LayoutParams lp, int left, int right) {
        // The passed LayoutParams object is mutated and returned, so every icon given iconParams
        // shares one set of margins; top and bottom are 5 units converted by LayoutUtils.
        int top = (int) LayoutUtils.dimensionToPixels(this, 5.0f);
        int bottom = top;
        lp.setMargins(left, top, right, bottom);
        return lp;
    }

    /**
     * 图标组.
     */
    class IconGroup {
        public int type;
        public String title;
        public List<Bitmap> icons;

        public IconGroup(int type, String title, List<Bitmap> icons) {
            this.type = type;
            this.title = title;
            this.icons = icons;
        }
    }

    /**
     * 图标适配器.
     */
    class IconAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        private LinearLayout.LayoutParams iconParams;
        private int iconMargin;

        public IconAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            // The icon side is 40 times scale, truncated; e.g. scale 1.12 gives 44.
            int childWidth = (int) (40 * scale);
            iconParams = LayoutUtils.createLinearLayoutParams(childWidth, childWidth);
            // The width left after four icons and two 15-unit side paddings is split into 8
            // margins, left and right of each icon. E.g. width 1080, icons 44 and 45 px per
            // padding give (1080-176-90)/8 = 101.
            iconMargin = (int) (screenWidth - iconParams.width * 4 - LayoutUtils.dimensionToPixels(context, 15.0f) * 2.0f) / 8;
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IconHolder holder;
            View view = convertView;

            // A holder is created once per inflated row and cached in the view tag, so the view
            // lookups and layout params run only for new rows.
            if (view == null) {
                view = inflater.inflate(WidgetResources.Layout.act_weather_icon_list_item, null);
                holder = new IconHolder();
                holder.title = (TextView) view.findViewById(WidgetResources.ViewId.tv_title);
                holder.icon1 = (ImageView) view.findViewById(WidgetResources.ViewId.iv_icon1);
                holder.icon2 = (ImageView) view.findViewById(WidgetResources.ViewId.iv_icon2);
                holder.icon3 = (ImageView) view.findViewById(WidgetResources.ViewId.iv_icon3);
                holder.icon4 = (ImageView) view.findViewById(WidgetResources.ViewId.iv_icon4);
                holder.icon1.setLayoutParams(iconLayoutParams(iconParams, iconMargin, iconMargin));
                holder.icon2.setLayoutParams(iconLayoutParams(iconParams, iconMargin, iconMargin));
                holder.icon3.setLayoutParams(iconLayoutParams(iconParams, iconMargin, iconMargin));
                holder.icon4.setLayoutParams(iconLayoutParams(iconParams, iconMargin, iconMargin));
                view.setTag(holder);
            } else {
                holder = (IconHolder) view.getTag();
            }

            IconGroup group = groups.get(position);

            // The group matching the style passed in is highlighted; the others get white text.
            if (group.type == iconType) {
                holder.title.setTextColor(0xFFFF6100);
            } else {
                holder.title.setTextColor(0xFFFFFFFF);
            }

            holder.title.setText(group.title);
            // Expects each group to hold at least four bitmaps, as IconLoaderThread builds them.
            holder.icon1.setImageBitmap(group.icons.get(0));
            holder.icon2.setImageBitmap(group.icons.get(1));
            holder.icon3.setImageBitmap(group.icons.get(2));
            holder.icon4.setImageBitmap(group.icons.get(3));
            return view;
        }

        /**
         * 分类图标容器.
         */
        class IconHolder {
            TextView title;
            ImageView icon1;
            ImageView icon2;
            ImageView icon3;
            ImageView icon4;
        }
    }
}
