/*
 * Shows one theme in four tabs, three picture pages plus an info page, above a bottom bar of
 * actions. The theme arrives either as a FileCache.ThemeEntry in themeInfo, handed over as pending
 * app data or resolved from a theme app's package, or as an online ThemeInfo record in themeItem
 * fetched by id through LoadByIdTask. isLocalTheme() is true exactly when themeInfo is null.
 * Without an entry the bar offers download and market install; with one it offers apply and
 * delete. Download progress is polled through refreshHandler every two seconds, and onResume
 * retries turning themeItem into an entry from an installed theme app or a finished download file.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher.online.ThemeDetail;
import com.lx.launcher.setting.bean.ThemeInfo;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.ThemeInfoPage;
import com.lx.launcher.setting.view.ThemePicPage;
import com.lx.launcher.task.LoadByIdTask;
import com.lx.launcher.task.SubmitTask;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.PluginInvoker;
import com.app.common.util.NumberUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeDetailAct extends ViewPageAct {

	/**主题下载通知*/
	private final int refreshDelayMsg = 100;
	/**
	 * Set when resolveThemeEntry finds an installed theme app for the item.
	 */
	private boolean hasThemeApp;
	/**
	 * True after this screen starts a download, so the bar shows Stop before the manager reports a
	 * status; onResume clears it.
	 */
	private boolean downloading;
	
	/**
	 * The visibility that downloadTheme last gave to the current page's progress bar.
	 */
	public int visibilityState;
	/**
	 * The tab view last clicked; pages are matched against it to find the one on screen.
	 */
	View currentView;
	
    public int layoutMode;
    int downloadStatus;
    public ThemeInfo themeItem;
    
    /**
     * Kept in tab order: screen, wallpaper, lock screen, info.
     */
    ArrayList<ThemeDetailPage> tabViews;
	FileCache themeStore;
	/**
	 * The resolved entry for the theme; when it is null, only the online data in themeItem is
	 * available.
	 */
	FileCache.ThemeEntry themeInfo;
	
	private int themeId;
	/** Runs the save and apply results on the UI thread. */
	Handler uiHandler = new Handler();
	/** Set when a theme app opened this screen: after an apply the launcher is brought up. */
	boolean returnToLauncher;
	
	@Override
	protected void initPages() {
		AnallApp app;
		Object extra = null;
		app = AnallApp.getInstance();
		extra = app.takePendingData();
		// instanceof already rejects null, so only a ThemeEntry is taken from the pending data.
		if (extra != null && extra instanceof FileCache.ThemeEntry)
			themeInfo = (FileCache.ThemeEntry) extra;
		// Falls back to a theme app named by the "extral_package" extra.
		if (themeInfo == null)
			loadThemeFromPackage();
		themeId = getIntent().getIntExtra("extral_id", 0);
		
		visibilityState = View.INVISIBLE;
		String title = getString(R.string.theme_title);
		if (themeInfo != null)
		    title = themeInfo.label;
		tabViews = new ArrayList<ThemeDetailPage>(5);
		titleView.setText(title);
		tabViews.add(new ThemePicPage(this, 0));
		tabViews.add(new ThemePicPage(this, 2));
		tabViews.add(new ThemePicPage(this, 3));
		tabViews.add(new ThemeInfoPage(this, isLocalTheme()));
		addTab(getString(R.string.theme_screen), tabViews.get(0).getView2());
		addTab(getString(R.string.theme_paper), tabViews.get(1).getView2());
		addTab(getString(R.string.theme_lock), tabViews.get(2).getView2());
		addTab(getString(R.string.theme_detail), tabViews.get(3).getView2());
		// Must follow the entry lookup because the bar it builds depends on isLocalTheme().
		initViews();
		showHintAnim(111);
		themeStore = new FileCache();
		// Selects the first tab, which sets currentView and loads its content.
		onTabClicked(tabViews.get(0).getView2());
		// themeItem is still null here, so loadThemeDetail's guard lets the fetch go ahead.
		if (themeId > 0)
			loadThemeDetail(false);
	}

	protected void initViews() {
		LinearLayout[] bottomViews;
		if (isLocalTheme()) {
            boolean bPlay, bMarket;
            int position, segment;
            // A null item or downloadFrom 3 gets both Download and Market in two slots;
            // downloadFrom 1 gets only Download and 2 only Market. Any other value allocates one
            // slot that stays null, which the listener loop skips.
            if (null == themeItem || themeItem.downloadFrom == 3) {
            	bMarket = true;
            	bPlay = true;
            	segment = 2;
            } else {
            	bPlay = themeItem.downloadFrom == 1;
            	bMarket = themeItem.downloadFrom == 2;
            	segment = 1;
            }
            position = 0;
            bottomViews = new LinearLayout[segment];
            if (bPlay) {
            	int status;
            	status = 0;
            	if(null != themeItem)
            		status = DownloadManager.getInstance(this).getStatus(themeItem.downloadUrl);
			    // Status 2 from the manager, or a download started here, shows Stop instead of
			    // Download; the status is kept in downloadStatus.
			    if(status != 2 && !downloading) {
			    	bottomViews[position] = createIconItem(getString(R.string.theme_menu_down),
					        new int[] {
					            R.drawable.an_download_b,
					            R.drawable.an_download_w
					        });
			    } else {
			    	bottomViews[position] = createIconItem(getString(R.string.stop),
					        new int[] {
					            R.drawable.an_stop_b,
					            R.drawable.an_stop_w
					        });
			    }
				downloadStatus = status;
				bottomViews[position].setId(3);
				position++;
			}
			if (bMarket) {
				bottomViews[position] = createIconItem(getString(R.string.google),
				        new int[] {
				            R.drawable.an_market_b,
				            R.drawable.an_market_w
				        });
				bottomViews[position].setId(5);
				position++;
			}
		} else {
            bottomViews = new LinearLayout[2];
            bottomViews[0] = createIconItem(
            		getString(R.string.theme_menu_apply),
                    new int[] { R.drawable.an_play_b, R.drawable.an_play_w });
            bottomViews[0].setId(0);
            int position = 1;
            // the bar only holds two items, so the share entry is never added
            if (bottomViews.length == 3) {
				bottomViews[1] = createIconItem(
						getString(R.string.theme_menu_share), new int[] {
								R.drawable.an_share_b, R.drawable.an_share_w });
				bottomViews[1].setId(1);
            	if(fullscreenMode)
                    bottomViews[1].setVisibility(View.GONE);
				position = 2;
			}
			// With the share branch skipped, position is 1, so delete fills the second slot.
			bottomViews[position] = createIconItem(
					getString(R.string.theme_menu_del), new int[] {
							R.drawable.an_del_b, R.drawable.an_del_w });
			bottomViews[position].setId(2);

		}
		View.OnClickListener toolbarClickListener = new ThemeDetailClickListener(this);
		// Every item shares one listener; the ids set above (0 apply, 2 delete, 3 download, 5
		// market) tell the items apart.
		for (View oneItem : bottomViews) {
			if (oneItem != null)
				oneItem.setOnClickListener(toolbarClickListener);
		}
		setBottomLayouts(bottomViews);
	}

	void applyTheme(boolean multiChoice) {
	    ProgressDialog progress;
	    progress = ProgressDialog.show(this, getString(R.string.theme_load),
	            getString(R.string.please_wait));
	    // With multiChoice the current setup is first saved on a ThemeSaveThread, with the
	    // launcher icon, under the same progress dialog; otherwise the theme is loaded at once.
	    if (multiChoice) {
	        progress.setTitle(getString(R.string.theme_save_current));
	        Bitmap defIcon = AnallApp.getInstance().getLauncherIconBitmap();
	        new ThemeSaveThread(this, defIcon, progress).start();
	    } else
	        applyThemeWithDialog(progress);
	}
	
	void applyThemeWithDialog(ProgressDialog progress) {
	    // A static flag on AnallLauncher, set before the async load starts and not cleared here.
	    AnallLauncher.suppressPrefChanges = true;
	    progress.setTitle(getString(R.string.theme_load));
		themeStore.loadThemeAsync(this, themeInfo, new ThemeSaveProgressListener(this, progress));
	}

	void confirmDelete() {
	    new MessageDialog(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.whether_to_del_theme))
            .setPositiveButton(getString(R.string.ok), new ThemeDeleteClickListener(this))
            .setNegativeButton(getString(R.string.cancel), new DeleteCancelClickListener(this))
            .show();
	}
	
	public void shareTheme(){
		Intent intent = new Intent(ThemeDetailAct.this, ShareThemeAct.class);
		if(null != themeInfo){
			intent.putExtra("theme_name", themeInfo.label);
			intent.putExtra("theme_path", themeInfo.fileName);
		}
		startActivity(intent);
	}
	
	void installFromMarket() {
		// downloadFrom 1 marks a download-only item, so no store page is opened for it.
		if (themeItem == null || themeItem.downloadFrom == 1) {
			return;
		}
		
		if (findThemeApp(themeItem) != null) {
			ToastUtils.showToast(this, R.string.theme_installed);
			return;
		}
		
		// Records the item's download URL through SubmitTask before sending the user to the store.
		new SubmitTask(this).setKeyword(themeItem.downloadUrl).setCategory("only=1").executeOnce();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The intent is limited to the Play Store package; without a package name it carries no
		// data, and a missing store shows a toast instead.
		intent.setPackage("com.android.vending");
		String pkg = themeItem.packageName;
		if (!TextUtils.isEmpty(pkg)) {
			intent.setData(Uri.parse("market://details?id=" + pkg));
		}
		try {
			ThemeDetailAct.this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(this, R.string.theme_install_play);
		}
	}
	
	void downloadTheme(){
		ThemeInfo themeInfo = this.themeItem;
		// downloadFrom 2 marks a market-only item, so nothing is downloaded.
		if (themeInfo == null || themeInfo.downloadFrom == 2) {
			return;
		}
		String url = themeInfo.downloadUrl;
		// Acts as a toggle: any status other than 2 starts a download into the theme folder, while
		// status 2 deletes the task found by URL.
		if (DownloadManager.getInstance(this).getStatus(url) != 2) {
			downloading = true;
			DownloadManager.getInstance(this).startDownload(url, themeInfo.themeName, FileCache.getThemeDir());
		} else {
			downloading = false;
			DownloadManager.getInstance(this).deleteTask(DownloadDao.getInstance().getTaskByUrl(url));
		}
		// Rebuilds the bar so Download and Stop swap.
		initViews();
		int status = DownloadManager.getInstance(this).getStatus(url);
		// Unless the status is 8, polling restarts in two seconds and the progress bar is shown;
		// status 8 hides it. Only the progress bar of the page on screen is updated.
		if (status != 8) {
			refreshHandler.removeMessages(refreshDelayMsg);
			refreshHandler.sendEmptyMessageDelayed(refreshDelayMsg, 2000);
		
			visibilityState = View.VISIBLE;			
		} else {
			visibilityState = View.GONE;
		}
			
		if(currentView != null) {
			for (ThemeDetailPage page : tabViews) {
				if(currentView == page.getView2()) {
					if(page instanceof ThemePicPage) {
						ThemePicPage pagePic = (ThemePicPage) page;
						pagePic.progressBar.setVisibility(visibilityState);
					}else if(page instanceof ThemeInfoPage) {
						ThemeInfoPage pageInfo = (ThemeInfoPage) page;
						pageInfo.progressBar.setVisibility(visibilityState);
					}
					break;
				}
			}
		}
	}
	
	void onDownloadChanged() {
	}
	
	boolean bindThemeInfo(ThemeInfo info) {
		// Does nothing once an entry exists, so a resolved theme is never replaced; on success
		// only the page on screen reloads.
		if (info == null || themeInfo != null)
			return false;
		// Reads themeItem rather than the parameter; every caller here passes themeItem.
		if (!resolveThemeEntry(themeItem))
			return false;
		for (ThemeDetailPage page : tabViews) {
			if(currentView == page.getView2()) {
				page.loadContent();
				break;
			}
		}
		return true;
	}

	boolean resolveThemeEntry(ThemeInfo item) {
		FileCache.ThemeEntry entry = null;
		hasThemeApp = false;
		ResolveInfo theme = findThemeApp(item);
		// An installed theme app wins over a downloaded file; if neither is found, the previous
		// themeInfo is kept and false is returned.
		if (theme != null) {
			hasThemeApp = true;
			entry = new FileCache.ThemeEntry(theme, 0, item.themeName);
		}
		if (entry == null) {
			String path = findThemeFile(item);
			if (!TextUtils.isEmpty(path)) {
				entry = new FileCache.ThemeEntry(path, path);
			}
		}
		if (entry != null) {
			themeInfo = entry;
		}
		return entry != null;
	}

	/**
	 * 主题详情
	 */
	protected void onDetailLoaded(ThemeDetail detail, boolean bCached) {
		if (detail == null || detail.isFailed()) {
			return;
		}
		
		ThemePicPage picPage;
		ThemeInfoPage infoPage;
		themeItem = detail.theme;
		if (null != themeItem)
			titleView.setText(themeItem.themeName);
		// bindThemeInfo runs first so that initViews sees the new entry; when it binds, or when no
		// item exists, only the bar is rebuilt.
		if (bindThemeInfo(themeItem) || themeItem == null)
			initViews();
		else {
			initViews();
			// There is still no entry, so the picture pages get the online image pairs and only
			// the page on screen loads now; the rest load when their tab is clicked.
			picPage = (ThemePicPage) tabViews.get(0);
			picPage.setSource(themeItem.fullImg, themeItem.activeFullImg);
			if(currentView == picPage.getView2()) {
				picPage.loadContent();
			}
			picPage = (ThemePicPage) tabViews.get(1);
			picPage.setSource(themeItem.wallImg, themeItem.activeWallImg);
			if(currentView == picPage.getView2()) {
				picPage.loadContent();
			}
			picPage = (ThemePicPage) tabViews.get(2);
			picPage.setSource(themeItem.lockImg, themeItem.activeLockImg);
			if(currentView == picPage.getView2()) {
				picPage.loadContent();
			}
			
			infoPage = (ThemeInfoPage) tabViews.get(3);
			if(currentView == infoPage.getView2()) {
				infoPage.loadContent();
			}
		}
	}

	protected void loadThemeDetail(boolean bCached) {
		// A non-cached request is skipped once an item is loaded; a cached one is always sent and
		// asks for notification.
		if (themeItem != null && !bCached) {
			return;
		}
		new LoadByIdTask(this, themeId).setShouldNotify(bCached)
				.setListener(new ThemeDownloadCallback(this)).executeOnce();
	}
	
    /**
     * 刷新下载进度
     */
    Handler refreshHandler = new ThemeDownloadHandler(this);
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops polling while the screen is hidden; onResume starts it again.
		refreshHandler.removeMessages(refreshDelayMsg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		downloading = false;
		// Retries binding, which picks up an app installed or a download finished while the screen
		// was away.
		bindThemeInfo(themeItem);
		if(currentView != null) {
			for (ThemeDetailPage page : tabViews) {
				if(currentView == page.getView2()) {
					page.onResume();
					break;
				}
			}
		}
		if (themeItem == null) {
            return;
        }
        String url = themeItem.downloadUrl;
        int status = DownloadManager.getInstance(this).getStatus(url);
        // Polling resumes for any status except 8.
        if (status != 8) {
            refreshHandler.removeMessages(refreshDelayMsg);
            refreshHandler.sendEmptyMessageDelayed(refreshDelayMsg, 2000);
        }
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops bitmaps stored under this class's tag, the same tag that onPreviewRequested loads
        // with.
        BitmapCache.removeMatching("ThemeDetailAct");
    }
    
	public Bitmap getPreviewBitmap(int pos) {
		// No entry means no local preview, so the pages rely on online images.
		return isLocalTheme() ? null 
				: FileCache.getThemePreview(this, themeInfo, pos, false);
	}

	public boolean isLocalTheme() {
		return themeInfo == null;
	}

	public void onPreviewRequested(int pos) {
		// Only the first picture tab opens a full-screen shot.
		if (pos != 0)
			return;
		if (!isLocalTheme()) {
			openShotDetail(null);
		} else if (themeItem != null) {
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
			// Requests a portrait-sized bitmap: a 1920x1080 landscape display gives reqWidth 1080
			// and reqHeight 1920.
			int reqWidth = Math.min(outMetrics.widthPixels,
					outMetrics.heightPixels);
			int reqHeight = Math.max(outMetrics.widthPixels,
					outMetrics.heightPixels);
			String cacheFile = ImageLoader.cacheFilePath(themeItem.partImg);
			Bitmap bm = ImageLoader.getInstance().loadBitmap(
					"ThemeDetailAct",
					themeItem.partImg,
					cacheFile,
					new ThemeDetailBitmapCallback(this),
					reqWidth, reqHeight);
			// A null return means the image is not ready yet, so a loading toast is shown instead.
			if (bm != null) {
				openShotDetail(bm);
			} else {
				ToastUtils.showToast(this, R.string.loading);
			}
		}
	}

	public String[] getThemeInfoText() {
		String[] sources = null;
		if (!isLocalTheme()) {
			sources = FileCache.getThemeInfo(this, themeInfo);
		} else if (themeItem != null) {
			// All five slots default to the unknown string; slot 0 gets the size, 1 the author, 3
			// the date and 4 the description when present, while slot 2 always stays unknown.
			// Returns null when there is neither an entry nor an item.
			sources = new String[5];
			Arrays.fill(sources, getString(R.string.theme_unkown));
			sources[0] = NumberUtils.formatSize(themeItem.fileSize);
			sources[1] = themeItem.nick;
			sources[3] = themeItem.date;
			if (themeItem.description != null)
				sources[4] = themeItem.description;
		}
		return sources;
	}

	@Override
	protected void onTabClicked(View view) {
		this.currentView = view;
		for (ThemeDetailPage page : tabViews) {
			if(view == page.getView2()) {
				page.loadContent();
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean bchanged = false;
		// The loop has no break, but only the page on screen matches currentView; results it does
		// not handle go to the superclass.
		for (ThemeDetailPage page : tabViews) {
			if(currentView == page.getView2()) {
				bchanged = page.onActivityResult(requestCode, resultCode, data);
			}
		}
		if (!bchanged)
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bchanged = false;
		for (ThemeDetailPage page : tabViews) {
			if(currentView == page.getView2()) {
				// Any key is consumed while the page on screen reports a change, so that key never
				// reaches the default handling.
				bchanged |= page.isChanged();
				break;
			}
		}
		if (bchanged)
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
	protected ResolveInfo findThemeApp(ThemeInfo item) {
		if (item != null) {
			String pkg = item.packageName;
			if (!TextUtils.isEmpty(pkg)) {
				// Looks for an activity for the theme VIEW action inside the item's package and
				// returns the first match, or null.
				Intent i = new Intent("com.talnotor.wp8.theme.VIEW");
				i.setPackage(pkg);
				PackageManager pm = getPackageManager();
				List<ResolveInfo> plugin = pm.queryIntentActivities(i, 0);
				if (plugin != null && !plugin.isEmpty()) {
					return plugin.get(0);
				}
			}
		}
		return null;
	}

	protected String findThemeFile(ThemeInfo item) {
		String result = null;
		if (item != null) {
			String filename = LauncherUtil.getFileName(item.downloadUrl, item.themeName);
			// The ".anall" suffix is removed, and the stripped name, not the full path, is
			// returned.
			filename = filename.replace(".anall", "");
			String cachefile = FileCache.getThemeFilePath(filename);
			File cache = new File(cachefile);
			if (cache.exists()) {
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(cache, "r");
					// The file counts as complete only when its first eight bytes, read as a
					// big-endian long, equal its length. A 5,000,000-byte file starting with
					// 5,000,000 passes, but a 2,000,000-byte partial file with the same header
					// does not. A file under eight bytes throws EOFException and yields null.
					long csize = raf.readLong();
					long fsize = cache.length();
					if (csize == fsize)
						result = filename;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (raf != null)
						try {
							raf.close();
						} catch (IOException e) {
						}
				}
			}
		}
		return result;
	}

	/**
	 * 主题截图
	 */
	void openShotDetail( Bitmap shot) {
		Rect frame = new Rect();
		ThemeDetailAct.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// This is the visible frame's height, bottom minus top, and it is sent as "extral_height".
		int statusBarHeight = frame.bottom - frame.top;
		Intent intent;
		intent = new Intent(this, ThemeShotDetailAct.class);
		intent.putExtra("extral_height", statusBarHeight);
		// The target screen gets the entry when one exists, otherwise the given bitmap, through
		// the app's pending data.
		if (!isLocalTheme()) {
			AnallApp.getInstance().setPendingData(themeInfo);
		} else {
			AnallApp.getInstance().setPendingData(shot);
		}
		startActivity(intent);
	}
	
	private void loadThemeFromPackage() {
		String pkg = getIntent().getStringExtra("extral_package");
		if (!TextUtils.isEmpty(pkg)) {
			Intent i = new Intent("com.talnotor.wp8.theme.VIEW");
			PackageManager pm = getPackageManager();
			// Scans every activity for the theme VIEW action and stops at the first whose package
			// matches, whether or not it offers themes.
			List<ResolveInfo> plugin = pm.queryIntentActivities(i, 0x1);
			if (plugin != null) {
				for (ResolveInfo rs : plugin) {
					if (pkg.equals(rs.activityInfo.packageName)) {
						String[] themes = (String[]) PluginInvoker
								.invokePluginMethod(this, "getThemeNames", rs,
										true);
						// Only the first theme name is used, prefixed with "[APK]"; fullscreenMode
						// and returnToLauncher are set along with the entry.
						if (themes != null && themes.length > 0) {
							fullscreenMode = true;
							returnToLauncher = true;
							themeInfo = new FileCache.ThemeEntry(rs, 0, "[APK]"
									+ themes[0]);
						}
						break;
					}
				}
			}
		}
	}
}
