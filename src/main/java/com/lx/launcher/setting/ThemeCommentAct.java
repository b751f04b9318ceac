/*
 * Collects a one-to-five star score and a text comment for one theme and posts them to the theme
 * server. onCreate picks text and background colours from the theme mode and builds the views with
 * those colours. It then fills the title from the launching intent's "theme_id" and "theme_title"
 * extras. Star taps and the confirm and cancel buttons go to separate listener objects that call
 * back into setScore and submitComment. The post runs through requestHelper, whose reply reaches
 * this activity's ResponseListener methods, where only onSuccess acts.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.NoSearchAct;
import com.lx.launcher.api.ApiUtils;
import com.lx.launcher.api.ThemeApi;
import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseListener;
import com.lansavik.general.base.http.ResponseResult;

import org.apache.http.Header;

public class ThemeCommentAct extends NoSearchAct implements ResponseListener {
	private LinearLayout rootLayout;
	private TextView titleView;
	private TextView themeTitleView;
	private TextView scoringView;
	private TextView writeView;
	private ImageView star1View;
	private ImageView star2View;
	private ImageView star3View;
	private ImageView star4View;
	private ImageView star5View;
	EditText commentEditText;

	private TextView confirmTextView;
	private TextView cancelTextView;

	private ListenerResponseHandler requestHelper;
	/** 主题ID */
	private long themeId;
	/** 评分 */
	int score;
	/** 文字颜色 */
	private int textColor;
	/** 背景色 */
	private int backgroundColor;
	/** 主题模式 */
	private int themeMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reports cancelled to the caller unless a later setResult call replaces it.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.act_theme_comment);
		requestHelper = new ListenerResponseHandler(this);

		// 主题模式
		themeMode = ThemeConfig.getThemeMode();
		// Modes 1 and 2 give white text on black and mode 0 gives black on white; the colours must
		// be set here, before initViews applies them.
		if (themeMode == 1) {
			textColor = 0xffffffff;
			backgroundColor = 0xff000000;
		} else if (themeMode == 2) {
			textColor = 0xffffffff;
			backgroundColor = 0xff000000;
		} else if (themeMode == 0) {
			textColor = 0xff000000;
			backgroundColor = 0xffffffff;
		}

		// initViews runs before loadThemeTitle because loadThemeTitle writes into themeTitleView,
		// which initViews looks up.
		initViews();
		loadThemeTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the handler's pending work when the screen is destroyed.
		if (requestHelper != null) {
			requestHelper.cancel();
		}
	}

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		titleView = (TextView) findViewById(R.id.tv_title);
		themeTitleView = (TextView) findViewById(R.id.tv_theme_title);
		scoringView = (TextView) findViewById(R.id.tv_scoring);
		writeView = (TextView) findViewById(R.id.tv_write);
		star1View = (ImageView) findViewById(R.id.iv_star1);
		star2View = (ImageView) findViewById(R.id.iv_star2);
		star3View = (ImageView) findViewById(R.id.iv_star3);
		star4View = (ImageView) findViewById(R.id.iv_star4);
		star5View = (ImageView) findViewById(R.id.iv_star5);
		commentEditText = (EditText) findViewById(R.id.et_write);

		confirmTextView = (TextView) findViewById(R.id.btn_confirm_text);
		cancelTextView = (TextView) findViewById(R.id.btn_cancel_text);

		LinearLayout bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		rootLayout.setBackgroundColor(backgroundColor);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);

		titleView.setTextColor(textColor);
		themeTitleView.setTextColor(textColor);
		scoringView.setTextColor(textColor);
		writeView.setTextColor(textColor);
		confirmTextView.setTextColor(textColor);
		cancelTextView.setTextColor(textColor);

		// The bottom bar is dark grey in every non-zero mode and light grey in mode 0.
		if (themeMode != 0) {
			bottom.setBackgroundColor(Color.parseColor("#313131"));
		} else {
			bottom.setBackgroundColor(Color.parseColor("#dddddd"));
		}
		// Compares against opaque black, so in modes 1 and 2 the input box gets a white
		// background; otherwise it uses the bordered drawable.
		if (backgroundColor == 0xff000000) {
			commentEditText.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			commentEditText
					.setBackgroundResource(R.drawable.edit_text_bg_black);
		}

		confirmTextView.setOnClickListener(new CommentSubmitListener(this));
		cancelTextView.setOnClickListener(new CommentCloseListener(this));
		star1View.setOnClickListener(starClickListener);
		star2View.setOnClickListener(starClickListener);
		star3View.setOnClickListener(starClickListener);
		star4View.setOnClickListener(starClickListener);
		star5View.setOnClickListener(starClickListener);
	}

	/**
	 * The field initializer creates this when the activity object is constructed, so it already
	 * exists when initViews attaches it to the five stars.
	 */
	private View.OnClickListener starClickListener = new CommentStarClickListener(
			this);

	/**
	 * 加载主题标题
	 */
	private void loadThemeTitle() {
		Intent intent = getIntent();
		// Without a "theme_id" extra the id stays 0 and is posted as such.
		themeId = intent.getLongExtra("theme_id", 0);
		String theme = intent.getStringExtra("theme_title");
		// A missing title is formatted as an empty string rather than passed as null.
		if (TextUtils.isEmpty(theme)) {
			theme = "";
		}
		themeTitleView.setText(String.format(
				getString(R.string.comment_theme), theme));
	}

	/**
	 * 设置评分
	 */
	final void setScore(int level) {
		// Stored as given even outside 1 to 5; only the images are bounded by the switch.
		score = level;
		// Clears all five stars first, then the loop fills stars 1 to level: level 3 lights stars
		// 1 to 3 and leaves 4 and 5 empty, level 7 lights all five, and 0 lights none.
		star1View.setImageResource(R.drawable.ic_star_large_w_non);
		star2View.setImageResource(R.drawable.ic_star_large_w_non);
		star3View.setImageResource(R.drawable.ic_star_large_w_non);
		star4View.setImageResource(R.drawable.ic_star_large_w_non);
		star5View.setImageResource(R.drawable.ic_star_large_w_non);
		for (int i = 1; i <= level; i++) {
			switch (i) {
			case 1:
				star1View.setImageResource(R.drawable.ic_star_large_w);
				break;
			case 2:
				star2View.setImageResource(R.drawable.ic_star_large_w);
				break;
			case 3:
				star3View.setImageResource(R.drawable.ic_star_large_w);
				break;
			case 4:
				star4View.setImageResource(R.drawable.ic_star_large_w);
				break;
			case 5:
				star5View.setImageResource(R.drawable.ic_star_large_w);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 提交
	 */
	void submitComment(String text) {
		ThemeApi themeApi = ThemeApi.getInstance(this);
		// MODEL is a static field of Build, read here through an instance; the device model goes
		// with the theme id, the text and the current score.
		Build build = new Build();
		themeApi.postComment(themeId, text, score, build.MODEL,
				getRequestHelper());
	}

	public AsyncResponseHandler getRequestHelper() {
		return requestHelper;
	}

	@Override
	public void onProgress(int what, int bytesWritten, int totalSize) {
	}

	@Override
	public void onSuccess(int what, int statusCode, Header[] headers,
			ResponseResult result) {
		switch (what) {
		// Request code 10 is the comment post. A null result leaves the screen open with no
		// message.
		case 10:
			if (ApiUtils.isNonNull(result)) {
				// The payload is Integer 1 only for an accepted comment; a refused one has none.
				boolean isComment = Integer.valueOf(1).equals(result.getPayload());
				// A refused comment gets a failure toast, but the screen closes in both cases.
				if (!isComment) {
					String message = getString(R.string.theme_comment_fail);
					ToastUtils.postToast(this, message);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart2(int what) {
	}

	@Override
	public void onFinish(int what) {
	}

	@Override
	public void onFailure(int what, int statusCode, Header[] headers,
			ResponseResult result, Throwable t) {
	}

	@Override
	public void onRetry(int what, int retryTimes) {
	}

	@Override
	public void onCancel(int what) {
	}
}
