/*
 * Builds one page of an online theme's detail screen in one of two layouts, chosen by viewType: a
 * preview of stats and screenshots, or a star rating above a paged comment list. Both layouts
 * share a bottom bar. Its action tabs are rebuilt into the activity's tabViews from the theme
 * entry: apply and delete once a local target is resolved, otherwise download or stop and/or a
 * store link, with a comment tab last in every case. Theme data arrives through LoadByIdTask into
 * onThemeLoaded. That method fills the views and then runs prepareDownload, updateProgress,
 * updateActionButtons and refreshBottomBar. onResume and loadContent run the same four steps. Much
 * of the state lives on the activity (themeEntry, themeInfo, tabViews, flagChanged, progress and
 * visibility values) and is shared with the same-package listener classes that receive this page.
 * While a download is unfinished, a handler message is scheduled two seconds ahead to poll its
 * progress.
 */
package com.lx.launcher.setting.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.db.FileCache.ThemeEntry;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher.online.ReplyList;
import com.lx.launcher.online.ThemeDetail;
import com.lx.launcher.setting.ThemeOnlineDetailAct;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.setting.bean.ShortcutInfo;
import com.lx.launcher.setting.bean.ThemeInfo;
import com.lx.launcher.task.ListTask;
import com.lx.launcher.task.LoadByIdTask;
import com.lx.launcher.task.SubmitTask;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshListView;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Several interface methods are fixed stubs: onActivityResult and isChanged always return false,
 * and getPanels returns null.
 */
public class ThemeDetailPage2 implements ThemeDetailPage {

	private LinearLayout imageContainer;
	private LinearLayout bottomLayout, bottomBar;
	ProgressBar progressBar;
	private Button moreButton;
	private TextView apkText, screenText, wallpaperText, lockText;
	LinearLayout downloadLayout;

	ThemeOnlineDetailAct activity;
	/**
	 * A value of 1 selects the score-and-comments layout; any other value selects the preview
	 * layout. Fields set up only by the other layout's init method stay null.
	 */
	private int viewType;
	int themeId;
	String themeName;
	/**
	 * Used only by applyTheme, which loads the resolved activity.themeInfo through it.
	 */
	FileCache themeStore;
	private View rootView;
	private TextView shareDateText, downCountText, useCountText, scoreText,
			designerText, commentCountText, ratingsText;
	private LoadingText loadingText;
	private PullToRefreshListView commentList;
	private CommentAdapter commentAdapter;
	private List<ShortcutInfo> comments;
	ImageView previewImage, previewImage2;
	private ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4,
			ratingStar5;
	/**
	 * createStar fills stars in creation order and advances this counter. createStarLayout
	 * therefore runs once per page, because a sixth star would index past the five-slot array.
	 */
	private int starIndex = 0;
	private ImageView[] stars = new ImageView[5];
	/**
	 * Null means the next ListTask result is treated as the first page and replaces the list.
	 * Otherwise it is the paging key passed to ListTask, and the results are appended.
	 */
	PageInfo nextPageKey;
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullRefreshListener(
			this);
	private final int pollMessageWhat = 100;
	/**
	 * Taken as the min and max of width and height, so the image decode bounds do not depend on
	 * orientation. For example, 1080x1920 and 1920x1080 both give 1080 and 1920.
	 */
	private int screenShortSide, screenLongSide;
	Handler pollHandler = new DownloadProgressHandler(this);
	/**
	 * Starts as GONE. refreshBottomBar copies it onto downloadLayout each time the bar is rebuilt.
	 */
	int downloadVisibility;

	public ThemeDetailPage2(ThemeOnlineDetailAct activity, int viewType,
			int id) {
		this.activity = activity;
		this.viewType = viewType;
		this.themeId = id;
		this.themeName = "";
		this.downloadVisibility = View.GONE;

		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
		screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
		// The layout must be inflated before its init method, since every findViewById runs
		// against rootView.
		if (viewType == 1) {
			this.rootView = LayoutInflater.from(activity).inflate(
					R.layout.layout_theme_score, null);
			initScoreViews();
		} else {
			this.rootView = LayoutInflater.from(activity).inflate(
					R.layout.layout_theme_preview, null);
			initPreviewViews();
		}
		// A themeId of zero or less skips the fetch, and the page keeps its placeholder texts
		// until loadThemeDetail is called.
		themeStore = new FileCache();
		if (this.themeId > 0) {
			loadThemeDetail(false);
		}
	}

