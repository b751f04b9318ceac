/*
 * Screen for picking a widget element. onCreate sets up the list and asks
 * WidgetFileManager.loadWidgetList for entries, which come back through onListLoaded. That method
 * stores the list and posts WidgetRefreshRunnable so the adapter redraws on the handler's thread.
 * Tapping a row opens a confirmation dialog through WidgetItemClickListener.
 */
package com.solrano.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.api.ForecastItem;

import java.util.List;

/**
 * 小部件选择页面.
 */
public class WidgetActivity extends Activity implements WidgetFileManager.WidgetListListener {
    /**
     * Null until onListLoaded runs; the adapter treats null as empty.
     */
    List<ForecastItem> widgets;
    WidgetAdapter adapter;
    private Handler handler;
    private Runnable refreshRunnable = new WidgetRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WidgetResources.Layout.act_widget_list);
        handler = new Handler();
        adapter = new WidgetAdapter();
        ListView lv = (ListView) findViewById(WidgetResources.ViewId.lv_widget);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new WidgetItemClickListener(this));
        // Called after the adapter and handler exist, because onListLoaded uses the handler and
        // the posted refresh uses the adapter.
        WidgetFileManager.loadWidgetList(this);
    }

    @Override
    public void onListLoaded(List<ForecastItem> data) {
        // Whichever thread calls this, only notifyDataSetChanged is posted to the handler; the
        // reference itself is assigned on the calling thread.
        widgets = data;
        handler.post(refreshRunnable);
    }

    /**
     * 小部件元素适配器.
     */
    class WidgetAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public WidgetAdapter() {
            inflater = LayoutInflater.from(WidgetActivity.this);
        }

        @Override
        public int getCount() {
            return widgets == null ? 0 : widgets.size();
        }

        @Override
        public Object getItem(int position) {
            return widgets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WidgetHolder holder;
            View view = convertView;

            // Rows are recycled through the WidgetHolder kept in the view tag; lookups by id run
            // only when a new row is inflated.
            if (view == null) {
                view = inflater.inflate(WidgetResources.Layout.act_widget_list_item, null);
                holder = new WidgetHolder();
                holder.icon = (ImageView) view.findViewById(WidgetResources.ViewId.widget_icon);
                holder.name = (TextView) view.findViewById(WidgetResources.ViewId.widget_name);
                holder.date = (TextView) view.findViewById(WidgetResources.ViewId.widget_date);
                view.setTag(holder);
            } else {
                holder = (WidgetHolder) view.getTag();
            }

            ForecastItem item = widgets.get(position);
            holder.name.setText(item.getTitle());
            holder.date.setText(item.formatTime());
            setIconBitmap(holder.icon, item.getImage());
            return view;
        }

        /**
         * 设置图标,无图片时显示默认图.
         * 
         * @param icon 图标
         * @param bitmap 图片
         */
        private void setIconBitmap(ImageView icon, Bitmap bitmap) {
            // A null image falls back to the default_pic drawable, so a recycled row does not keep
            // the previous item's picture.
            if (bitmap == null) {
                icon.setImageResource(WidgetResources.Drawable2.default_pic);
            } else {
                icon.setImageBitmap(bitmap);
            }
        }

        /**
         * 小部件元素容器.
         */
        class WidgetHolder {
            ImageView icon;
            TextView name;
            TextView date;
        }
    }
}
