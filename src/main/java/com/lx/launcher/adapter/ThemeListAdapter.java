/*
 * Adapter for theme rows, where each row shows a cover, a name, a price or free label, and a
 * formatted download count. Rows keep a view holder in the view tag, so inflation and view lookup
 * happen once per row view, and recycled views are only refilled.
 */
package com.lx.launcher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.adapter.BaseListAdapter;

import java.util.List;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public class ThemeListAdapter extends BaseListAdapter<ThemeInfo> {

    private Picasso imageLoader;

    public ThemeListAdapter(Context context, List<ThemeInfo> list) {
        super(context, list);
        imageLoader = Picasso.with(context);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ThemeViewHolder {

        @InjectView(id = R.id.screen)
        ImageView icon;

        @InjectView(id = R.id.name)
        TextView nameView;

        @InjectView(id = R.id.price)
        TextView priceView;

        @InjectView(id = R.id.download_time)
        TextView timeView;


        public void bindViews(View view) {
            ViewInjector.inject(view, this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_theme_list, null);
            holder = new ThemeViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }

        // Items are read directly, so the position must be in range and the ThemeInfo at that
        // position non-null.
        ThemeInfo info = items.get(position);

        // Without a small cover no load is started, so a recycled row keeps the image its icon
        // last showed.
        if (info.hasSmallCover()) {
            imageLoader.load(info.getSmallCover())
                    .resizeDimen(R.dimen.screen_width_small, R.dimen.screen_heigh_small)
                    .into(holder.icon);
        }

        holder.nameView.setText(info.getName());

        if (info.isFree()) {
            holder.priceView.setText(R.string.free);
        } else {
            holder.priceView.setText(info.getPriceString());
        }

        // The download count is cast to int before LauncherUtil formats it with the context.
        holder.timeView.setText(LauncherUtil.formatDownloadCount((int) info.getDownTimes(), context));
        return convertView;
    }
}