	@Override
	public void onResume() {
		// commentAdapter is only created by onCommentsLoaded in the score layout. This guard keeps
		// loadComments, which needs loadingText from initScoreViews, off the preview layout. The
		// list then restarts from its first page on every resume.
		if (this.commentAdapter != null) {
			loadComments(true);
			this.commentAdapter.notifyDataSetChanged();
		}
		// Clearing flagChanged lets the download tab go back to showing whatever DownloadManager
		// actually reports.
		activity.flagChanged = false;
		updateProgress();
		// prepareDownload must run before updateActionButtons, because the buttons depend on
		// whether themeInfo is set. refreshBottomBar runs last because it lays out the
		// tabViews built just before.
		prepareDownload(activity.themeEntry);
		updateActionButtons();
		refreshBottomBar();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean isChanged() {
		return false;
	}

	@Override
	public View getView2() {
		return this.rootView;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
		int i = 0;
		if (this.viewType == 1) {
			// Comments are fetched again only when none are shown or no paging key is held, so a
			// page that already holds data keeps it.
			if (isAdapterEmpty() || this.nextPageKey == null)
				loadComments(true);
			if (activity.themeEntry != null) {
				if (this.ratingsText != null)
					this.ratingsText.setText(String.format(
							activity.getString(R.string.ratings),
							new Object[] { Integer.valueOf(activity.themeEntry.replyCount) }));
				// Stars are reset first and then the first star entries are filled. For example,
				// star 3 fills stars[0] to stars[2] and leaves stars[3] and stars[4] empty. A star
				// of 0 keeps the default pattern from createStarLayout.
				if (activity.themeEntry.star > 0) {
					for (i = 0; i < 5; ++i) {
						this.stars[i].setImageResource(R.drawable.h_star_02);
					}
					for (i = 0; i < activity.themeEntry.star; i++)
						this.stars[i].setImageResource(R.drawable.h_star_01);
				}
			}
		}
		updateProgress();
		prepareDownload(activity.themeEntry);
		updateActionButtons();
		refreshBottomBar();
	}

	/**
	 * Drops any pending poll message 100, the same value pollMessageWhat holds, so no further
	 * progress update fires from the queue.
	 */
	public void cancelPoll() {
		this.pollHandler.removeMessages(100);
	}

	/**
	 * The default shows three filled and two empty stars until loadContent applies a real rating.
	 * Each createStar call also registers its view in stars.
	 */
	private LinearLayout createStarLayout() {
		LinearLayout starContainer = new LinearLayout(activity);
		starContainer.setOrientation(LinearLayout.HORIZONTAL);
		starContainer.addView(createStar(1));
		starContainer.addView(createStar(1));
		starContainer.addView(createStar(1));
		starContainer.addView(createStar(0));
		starContainer.addView(createStar(0));
		return starContainer;
	}

	private ImageView createStar(int type) {
		ImageView starView = new ImageView(activity);
		// Size is given in raw pixels, not scaled for density.
		starView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		if (type == 1)
			starView.setImageResource(R.drawable.h_star_01);
		else
			starView.setImageResource(R.drawable.h_star_02);
		this.stars[(this.starIndex++)] = starView;
		return starView;
	}

	private boolean isAdapterEmpty() {
		// A missing adapter counts as empty, so the first loadContent always fetches comments.
		return (this.commentAdapter == null) || (this.commentAdapter.isEmpty());
	}

	/**
	 * Binds the preview layout's stat texts and star views. Each label starts from its format
	 * string with an empty argument, and the comment count starts at 0, so labels show before
	 * onThemeLoaded fills in real values.
	 */
	private void initPreviewViews() {
		this.shareDateText = ((TextView) this.rootView.findViewById(R.id.tv_share_date));
		this.downCountText = ((TextView) this.rootView.findViewById(R.id.tv_downcount));
		this.useCountText = ((TextView) this.rootView.findViewById(R.id.tv_usecount));
		this.scoreText = ((TextView) this.rootView.findViewById(R.id.tv_score));
		this.designerText = ((TextView) this.rootView.findViewById(R.id.tv_designer));
		this.commentCountText = ((TextView) this.rootView.findViewById(R.id.tv_rlycount));
		this.ratingStar1 = ((ImageView) this.rootView.findViewById(R.id.iv_star1));
		this.ratingStar2 = ((ImageView) this.rootView.findViewById(R.id.iv_star2));
		this.ratingStar3 = ((ImageView) this.rootView.findViewById(R.id.iv_star3));
		this.ratingStar4 = ((ImageView) this.rootView.findViewById(R.id.iv_star4));
		this.ratingStar5 = ((ImageView) this.rootView.findViewById(R.id.iv_star5));
		this.previewImage = ((ImageView) this.rootView.findViewById(R.id.item_image));
		this.previewImage2 = ((ImageView) this.rootView.findViewById(R.id.item_image1));
		this.imageContainer = ((LinearLayout) this.rootView.findViewById(R.id.ll_image));

		this.shareDateText.setTextColor(activity.textColor);
		this.downCountText.setTextColor(activity.textColor);
		this.useCountText.setTextColor(activity.textColor);
		this.scoreText.setTextColor(activity.textColor);
		this.designerText.setTextColor(activity.textColor);
		this.shareDateText.setText(String.format(
				activity.getString(R.string.share_date),
				new Object[] { "" }));
		this.downCountText.setText(String.format(
				activity.getString(R.string.theme_dt_downtime),
				new Object[] { "" }));
		this.useCountText.setText(String.format(
				activity.getString(R.string.use_count),
				new Object[] { "" }));
		this.scoreText.setText(String.format(
				activity.getString(R.string.theme_score),
				new Object[] { "" }));
		this.designerText.setText(String.format(
				activity.getString(R.string.theme_designer),
				new Object[] { "" }));
		this.commentCountText.setText(String.format(
				activity.getString(R.string.view_comment),
				new Object[] { Integer.valueOf(0) }));

		// Taps on the image area and on the comment count are handled by same-package listener
		// classes that receive this page.
		this.imageContainer.setOnClickListener(new ThemeDetailOpenListener(this));
		this.commentCountText.setOnClickListener(new TabSwitchClickListener(this));
		initBottomViews();
	}

	/**
	 * Builds the score layout in code inside the inflated container: the star row, a ratings
	 * count, the comment list and a hidden loading text, in that vertical order.
	 */
	private void initScoreViews() {
		LinearLayout container = (LinearLayout) this.rootView.findViewById(R.id.container);
		container.addView(createStarLayout(), LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		this.ratingsText = new TextView(activity);
		this.ratingsText.setTextSize(16f);
		this.ratingsText.setTextColor(activity.textColor);
		this.ratingsText.setText(String.format(
				activity.getString(R.string.ratings),
				new Object[] { Integer.valueOf(0) }));
		container.addView(this.ratingsText, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		this.commentList = createCommentList();
		this.commentList.setDividerHeight(0);
		// Pulling stays disabled until onCommentsLoaded receives a first non-empty page.
		this.commentList.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listView = (ListView) this.commentList.getRefreshableView();
		listView.setSelector(new ColorDrawable(activity.getSeparatorColor()));
		listView.setCacheColorHint(0);

		// Height 0 with weight 1 lets the list take the space left between the ratings text and
		// the loading text.
		LinearLayout.LayoutParams layoutParams = LayoutUtils
				.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		container.addView(this.commentList, layoutParams);

		this.loadingText = new LoadingText(activity);
		// The loading text stays hidden until loadComments shows it.
		this.loadingText.setGravity(Gravity.CENTER);
		this.loadingText.setLoadingText(activity.getString(R.string.loading_text),
				activity.textColor);
		this.loadingText.setVisibility(View.GONE);
		container.addView(this.loadingText, LayoutUtils
				.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setPadding(15, 0, 0, 0);
		initBottomViews();
	}

	/**
	 * Runs from both init methods, so both XML layouts must define every id looked up here. A
	 * missing view would fail at its first setter below.
	 */
	private void initBottomViews() {
		progressBar = (ProgressBar) this.rootView.findViewById(R.id.pb_percent);
		this.bottomLayout = ((LinearLayout) this.rootView.findViewById(R.id.bottom_linear));
		this.bottomBar = ((LinearLayout) this.rootView.findViewById(R.id.layout_bottom));
		this.moreButton = ((Button) this.rootView.findViewById(R.id.btn_more));
		this.apkText = ((TextView) this.rootView.findViewById(R.id.tv_apk));
		this.screenText = ((TextView) this.rootView.findViewById(R.id.tv_screen));
		this.wallpaperText = ((TextView) this.rootView.findViewById(R.id.tv_paper));
		this.lockText = ((TextView) this.rootView.findViewById(R.id.tv_lock));
		downloadLayout = ((LinearLayout) this.rootView.findViewById(R.id.layout_download));

		this.bottomBar.setVisibility(View.VISIBLE);
		this.bottomLayout.setBackgroundColor(activity.getSeparatorColor());
		// A nonzero themeMode picks the w variant of the more button; zero picks the b variant.
		if (activity.themeMode != 0)
			this.moreButton.setBackgroundResource(R.drawable.more_btn_w);
		else
			this.moreButton.setBackgroundResource(R.drawable.more_btn_b);
		this.apkText.setTextColor(activity.textColor);
		this.screenText.setTextColor(activity.textColor);
		this.wallpaperText.setTextColor(activity.textColor);
		this.lockText.setTextColor(activity.textColor);

		progressBar.setProgressDrawable(this.activity.getResources()
				.getDrawable(R.drawable.progress_style_orange));

		this.moreButton.setOnClickListener(new ToggleVisibilityListener2(this));
		this.apkText.setOnClickListener(new ApkShareClickListener(this));
		this.screenText.setOnClickListener(new TabFirstClickListener(this));
		this.wallpaperText.setOnClickListener(new TabThirdClickListener(this));
		this.lockText.setOnClickListener(new TabFourthClickListener(this));
	}

	/**
	 * Rebuilds activity.tabViews from scratch. With no theme entry the array is cleared and
	 * refreshBottomBar hides the bar. A resolved target gives apply (id 0), delete (id 2) and
	 * comment (id 6). Otherwise the download source picks download or stop (id 3) and/or market
	 * (id 5), followed by comment.
	 */
	protected void updateActionButtons() {
		if (activity.themeEntry == null) {
			activity.tabViews = null;
		} else {
			int i = 0;
			if (!hasNoDownloadTarget()) {
				activity.tabViews = new LinearLayout[3];
				activity.tabViews[i] = activity.createIconItem(
						activity.getString(R.string.theme_menu_apply),
						new int[] { R.drawable.an_play_b, R.drawable.an_play_w });
				activity.tabViews[i].setId(0);
				activity.tabViews[(++i)] = activity
						.createIconItem(activity
								.getString(R.string.theme_menu_del),
								new int[] { R.drawable.an_del_b,
										R.drawable.an_del_w });
				activity.tabViews[i].setId(2);
				i++;
			} else {
				boolean showDownload = false;
				boolean showMarket = false;
				// Slot counts by source: downloadFrom 1 gives [download, comment], 2 gives
				// [market, comment], and 3 gives [download, market, comment].
				int itemCount = 2;
				// source type 1: direct download, 2: market, 3: both
				if ((activity.themeEntry != null)
						&& (activity.themeEntry.downloadFrom != 3)) {
					if (activity.themeEntry.downloadFrom == 1)
						showDownload = true;
					if (activity.themeEntry.downloadFrom == 2)
						showMarket = true;
				} else {
					showMarket = showDownload = true;
					itemCount = 3;
				}
				activity.tabViews = new LinearLayout[itemCount];
				if (showDownload) {
					String url = activity.themeEntry.downloadUrl;
					DownloadManager manager = DownloadManager
							.getInstance(activity);
					int status = manager.getStatus(url);
					// flagChanged shows stop even before the manager reports status 2. This covers
					// the moment right after toggleDownload starts a task.
					if ((status == 2) || (activity.flagChanged)) {
						activity.tabViews[i] = activity
								.createIconItem(
										activity.getString(R.string.stop),
										new int[] { R.drawable.an_stop_b,
												R.drawable.an_stop_w });
					} else {
						activity.tabViews[i] = activity
								.createIconItem(
										activity.getString(R.string.theme_menu_down),
										new int[] { R.drawable.an_download_b,
												R.drawable.an_download_w });
					}
					// The raw download status is stored on the activity for other code to read.
					activity.pendingIndex = status;
					activity.tabViews[i].setId(3);
					i++;
				}
				if (showMarket) {
					activity.tabViews[i] = activity.createIconItem(
							activity.getString(R.string.google),
							new int[] { R.drawable.an_market_b,
									R.drawable.an_market_w });
					activity.tabViews[(i++)].setId(5);
				}
			}
			// i now points just past the last action tab, so comment always takes the final slot
			// in every branch.
			activity.tabViews[i] = activity.createIconItem(
					activity.getString(R.string.comment),
					new int[] { R.drawable.mb_b_pencil, R.drawable.mb_w_pencil });
			activity.tabViews[i].setId(6);
			// One listener serves all tabs. Null slots are skipped when attaching it.
			ThemeMenuClickListener onClickListener = new ThemeMenuClickListener(this);
			for (View tab : activity.tabViews) {
				if (tab != null) {
					tab.setOnClickListener(onClickListener);
				}
			}
			// Each extra resource that is present shows its text and sets activity.loaded. Nothing
			// here hides these texts or resets loaded, so the more button stays visible once
			// shown.
			if (activity.themeEntry != null) {
				if (!TextUtils.isEmpty(activity.themeEntry.apkUrl)) {
					activity.loaded = true;
					this.apkText.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(activity.themeEntry.activeFullImg)) {
					activity.loaded = true;
					this.screenText.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(activity.themeEntry.activeWallImg)) {
					activity.loaded = true;
					this.wallpaperText.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(activity.themeEntry.activeLockImg)) {
					activity.loaded = true;
					this.lockText.setVisibility(View.VISIBLE);
				}
				if (activity.loaded) {
					this.moreButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Clearing bottomBar first keeps freshly built tabViews from stacking on the old ones. A null
	 * or empty tabViews hides the whole bottom layout.
	 */
	final void refreshBottomBar() {
		this.bottomBar.removeAllViews();
		downloadLayout.setVisibility(downloadVisibility);
		if ((this.activity.tabViews == null) || (this.activity.tabViews.length == 0))
			this.bottomLayout.setVisibility(View.GONE);
		else {
			for (int i = 0; i < this.activity.tabViews.length; i++) {
				this.bottomBar.addView(this.activity.tabViews[i]);
			}
			this.bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Market-only themes (downloadFrom 2) have no direct download, so they return at once. Status
	 * 2 pauses the stored task; any other status starts a download into the theme directory.
	 * flagChanged records which way the toggle went.
	 */
	final void toggleDownload() {
		if ((this.activity.themeEntry == null)
				|| (this.activity.themeEntry.downloadFrom == 2))
			return;
		String url = this.activity.themeEntry.downloadUrl;
		if (DownloadManager.getInstance(this.activity).getStatus(url) == 2) {
			this.activity.flagChanged = false;
			DownloadManager.getInstance(this.activity).pauseTask(
					DownloadDao.getInstance().getTaskByUrl(url));
		} else {
			this.activity.flagChanged = true;
			DownloadManager.getInstance(this.activity).startDownload(url,
					this.activity.themeEntry.themeName, FileCache.getThemeDir());
		}
		// The download target and the tabs are rebuilt right away, so the bar swaps between
		// download and stop without waiting for a poll.
		prepareDownload(this.activity.themeEntry);
		updateActionButtons();
		refreshBottomBar();
		// Status is read again after the toggle. Unless it is 8, the next poll is scheduled two
		// seconds ahead and the progress bar is shown. Status 8 hides the bar and schedules
		// nothing.
		if (DownloadManager.getInstance(this.activity).getStatus(url) != 8) {
			this.pollHandler.removeMessages(pollMessageWhat);
			this.pollHandler.sendEmptyMessageDelayed(pollMessageWhat, 2000L);
			this.activity.defaultVisibility = View.VISIBLE;
		} else {
			this.activity.defaultVisibility = View.GONE;
		}
		this.progressBar.setVisibility(this.activity.defaultVisibility);
	}

	/**
	 * Direct-download-only themes (downloadFrom 1) return at once. If a package in the theme's
	 * namespace already handles the theme action, only a toast is shown and nothing is submitted
	 * or opened.
	 */
	final void openMarket() {
		if ((this.activity.themeEntry == null)
				|| (this.activity.themeEntry.downloadFrom == 1))
			return;
		ResolveInfo handler = findThemeHandler(this.activity.themeEntry);
		if (handler != null) {
			ToastUtils.showToast(this.activity, R.string.theme_installed);
		} else {
			// A SubmitTask runs once with the download URL as keyword before the store page is
			// opened.
			new SubmitTask(this.activity)
					.setKeyword(this.activity.themeEntry.downloadUrl)
					.setCategory("only=1").executeOnce();
			// The intent is pinned to the Play Store package. If that app is missing,
			// startActivity throws ActivityNotFoundException, which becomes a toast.
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setPackage("com.android.vending");
			intent.setData(Uri
					.parse("market://details?id="
							+ this.activity.themeEntry.packageName));
			try {
				this.activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				ToastUtils.showToast(this.activity,
						R.string.theme_install_play);
			}
		}
	}

	/**
	 * Confirming runs ThemeDeleteClickListener; cancelling runs a listener class from this
	 * package.
	 */
	void showDeleteDialog() {
		new MessageDialog(this.activity)
				.setTitle(this.activity.getString(R.string.warning))
				.setMessage(this.activity.getString(R.string.whether_to_del_theme))
				.setPositiveButton(this.activity.getString(R.string.ok),
						new ThemeDeleteClickListener(this))
				.setNegativeButton(this.activity.getString(R.string.cancel),
						new ThemeDetailEmptyClickListener(this)).show();
	}

	/**
	 * Takes the first activity in the theme's own package that handles the
	 * "com.talnotor.wp8.theme.VIEW" action. A null theme, an empty package name or no match gives
	 * null.
	 */
	private ResolveInfo findThemeHandler(ThemeInfo themeInfo) {
		ResolveInfo handler = null;
		if (themeInfo == null)
			return handler;
		String pkgName = themeInfo.packageName;
		if (!TextUtils.isEmpty(pkgName)) {
			Intent intent = new Intent("com.talnotor.wp8.theme.VIEW");
			intent.setPackage(pkgName);
			List list = this.activity.getPackageManager().queryIntentActivities(
					intent, 0);
			if ((list != null) && (!list.isEmpty()))
				handler = (ResolveInfo) list.get(0);
		}
		return handler;
	}

	/**
	 * Fetches only when the activity has no theme entry yet, or when shouldNotify forces a
	 * refresh. The task is tagged with this page's hash code.
	 */
	void loadThemeDetail(boolean shouldNotify) {
		if ((this.activity.themeEntry == null) || (shouldNotify)) {
			new LoadByIdTask(this.activity, this.themeId)
					.setShouldNotify(shouldNotify)
					.setListener(new ItemUpdateCallback(this)).setTaskCode(hashCode()).executeOnce();
		}
	}

	/**
	 * A null or empty detail is ignored entirely, leaving every view and the bottom bar as they
	 * were.
	 */
	void onThemeLoaded(ThemeDetail itemDetail, boolean shouldNotify) {
		if ((itemDetail != null) && (!itemDetail.isEmpty())) {
			this.activity.themeEntry = itemDetail.theme;
			if (this.activity.themeEntry != null) {
				this.themeName = this.activity.themeEntry.themeName;
				this.activity.titleView.setText(this.themeName);
				// The stat labels, stars, designer text and preview images exist only in the
				// preview layout, so the score layout skips straight to the shared bottom-bar
				// steps.
				if (this.viewType != 1) {
					this.shareDateText.setText(String.format(
							this.activity.getString(R.string.share_date),
							new Object[] { this.activity.themeEntry.date }));
					this.downCountText.setText(String
							.format(this.activity
									.getString(R.string.theme_dt_downtime),
									new Object[] { Integer
											.valueOf(this.activity.themeEntry.downloadCount) }));
					this.useCountText.setText(String
							.format(this.activity.getString(R.string.use_count),
									new Object[] { Integer
											.valueOf(this.activity.themeEntry.useCount) }));
					this.scoreText.setText(String
							.format(this.activity.getString(R.string.theme_score),
									new Object[] { Integer
											.valueOf(this.activity.themeEntry.star) }));
					this.commentCountText
							.setText(String
									.format(this.activity
											.getString(R.string.view_comment),
											new Object[] { Integer
													.valueOf(this.activity.themeEntry.replyCount) }));
					setRatingStars(this.activity.themeEntry.star);
					String designer = this.activity.themeEntry.nick;
					designer = String
							.format(this.activity.getString(R.string.theme_designer),
									new Object[] { designer });
					// The nick is colored on the assumption that the format string ends with it.
					// For example, with "Designer: Ann" (13 characters) and nick "Ann", the span
					// covers positions 10 to 13.
					SpannableString string = new SpannableString(designer);
					if (!TextUtils.isEmpty(this.activity.themeEntry.nick)) {
						int start = string.length()
								- this.activity.themeEntry.nick.length();
						string.setSpan(new ForegroundColorSpan(-16724737),
								start, start
										+ this.activity.themeEntry.nick.length(),
								33);
					}
					this.designerText.setText(string);
					this.designerText.setMovementMethod(LinkMovementMethod
							.getInstance());

					// Whatever loadBitmap returns immediately is shown at once. A null result
					// leaves setPreviewImage's fallback background in place, and the callback
					// class handles any later load.
					String imageUrl = this.activity.themeEntry.fullImg;
					if (imageUrl != null) {
						Bitmap previewBitmap = ImageLoader.getInstance()
								.loadBitmap(
										"ThemeOnlineDetailAct",
										imageUrl,
										ImageLoader.cacheFilePath(imageUrl),
										new IconLoadCallback(this),
										this.screenShortSide,
										this.screenLongSide, 2);
						setPreviewImage(this.previewImage, previewBitmap);
					}
					imageUrl = this.activity.themeEntry.lockImg;
					if (imageUrl != null) {
						Bitmap previewBitmap = ImageLoader.getInstance()
								.loadBitmap(
										"ThemeOnlineDetailAct",
										imageUrl,
										ImageLoader.cacheFilePath(imageUrl),
										new PreviewLoadCallback(this),
										this.screenShortSide,
										this.screenLongSide, 2);
						setPreviewImage(this.previewImage2, previewBitmap);
					}
				}
			}
			// These steps keep the same order as in onResume and run for both layouts.
			prepareDownload(this.activity.themeEntry);
			updateProgress();
			updateActionButtons();
			refreshBottomBar();
		}
	}

	/**
	 * A loaded bitmap gets a transparent background; a null bitmap gets a fixed opaque background
	 * color, so the empty slot stays visible.
	 */
	void setPreviewImage(ImageView imageView, Bitmap previewBitmap) {
		imageView.setBackgroundColor(previewBitmap != null?Color.TRANSPARENT:0xff313131);
		imageView.setImageBitmap(previewBitmap);
	}

	/**
	 * All five stars are reset, then the first rating stars are filled. A rating of 0 or less
	 * leaves all five empty, and a rating above 5 fills all five because the switch has no further
	 * case.
	 */
	private void setRatingStars(int rating) {
		this.ratingStar1.setImageResource(R.drawable.h_star_02);
		this.ratingStar2.setImageResource(R.drawable.h_star_02);
		this.ratingStar3.setImageResource(R.drawable.h_star_02);
		this.ratingStar4.setImageResource(R.drawable.h_star_02);
		this.ratingStar5.setImageResource(R.drawable.h_star_02);
		for (int i = 1;i <= rating;++i)
			switch (i) {
			case 1:
				this.ratingStar1.setImageResource(R.drawable.h_star_01);
				break;
			case 2:
				this.ratingStar2.setImageResource(R.drawable.h_star_01);
				break;
			case 3:
				this.ratingStar3.setImageResource(R.drawable.h_star_01);
				break;
			case 4:
				this.ratingStar4.setImageResource(R.drawable.h_star_01);
				break;
			case 5:
				this.ratingStar5.setImageResource(R.drawable.h_star_01);
			}
	}

	private PullToRefreshListView createCommentList() {
		// One 12 dp value, converted to pixels, is used for both the list padding and the gap
		// between rows. The divider drawable has no color, so only the spacing shows.
		int padding = (int) LayoutUtils.dimensionToPixels(this.activity, 12f);
		PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(
				this.activity);
		pullToRefreshListView.setPadding(padding, padding, padding, padding);
		ListView listView = (ListView) pullToRefreshListView.getRefreshableView();
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(padding);
		listView.setDivider(new ColorDrawable());
		pullToRefreshListView.setScrollBarStyle(33554432);
		return pullToRefreshListView;
	}

	/**
	 * A forced load clears nextPageKey, so its result replaces the list. It also shows the loading
	 * text that onCommentsLoaded hides. A non-forced load continues from the stored key.
	 */
	void loadComments(boolean shouldNotify) {
		if (shouldNotify) {
			this.nextPageKey = null;
			this.loadingText.setVisibility(View.VISIBLE);
			this.loadingText.startLoading();
		}
		String url = "http://themes.example/wp8/ThemeRlyList.aspx?themeid="
				+ this.themeId;
		new ListTask(this.activity, url, this.nextPageKey).setShouldNotify(
				shouldNotify).setListener(new ListLoadCallback(this))
				.setTaskCode(hashCode()).executeOnce();
	}

	/**
	 * Hides the loading indicator and ends any pull-refresh state first, whatever the outcome.
	 */
	protected void onCommentsLoaded(ReplyList replyList, boolean shouldNotify) {
		if (this.loadingText.getVisibility() == View.VISIBLE) {
			this.loadingText.setVisibility(View.GONE);
			this.loadingText.stopLoading();
		}
		this.commentList.onRefreshComplete();
		// A null or empty result leaves the list and nextPageKey unchanged, so the next pull asks
		// for the same page again.
		if ((replyList != null) && (!replyList.isEmpty())) {
			if (this.nextPageKey == null) {
				this.comments = replyList.replies;
				// Pulling at both ends, the footer and the refresh listener are switched on only
				// once a first page has actually arrived.
				this.commentList
						.setMode(PullToRefreshBase.Mode.BOTH);
				this.commentList.setFooterVisible(true);
				this.commentList.setOnRefreshListener(refreshListener);
			} else {
				this.comments.addAll(replyList.replies);
			}
			if (this.commentAdapter != null) {
				this.commentAdapter.notifyDataSetChanged();
			} else {
				// The adapter is created lazily on the first non-empty page. Its existence is what
				// onResume checks before reloading.
				this.commentAdapter = new CommentAdapter();
				this.commentList.setAdapter(commentAdapter);
			}
			this.nextPageKey = replyList.pageInfo;
		}
	}

	/**
	 * A target is resolved only while activity.themeInfo is null. Once set it is kept, so
	 * later calls return false without checking again. A null themeInfo also returns false.
	 */
	final boolean prepareDownload(ThemeInfo themeInfo) {
		boolean shouldRefresh = false;
		if ((themeInfo != null)
				&& (this.activity.themeInfo == null)) {
			shouldRefresh = resolveDownloadTarget(themeInfo);
		}
		return shouldRefresh;
	}

	/**
	 * An installed package that answers the theme action wins over a completed download file. With
	 * neither, themeInfo is left untouched and false is returned.
	 */
	boolean resolveDownloadTarget(ThemeInfo themeInfo) {
		// An installed handler becomes an entry built with 0 and the theme name. A complete local
		// file becomes an entry built with the returned key passed twice.
		boolean resolved = false;
		ThemeEntry target = null;
		ResolveInfo resolveInfo = findThemeHandler(themeInfo);
		if (resolveInfo != null) {
			target = new ThemeEntry(resolveInfo, 0, themeInfo.themeName);
		}
		if (target == null) {
			String filePath = findCompleteApkPath(themeInfo);
			if (!TextUtils.isEmpty(filePath)) {
				target = new ThemeEntry(filePath, filePath);
			}
		}
		if (target != null) {
			this.activity.themeInfo = target;
			resolved = true;
		}
		return resolved;
	}

	/**
	 * Returns the theme key, not a full path, and only when the file under
	 * FileCache.getThemeFilePath for that key exists and is complete. Any other outcome gives
	 * null.
	 */
	protected String findCompleteApkPath(ThemeInfo themeInfo) {
		String themeKey = null;
		if (themeInfo == null) {
			return themeKey;
		}
		// The key is the file name from the download URL, or the theme name when none is found,
		// with ".anall" removed.
		themeKey = LauncherUtil.getFileNameOrDefault(themeInfo.downloadUrl,
				themeInfo.themeName).replace(".anall", "");
		File file = new File(FileCache.getThemeFilePath(themeKey));
		if (!file.exists()) {
			themeKey = null;
			return themeKey;
		}
		RandomAccessFile fileReader = null;
		long fileLen = -1;
		try {
			// the file starts with its expected total length; only a complete file counts
			fileReader = new RandomAccessFile(file, "r");
			// readLong takes the first eight bytes as a big-endian length. For example, a header
			// of 1048576 on a 1048576-byte file keeps the key, while a 524288-byte partial file
			// clears it. A file shorter than eight bytes throws EOFException, which also yields
			// null.
			fileLen = fileReader.readLong();
			long totalSize = file.length();
			if (fileLen != totalSize) {
				themeKey = null;
			}
		} catch (IOException e) {
			themeKey = null;
			e.printStackTrace();
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
				}
			}
		}
		return themeKey;
	}

	/**
	 * True until prepareDownload has stored a target on the activity. updateActionButtons uses
	 * this result to choose between the apply/delete tabs and the download/market tabs.
	 */
	public boolean hasNoDownloadTarget() {
		return this.activity.themeInfo == null;
	}

	/**
	 * With needShare, the dialog title switches, and ShareImageThread receives the launcher icon
	 * bitmap together with the dialog. Otherwise the theme is applied directly under the same
	 * dialog.
	 */
	void showApplyDialog(boolean needShare) {
		ProgressDialog progress = ProgressDialog.show(this.activity,
				this.activity.getString(R.string.theme_load),
				this.activity.getString(R.string.please_wait));
		if (needShare) {
			progress.setTitle(this.activity.getString(R.string.theme_save_current));
			Bitmap sharedBitmap = AnallApp.getInstance().getLauncherIconBitmap();
			new ShareImageThread(this, sharedBitmap, progress).start();
		} else {
			applyTheme(progress);
		}
	}

	/**
	 * Requires activity.themeInfo to be resolved, since that entry is what loadThemeAsync loads.
	 * The title is reset because a share step may have changed it. The static suppressPrefChanges
	 * flag is set before loading starts.
	 */
	void applyTheme(ProgressDialog progressDialog) {
		AnallLauncher.suppressPrefChanges = true;
		progressDialog.setTitle(activity.getString(R.string.theme_load));
		themeStore.loadThemeAsync(activity, activity.themeInfo, new DownloadProgressListener(this, progressDialog));
	}

	/**
	 * Position 0 downloads activeFullImg. Position 3 saves the lock image (type 2), position 2
	 * saves the wallpaper (type 1), and every other position is ignored. AppInfo carries the pair
	 * of values: the plain image in packageName and the active image in className.
	 */
	void onActionClicked(int position) {
		if (position == 0) {
			LauncherUtil.startDownload(activity, activity.themeEntry.activeFullImg, "");
		} else {
			if (position != 2 && position != 3)
				return;
			AppInfo shortcutInfo = new AppInfo();
			shortcutInfo.setX(1);
			int type;
			if (position == 3) {
				shortcutInfo.setPackageName(activity.themeEntry.lockImg);
				shortcutInfo.setClassName(activity.themeEntry.activeLockImg);
				type = 2;
			} else {
				shortcutInfo.setPackageName(activity.themeEntry.wallImg);
				shortcutInfo.setClassName(activity.themeEntry.activeWallImg);
				type = 1;
			}

			// Nothing happens, not even the downloads record, when the manager returns no item.
			DownloadItem downloadItem = activity.downloadManager.createItem(shortcutInfo, type);
			boolean downloaded = false;
			if (downloadItem != null) {
				// For state 8, a cached copy of the active image is copied to the item's file
				// path. If that copy fails, downloaded stays false and the task is queued again
				// below. If no cached file exists, the item is left as it is.
				if (downloadItem.getState() == 8) {
					String localPath = ImageLoader.cacheFilePath(shortcutInfo.getClassName());
					if (new File(localPath).exists()) {
						downloaded = LauncherUtil.copyFile(localPath, downloadItem.getFilePath());
						if (downloaded) {
							downloadItem.setState(8);
							ToastUtils.showToast(activity, activity.getString(R.string.download_finish_msg));
						}
					} else {
						downloaded = true;
					}
				} else if (downloadItem.getState() == 2) {
					downloadItem.setState(2);
					ToastUtils.showToast(activity, activity.getString(R.string.downloading_msg));
					downloaded = true;
				} else {
					downloaded = false;
				}
				// Any other state queues the task and also starts loading the image into the
				// ImageLoader cache.
				if (!downloaded) {
					this.activity.downloadManager.addTask(activity, downloadItem, true);
					downloadImage(shortcutInfo, type);
				}
				DataPaths.addToDownloads(shortcutInfo, type);
			}
		}
	}

	private void downloadImage(AppInfo item, int type) {
		ImageLoader.getInstance().loadBitmap("ThemeOnlineDetailAct", item.getClassName(), ImageLoader.cacheFilePath(item.getClassName()), new ThemeImageCallback2(this, item, type), this.screenShortSide, this.screenLongSide, 5);
	}

	/**
	 * Skips market-only and missing entries. activity.currentTab holds the percentage shown. The
	 * next poll is scheduled two seconds ahead unless the stored task is in state 8.
	 */
	private void updateProgress() {
		if ((this.activity.themeEntry == null)
				|| (this.activity.themeEntry.downloadFrom == 2))
			return;
		this.activity.currentTab = 0;
		String url = this.activity.themeEntry.downloadUrl;
		DownloadItem item = DownloadDao.getInstance().getTaskByUrl(url);
		if (item.getState() != 8) {
			this.pollHandler.removeMessages(pollMessageWhat);
			this.pollHandler.sendEmptyMessageDelayed(pollMessageWhat, 2000L);
			this.activity.defaultVisibility = View.VISIBLE;
		} else {
			this.activity.defaultVisibility = View.GONE;
		}
		if (item.getTotalLength() > 0L) {
			// For example, 512000 of 1024000 bytes gives 50. The value is clamped to 0..99, so a
			// count that reaches or passes the total still shows 99.
			this.activity.currentTab = (int) (item.getDownloaded() * 100L / item
					.getTotalLength());
			this.activity.currentTab = Math.min(this.activity.currentTab,
					99);
			this.activity.currentTab = Math.max(this.activity.currentTab, 0);
		}
		// Under 1% and not in state 2, the bar is hidden even if polling continues.
		if ((this.activity.currentTab < 1)
				&& (item.getState() != 2))
			this.activity.defaultVisibility = View.GONE;
		this.progressBar.setProgress(this.activity.currentTab);
		this.progressBar.setVisibility(this.activity.defaultVisibility);
	}

	/**
	 * Renders ShortcutInfo items as comments, reusing each row's views through a holder stored as
	 * the row tag.
	 */
	private class CommentAdapter extends BaseAdapter {

		public CommentAdapter() {
		}

		@Override
		public int getCount() {
			return ThemeDetailPage2.this.comments == null ? 0
					: ThemeDetailPage2.this.comments.size();
		}

		@Override
		public Object getItem(int position) {
			// Only reached for positions below getCount, so comments is non-null whenever this
			// runs.
			return ThemeDetailPage2.this.comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						ThemeDetailPage2.this.activity).inflate(
						R.layout.item_theme_comment, null);
				holder = new CommentViewHolder();
				holder.nickText = ((TextView) convertView
						.findViewById(R.id.tv_nick));
				holder.contentText = ((TextView) convertView
						.findViewById(R.id.tv_content));
				holder.dateText = ((TextView) convertView
						.findViewById(R.id.tv_date));
				holder.star1 = ((ImageView) convertView
						.findViewById(R.id.iv_star1));
				holder.star2 = ((ImageView) convertView
						.findViewById(R.id.iv_star2));
				holder.star3 = ((ImageView) convertView
						.findViewById(R.id.iv_star3));
				holder.star4 = ((ImageView) convertView
						.findViewById(R.id.iv_star4));
				holder.star5 = ((ImageView) convertView
						.findViewById(R.id.iv_star5));

				holder.nickText.setTextColor(ThemeDetailPage2.this.activity.textColor);
				holder.contentText.setTextColor(ThemeDetailPage2.this.activity.textColor);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}

			// ShortcutInfo fields hold the comment data: name is the nick, packageName the text,
			// activityName the date and priority the star count.
			ShortcutInfo comment = ThemeDetailPage2.this.comments
					.get(position);
			holder.nickText.setText(comment.name);
			holder.contentText.setText(comment.packageName);
			holder.dateText
					.setText(String.format(
							ThemeDetailPage2.this.activity
									.getString(R.string.comment_date),
							comment.activityName));
			holder.star1.setImageResource(R.drawable.h_star_02);
			holder.star2.setImageResource(R.drawable.h_star_02);
			holder.star3.setImageResource(R.drawable.h_star_02);
			holder.star4.setImageResource(R.drawable.h_star_02);
			holder.star5.setImageResource(R.drawable.h_star_02);
			// Stars are reset and then filled up to priority, so a recycled row never keeps the
			// previous comment's rating. Values above 5 fill all five.
			for (int idx = 1; idx <= comment.priority; idx++) {
				if (idx == 1)
					holder.star1.setImageResource(R.drawable.h_star_01);
				else if (idx == 2)
					holder.star2.setImageResource(R.drawable.h_star_01);
				else if (idx == 3)
					holder.star3.setImageResource(R.drawable.h_star_01);
				else if (idx == 4)
					holder.star4.setImageResource(R.drawable.h_star_01);
				else if (idx == 5)
					holder.star5.setImageResource(R.drawable.h_star_01);
			}
			return convertView;
		}

		class CommentViewHolder {
			TextView nickText;
			TextView contentText;
			TextView dateText;
			ImageView star1;
			ImageView star2;
			ImageView star3;
			ImageView star4;
			ImageView star5;
			CommentViewHolder() {
			}
		}
	}
}
