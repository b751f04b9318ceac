package com.lx.launcher.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.launcher.setting.bean.ItemData;

import java.util.List;

/**
 * One page of SearchAct's link directory: each cell shows a link's name in the page's text
 * colour, and a click opens the link's URL in the browser.
 */
public class UrlAdapter extends BaseAdapter {
	private Context context;
	private List<ItemData> links;
	private int textColor;
	private View.OnClickListener openListener = new OpenUrlClickListener();

	public UrlAdapter(Context context, List<ItemData> links, int textColor) {
		this.context = context;
		this.links = links;
		this.textColor = textColor;
	}

	@Override
	public int getCount() {
		return links == null ? 0 : links.size();
	}

	@Override
	public ItemData getItem(int position) {
		return links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setTextSize(16);
			text.setOnClickListener(openListener);
		}
		ItemData link = getItem(position);
		text.setTextColor(textColor);
		text.setText(link.getName());
		IndexedClickListener.setPosition(text, position);
		return text;
	}

	private class OpenUrlClickListener extends IndexedClickListener {
		@Override
		public void onClick(View v, int position) {
			String url = getItem(position).getPath();
			if (TextUtils.isEmpty(url))
				return;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ignore) {
			}
		}
	}
}
