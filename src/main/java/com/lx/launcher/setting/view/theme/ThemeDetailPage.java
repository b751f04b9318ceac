/*
 * Shows the details of one theme: title, price, designer, rating, rating count, description and
 * screenshots. onLoad reads the ThemeInfo stored under "detail" in the page arguments and requests
 * its detail from ThemeApi; if the theme is missing, it finishes the activity. onSuccess binds a
 * type 5 response into the injected views. The fetched ThemeDetail is kept, so a later onLoad,
 * after onDetach resets loading, sends no new request. Tapping the title opens the comments
 * activity for the theme read in onLoad.
 */
package com.lx.launcher.setting.view.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.common.util.Logger;
import com.lx.launcher.api.ApiUtils;
import com.lx.launcher.api.ThemeApi;
import com.lx.launcher.model2.ThemeDetail;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.ThemeCommentAct;
import com.lx.launcher.setting.adapter.TagAdapter;
import com.lx.launcher.setting.view.base.NetworkPage;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.http.ResponseResult;

import java.util.ArrayList;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public class ThemeDetailPage extends NetworkPage implements View.OnClickListener {
	@InjectView(id = R.id.title)
	private TextView titleView;
	@InjectView(id = R.id.author)
	private TextView authorView;
	@InjectView(id = R.id.price)
	private TextView priceView;
	@InjectView(id = R.id.time)
	private TextView timeView;
	@InjectView(id = R.id.description)
	private TextView descriptionView;

	@InjectView(id = R.id.screen)
	private GridView screenGrid;
	@InjectView(id = R.id.rating)
	RatingBar ratingBar;

	private ThemeDetail detail;
	private ThemeInfo theme;

	public ThemeDetailPage(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		// Injects the views and makes only the title clickable; this runs during the NetworkPage
		// constructor.
		ViewInjector.inject(getView2(), this);
		titleView.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_theme_detail2;
	}

	@Override
	public void onSuccess(int typeId, int responseCode, Header[] headers,
			ResponseResult result) {
		switch (typeId) {
		case 5: {
			if (ApiUtils.isNonNull(result)) {
				ThemeDetail detail = (ThemeDetail) result.getPayload();
				// A null payload leaves the current view content and the cached detail as they
				// were.
				if (detail != null) {
					this.detail = detail;
					bindDetail(this.detail);
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Once a detail has arrived, reloading sends no request and binds nothing new.
		if (detail == null) {
			Bundle bundle = getArguments();
			if (bundle != null && bundle.containsKey("detail")) {
				ThemeInfo theme = null;
				theme = (ThemeInfo) bundle.getSerializable("detail");
				if (theme == null) {
					Logger.debug("theme is null");
					finish();
				} else {
					this.theme = theme;
					loadDetail();
				}
			} else {
				Logger.debug("theme empty");
				finish();
			}
		}
	}

	private void loadDetail() {
		// Passes the theme's extra info along with its id; the reply comes back to onSuccess as
		// type 5.
		ThemeApi.getInstance(getActivity()).getThemeDetail(theme.getThemeId(),
				theme.getExtraInfo(), getRequestCallback());
	}

	private void bindDetail(ThemeDetail detail) {
		if (detail == null) {
			Logger.debug("detail is null");
			showToastRes(R.string.data_load_fail);
		} else {
			titleView.setText(detail.getName());
			// Free themes show the fixed free label instead of the price string.
			if (detail.isFree()) {
				priceView.setText(R.string.free);
			} else {
				priceView.setText(detail.getPriceString());
			}
			setDesignerName(detail.getCreatorName());
			ratingBar.setRating(detail.getRate());
			// The rating count is formatted by LauncherUtil.formatDownloadCount and inserted into
			// the score string.
			timeView.setText(getActivity().getString(R.string.score,
					LauncherUtil.formatDownloadCount(detail.getRateTimes(),
							getActivity())));
			descriptionView.setText(detail.getDescription());
			String[] photos = detail.getPhotos();
			if (photos != null && photos.length > 0) {
				bindScreens(photos);
			}
		}
	}

	private void setDesignerName(String name) {
		// Puts the name in double quotes inside a fixed designer label.
		authorView.setText(String.format("\"%s\"设计", name));
	}

	private void bindScreens(String[] photos) {
		if (photos != null && photos.length > 0) {
			// TagAdapter takes an ArrayList, so the array is copied; each call sets a new adapter
			// on the grid.
			ArrayList<String> list = new ArrayList<String>(photos.length);
			for (String str : photos) {
				list.add(str);
			}
			TagAdapter adapter = new TagAdapter(getActivity(), list);
			screenGrid.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Takes the id and title from the argument theme rather than from the fetched detail, so
		// it depends on onLoad having run.
		Intent intent = new Intent(getActivity(), ThemeCommentAct.class);
		intent.putExtra("theme_id", theme.getThemeId());
		intent.putExtra("theme_title", theme.getName());
		getActivity().startActivity(intent);
	}

}
