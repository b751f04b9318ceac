/*
 * Shows the comments of one theme in a list. The theme arrives as a serialized ThemeInfo under
 * "detail" in the page arguments, so setArguments must be called before loadContent triggers
 * onLoad; if it is missing, the hosting activity is finished. onLoad asks ThemeApi for page 1 of
 * the comments. For type 9 responses, onSuccess creates the adapter on the first data, replaces
 * its items when the page number is 1 and appends them otherwise. An empty page hides the list and
 * shows the empty text.
 */
package com.lx.launcher.setting.view.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.common.util.Logger;
import com.lx.launcher.api.ApiUtils;
import com.lx.launcher.api.ThemeApi;
import com.lx.launcher.model2.CommentInfo;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.view.base.NetworkPage;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.adapter.BaseListAdapter;
import com.lansavik.general.base.http.ResponseResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public class ThemeCommentPage extends NetworkPage {
	private ThemeInfo theme;
	@InjectView(id = R.id.list)
	private ListView listView;
	@InjectView(id = R.id.empty_text)
	private TextView emptyText;
	private CommentAdapter adapter;

	public ThemeCommentPage(Activity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(int typeId, int responseCode, Header[] headers,
			ResponseResult result) {
		// Only type 9 responses are handled; all others are ignored.
		switch (typeId) {
		case 9: {
			if (ApiUtils.isNonNull(result)) {
				PageResult page = (PageResult) result.getPayload();
				if (!page.isEmpty()) {
					// Page 1 means a fresh load, so it replaces the items rather than appending;
					// pageNo 2, for example, adds its items after those of the first page.
					boolean replace = page.pageNo == 1;
					setComments(page.items, replace);

				} else {
					// Any empty page, including a later one, swaps the list out for the empty
					// text.
					listView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
			}

			break;
		}
		}
	}

	@Override
	public void onFailure(int typeId, int statusCode, Header[] headers,
			ResponseResult errorResponse, Throwable e) {
		super.onFailure(typeId, statusCode, headers, errorResponse, e);
	}

	@Override
	public void initData() {
		// Fills the @InjectView fields from the inflated layout; this runs from the NetworkPage
		// constructor.
		ViewInjector.inject(getView2(), this);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("detail")) {
			ThemeInfo theme = null;
			theme = (ThemeInfo) bundle.getSerializable("detail");
			if (theme == null) {
				Logger.debug("theme is null");
				finish();
			} else {
				this.theme = theme;
				loadComments();
			}
		} else {
			Logger.debug("theme empty");
			finish();
		}
	}

	@Override
	public void loadContent() {
		super.loadContent();
	}

	private void loadComments() {
		// Skips the request when comments are already shown, so a reload after onDetach keeps the
		// existing list.
		if (adapter == null || adapter.isEmpty()) {
			ThemeApi.getInstance(getActivity()).listComments(
					theme.getThemeId(), 1, getRequestCallback());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_theme_comment_list;
	}

	private void setComments(List<CommentInfo> items, boolean replace) {
		// The first successful page creates the adapter whatever the value of replace.
		if (adapter == null) {
			adapter = new CommentAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		} else {
			if (!replace) {
				adapter.addItems(items);
			} else {
				adapter.replaceItems(items);
			}
		}

	}

	private class CommentAdapter extends BaseListAdapter<CommentInfo> {

		public CommentAdapter(Context context, List<CommentInfo> list) {
			super(context, list);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so item ids cannot tell comments apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			// Rows are recycled: a new view is inflated and its holder bound only when no
			// convertView is offered; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.item_theme_comment2, null);
				holder = new CommentViewHolder();
				holder.bindView(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			CommentInfo comment = items.get(position);
			holder.nickView.setText(comment.getCommentName());
			holder.ratingView.setRating(comment.getRate());
			holder.brandView.setText(getActivity().getString(R.string.from)
					+ comment.getBrand());
			holder.contentView.setText(comment.getContent());
			// pubtime is parsed with a pattern that includes milliseconds and then re-formatted as
			// year/month/day; if parsing fails, the stack trace is printed and only the label text
			// is shown.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS");
			SimpleDateFormat dataSdf = new SimpleDateFormat("yyyy/MM/dd");
			Date date = null;
			try {
				date = sdf.parse(comment.getPubtime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.dateView.setText(getActivity().getString(
					R.string.theme_comment_data)
					+ (date != null ? dataSdf.format(date) : ""));

			return convertView;
		}

		private class CommentViewHolder {
			@InjectView(id = R.id.tv_nick)
			TextView nickView;
			@InjectView(id = R.id.rating)
			RatingBar ratingView;
			@InjectView(id = R.id.tv_brand)
			TextView brandView;
			@InjectView(id = R.id.tv_data)
			TextView dateView;
			@InjectView(id = R.id.tv_content)
			TextView contentView;

			/**
			 * Fills the holder's annotated views from one inflated row.
			 */
			public void bindView(View view) {
				ViewInjector.inject(view, this);
			}
		}

	}
}
