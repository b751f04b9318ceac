package com.lx.launcher.setting;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.download.DownloadCenter;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.task.ReportTask;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MyImageView;
import com.lx.launcher.view.WorkspaceView;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also handles the label clicks; papers, imageViews and the workspace pages are
 * parallel by index.
 */
public class LockScreenPaperDetailAct extends Activity implements View.OnClickListener{

	/**
	 * The five labels are the click targets; clickListener flips each of them between visible and
	 * gone.
	 */
	TextView selectText,cutText,deleteText,downloadText,stopText;
	/**
	 * Containers of the labels; setBottomMode shows or hides these containers, not the labels
	 * themselves.
	 */
	private LinearLayout cutLinear, downloadLinear, stopLinear, selectLinear, deleteLinear;
	private LauncherPrefs themeConfig;
	private int screenWidth; 
    private int screenHeight;
	
	/**
	 * Filled by applyThemeColors from the theme mode; initViews applies them to views once.
	 */
	private int textColor,backgroundColor,bottomBarColor;
	
    private LockScreenConfig lockScreenManager;
    private WorkspaceView workspaceView = null;
    /**
     * currentPaper, currentImageView and currentIndex are set together in onCreate and in both
     * slide handlers, so they name the same page.
     */
    AppInfo currentPaper = null;
    List<AppInfo> papers = null;
    int currentIndex = 0;
    /** 类型0:锁屏  1:桌面 */
    int paperType;
    
    /**
     * One image view per paper, in the same order as papers, so index i in either list is page i
     * of the workspace.
     */
    List<MyImageView> imageViews = new ArrayList<MyImageView>();
    MyImageView currentImageView = null;
    
    /**
     * Divisor of the page width used as the swipe threshold: with 4, a drag must pass a quarter of
     * a page before the page changes.
     */
    int w = 4;
    
    /**
     * Registered in onCreate only when the list is non-empty, which is why onDestroy checks it for
     * null.
     */
    private DownloadProgressReceiver downloadReceiver;
    DownloadCenter downloadManager = null;
    
	private ImageLoader imageLoader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_lock_screen_paper_detail_wp8);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        downloadManager = DownloadCenter.getInstance();
        imageLoader = ImageLoader.getInstance();
        
		Intent intent = getIntent();
		
		// A missing or empty list returns before views are bound or the receiver registered, so
		// onStart then sees a null currentPaper and onDestroy a null receiver.
		papers = (List<AppInfo>)intent.getSerializableExtra("extral_value");
		
		if (papers == null || papers.size() == 0) {
			return;
		}
		
		paperType = intent.getIntExtra("papertype", 0);
		// Starting page; it must be a valid index into papers, since papers.get and imageViews.get
		// below use it without a bound check.
		currentIndex = intent.getIntExtra("extral_value1",0);
		
		lockScreenManager = new LockScreenConfig(LockScreenPaperDetailAct.this);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
		
		// Must run before the loop, which adds pages to the workspaceView that initViews looks up.
		initViews();
        
        for (int i = 0; i < papers.size(); i++) {
        	
        	// Each page stacks a full-size image view and a centred progress bar that stays hidden
        	// until loadPaper starts fetching a full-size remote image.
        	FrameLayout pageGroupView = new FrameLayout(this);
        	
        	MyImageView imageView = new MyImageView(this);
        	imageView.setScaleType(ScaleType.FIT_CENTER);
        	
        	ProgressBar progressBar = new ProgressBar(this);
        	progressBar.setIndeterminate(false);
        	progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_style_round));
        	progressBar.setVisibility(View.GONE);
        	
        	pageGroupView.addView(imageView, LayoutUtils.createFrameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
        					Gravity.CENTER));
        	pageGroupView.addView(progressBar, LayoutUtils.createFrameLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        					Gravity.CENTER));
        	
            // The tag carries the page's progress bar and load flags, so loadPaper and the
            // download handler reach them through the image view alone.
            PaperViewTag tag = new PaperViewTag();
            tag.progressBar = progressBar;
            imageView.setTag(tag);
        	
        	workspaceView.addView(pageGroupView, LayoutUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        	
        	imageViews.add(imageView);
        }
        currentPaper = papers.get(currentIndex);
        currentImageView = imageViews.get(currentIndex);
        // Jumps to the starting page without loading it; the image and bottom bar are filled in by
        // onStart.
        workspaceView.setCurScreen(currentIndex);
        workspaceView.setOnWorkspaceActionListener(workspaceListener);
        
        // Only broadcasts with this action arrive; the receiver also checks that they concern the
        // current paper.
        downloadReceiver = new DownloadProgressReceiver();
        registerReceiver(downloadReceiver, new IntentFilter("download_broadcast_action"));
	}
	
    /**
     * Views must be found before applyThemeColors, which sets icons on the labels, and the colours
     * it computes are then applied to text and backgrounds below.
     */
    private void initViews() {
		workspaceView = (WorkspaceView)findViewById(R.id.workspace_view);
		selectText = (TextView) findViewById(R.id.btn_select_text);
		cutText = (TextView) findViewById(R.id.btn_cut_text);
		deleteText = (TextView) findViewById(R.id.btn_del_text);
		downloadText = (TextView) findViewById(R.id.btn_download_text);
		stopText = (TextView) findViewById(R.id.btn_stop_text);
		cutLinear = (LinearLayout) findViewById(R.id.btn_cut_linear);
		downloadLinear = (LinearLayout) findViewById(R.id.btn_download_linear);
		stopLinear = (LinearLayout) findViewById(R.id.btn_stop_linear);
		selectLinear = (LinearLayout) findViewById(R.id.btn_select_linear);
		deleteLinear = (LinearLayout) findViewById(R.id.btn_del_linear);
		
		themeConfig = new LauncherPrefs(this);
		applyThemeColors();
		
		selectText.setTextColor(textColor);
		cutText.setTextColor(textColor);
		deleteText.setTextColor(textColor);
		downloadText.setTextColor(textColor);
		stopText.setTextColor(textColor);
		
		findViewById(R.id.linear_bg).setBackgroundColor(backgroundColor);
        findViewById(R.id.confirm_bottom).setBackgroundColor(bottomBarColor);
		
		selectText.setOnClickListener(this);
		cutText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		downloadText.setOnClickListener(this);
		stopText.setOnClickListener(this);
		
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if (currentPaper != null) {
    		// Reloads the current page whenever the activity becomes visible, so the image and
    		// buttons match the download status at that moment.
    		showPaper(currentPaper, currentImageView);
    	}
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every bitmap and drawable loaded in this activity uses this key, so this releases them
		// together.
		BitmapCache.removeMatching("LockScreenPaperDetailAct");  
        if (downloadReceiver != null) {
        	unregisterReceiver(downloadReceiver);
        }
	}

	
	@Override
	public void onClick(View v) {
		// Each action works on currentPaper, so it follows whichever page is showing.
		switch (v.getId()) {
			case R.id.btn_select_text://应用
			{
				// A paper without a class name is not applied; the class name is the value
				// recorded as the chosen paper.
				if(currentPaper.getClassName()!=null)
				{
				if(paperType == 1){
					applyAsWallpaper();
				}
				else{
					applyAsLockScreen();
				}
				}
				
			}
				break;
				
			case R.id.btn_cut_text://裁剪
			{
				if(paperType == 1){
					cropForWallpaper();
				}
				else{
					
					// Builds the source URI for CropImage: remote papers use their download file,
					// the null-package default and lockscreen-prefixed papers are assets copied to
					// files/tmp first, and anything else is treated as a file path. An exception
					// while copying leaves uri null and no crop starts.
					Uri uri = null;
					if (isRemote(currentPaper)) {
						DownloadItem fileSeed = downloadManager.createItem(currentPaper, paperType);
				    	String path = fileSeed.getFilePath();
				    	if (path != null) {
				    		uri = Uri.fromFile(new File(path));
				    	}
					} else {
						String sdPath = null;
						if (currentPaper.getPackageName() == null) {
							sdPath = LauncherUtil.lockBgDefaultPath;
						} else if (currentPaper.getPackageName().startsWith("lockscreen")) {
							sdPath = currentPaper.getPackageName();
						}
						
						try {
							if (sdPath != null) {
								File filePath = new File(getFilesDir(),"tmp");
								LauncherUtil.writeStreamToFile(getAssets().open(sdPath), filePath);
								uri = Uri.fromFile(filePath);
							} else {
								uri = Uri.fromFile(new File(currentPaper.getPackageName()));
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if (uri != null) {
						Intent intent = new Intent(this, CropImage.class);
						// The crop ratio equals the screen's and the result is written to
						// files/lockbg; request 25 is handled in onActivityResult.
						intent.putExtra("aspectX", this.screenWidth);
						intent.putExtra("aspectY", this.screenHeight);
						intent.putExtra("mJustCrop", true);
						intent.putExtra("noFaceDetection", true);
						intent.setData(uri);
						intent.putExtra("output", Uri.parse(new File(getFilesDir(), "lockbg").getAbsolutePath()));
						startActivityForResult(intent, 25);
					}
				}
				
			}
				break;
			case R.id.btn_download_text://下载
			{
				// sameName ends true when no new task should be queued. Example: a fresh page with
				// tag state 0 and an item in state 0 takes the inner false branch, so addTask
				// queues it.
				DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
				if (taskItem != null) {
					PaperViewTag tag = (PaperViewTag)currentImageView.getTag();
					boolean sameName;
					// Tag state 2 or item state 8 is taken as already fetched: the ImageLoader
					// cache of the full image is copied to the download path instead. A missing
					// cache file skips queueing; a failed copy falls through to addTask.
					if (tag.state != 2 && taskItem.getState() != 8) {
						// Tag state 1 or item state 2 is treated as in progress: the item is set
						// to 2, a downloading toast shown and nothing queued.
						if (tag.state != 1 && taskItem.getState() != 2) {
							sameName = false;
						} else {
			            	taskItem.setState(2);
			            	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.downloading_msg));
			            	tag.downloading = true;
			            	sameName = true;
						}
					} else {
		            	String tmp = ImageLoader.cacheFilePath(currentPaper.getClassName());
		            	File file = new File(tmp);
            			if (file.exists()) {
	            			sameName = LauncherUtil.copyFile(tmp, taskItem.getFilePath());
	            			if (sameName) {
	            				taskItem.setState(8);
	            				new ReportTask(LockScreenPaperDetailAct.this, currentPaper.label);
	            				ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.download_finish_msg));
	            				showPaper(currentPaper, currentImageView);
	            			}
            			} else {
            				sameName = true;
            			}
		            }
					
					if (!sameName) {
						downloadManager.addTask(LockScreenPaperDetailAct.this, taskItem, true);
						new ReportTask(LockScreenPaperDetailAct.this, currentPaper.label);
					}
					// Recorded in the downloads list whichever branch ran, including when no task
					// was queued.
					DataPaths.addToDownloads(currentPaper, paperType);
				}
			}
				break;
			case R.id.btn_stop_text://停止
			{
				DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
				if (taskItem != null) {
					// The receiver pairs state 16 with the stop message.
					taskItem.setState(16);
				}
			}
				break;
			case R.id.btn_del_text://删除
			{
				// Remote papers: delete both the downloaded file and the cached full image, drop
				// the paper from the downloads list and finish with RESULT_OK so the caller can
				// refresh.
				if (isRemote(currentPaper)) {
					DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
					File file = new File(taskItem.getFilePath());
					if (file.exists() && file.isFile())
						file.delete();
					// 删除缓存文件
					File file1 = new File(ImageLoader.cacheFilePath(currentPaper.getClassName()));
					if (file1.exists() && file1.isFile())
						file1.delete();
					ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
					DataPaths.removeFromDownloads(currentPaper, paperType);
					
					setResult(RESULT_OK);
					finish();
				} else {
					// Bundled papers (null or lockscreen-prefixed package) cannot be deleted; only
					// the cropped files/lockbg file and user-imported files can.
					File imageFile = new File(getFilesDir(), "lockbg");
					if (currentPaper.getPackageName() == null) {
						ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.lockscreen_del_notify));
						return;
					} else if (currentPaper.getPackageName().startsWith("lockscreen")) {
						ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.lockscreen_del_notify));
						return;
					}
					// Deleting the cropped lock image resets the stored lock path to none and also
					// removes the file at DataPaths.loadLockscreenPath when one is set.
					if (currentPaper.getPackageName().equals(imageFile.getAbsolutePath())) {
						
						// 返回默认壁纸
						imageFile.delete();
						lockScreenManager.setLockPaperPath("none");
						
						String path = DataPaths.loadLockscreenPath();
						if (!TextUtils.isEmpty(path)) {
							File temp = new File(path);
							if (temp.exists()) {
		            			try {
	                				temp.delete();
	                			} catch (Exception e) {
	                			} 
		            		}
						}
						
						ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
						
						setResult(RESULT_OK);
						finish();
					} else {
						// 用户手动导入的壁纸
						File file = new File(currentPaper.getPackageName());
						// If the file is already gone nothing happens: no toast, and the activity
						// stays open.
						if (file.exists()) {
	            			try {
		            			file.delete();
		            			ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.delete_succeed));
		            			setResult(RESULT_OK);
		            			finish();
	                		} catch (Exception e) {
	                		} 
            			}
					}
					
				}
			}
				break;
			// Each label is toggled on its own, the same as clickListener, so labels that differ
			// in visibility keep differing.
			case R.id.show_content_linear:{
				//显示隐藏按钮文本
				if (selectText.getVisibility() == View.GONE) {
					selectText.setVisibility(View.VISIBLE);
				} else {
					selectText.setVisibility(View.GONE);
				}
				if (cutText.getVisibility() == View.GONE) {
					cutText.setVisibility(View.VISIBLE);
				} else {
					cutText.setVisibility(View.GONE);
				}
				if (deleteText.getVisibility() == View.GONE) {
					deleteText.setVisibility(View.VISIBLE);
				} else {
					deleteText.setVisibility(View.GONE);
				}
				if (downloadText.getVisibility() == View.GONE) {
					downloadText.setVisibility(View.VISIBLE);
				} else {
					downloadText.setVisibility(View.GONE);
				}
				if (stopText.getVisibility() == View.GONE) {
					stopText.setVisibility(View.VISIBLE);
				} else {
					stopText.setVisibility(View.GONE);
				}
			}
				break;
			default:
				break;
		}
	}
	
	private WorkspaceView.OnWorkspaceActionListener workspaceListener = new WorkspaceView.OnWorkspaceActionListener() {
    	
		@Override
		public void onSlideNext(WorkspaceView workspace) {
			// Advances only when not on the last page and the scroll passed the page start by more
			// than width/w. Example: width 1080 on page 2 starts at 2160, so scrollX must exceed
			// 2160+270=2430.
			if (workspace.getCurScreen() < papers.size() - 1 && workspace.getScrollX() > workspace.getCurScreen() * workspace.getWidth() + workspace.getWidth() / w) {
				workspace.setCurScreen(workspace.getCurScreen() + 1);
				currentIndex = workspace.getCurScreen();
        		currentPaper = papers.get(currentIndex);
        		currentImageView = imageViews.get(currentIndex);
        		showPaper(currentPaper, currentImageView);
			}
		}
		
		@Override
		public void onSlidePrevious(WorkspaceView workspace) {
			// Mirror of onSlideNext: with width 1080 on page 2, scrollX must fall below
			// 2160-270=1890 and the page must not be the first.
			if (workspace.getCurScreen() > 0 && (workspace.getScrollX() < workspace.getCurScreen() * workspace.getWidth()
					- workspace.getWidth() / w)) {
            	workspace.setCurScreen(workspace.getCurScreen() - 1);
            	currentIndex = workspace.getCurScreen();
        		currentPaper = papers.get(currentIndex);
        		currentImageView = imageViews.get(currentIndex);
        		showPaper(currentPaper, currentImageView);
            }
		}

		@Override
		public void onWorkspaceMove(WorkspaceView workspace) {
		}
		@Override
		public void onWorkspaceClick(WorkspaceView workspace) {
			// A tap on the workspace toggles the labels; clickListener ignores its view argument,
			// so null is passed.
			clickListener.onClick(null);
		}

    };
	
	/**
	 * Shows or hides the button captions, flipping each label's visibility independently.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
	   
	    public void onClick(View v) {
	    	if(selectText.getVisibility() == View.GONE){
	    		selectText.setVisibility(View.VISIBLE);
			}
	    	else{
	    		selectText.setVisibility(View.GONE);
	    	}
	    	if(cutText.getVisibility() == View.GONE){
	    		cutText.setVisibility(View.VISIBLE);
			}
	    	else{
	    		cutText.setVisibility(View.GONE);
	    	}
	    	if(deleteText.getVisibility() == View.GONE){
	    		deleteText.setVisibility(View.VISIBLE);
			}
	    	else{
	    		deleteText.setVisibility(View.GONE);
	    	}
	    	if(downloadText.getVisibility() == View.GONE){
	    		downloadText.setVisibility(View.VISIBLE);
			}
	    	else{
	    		downloadText.setVisibility(View.GONE);
	    	}
	    	if(stopText.getVisibility() == View.GONE){
	    		stopText.setVisibility(View.VISIBLE);
			}
	    	else{
	    		stopText.setVisibility(View.GONE);
	    	}
	    } 
	};
	
	/**
	 * Copies the current paper into files/lockbg and records its class name as the lock paper.
	 * When the paper already is that file, success is reported without copying.
	 */
	private void applyAsLockScreen() {
		File systemBgFile = new File(getFilesDir(), "lockbg");
		if (currentPaper.getClassName().equals(systemBgFile.getAbsolutePath())
				|| systemBgFile.getAbsolutePath().equals(currentPaper.getPackageName())) {
			ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
			return;
		}
		boolean success = false;
		
		try {
			if (isRemote(currentPaper)) {
				// A remote paper counts only once its download file exists; otherwise success
				// stays false and the failure toast is shown.
				DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
				
	        	File file = new File(taskItem.getFilePath());
	            
	            if (file.exists() && file.isFile())
	            	success = LauncherUtil.copyFile(file, systemBgFile);
			} else {
				// A null package name selects the bundled default lock background asset.
				if (currentPaper.getPackageName() == null) {
					success = LauncherUtil.writeStreamToFile(getAssets().open(LauncherUtil.lockBgDefaultPath), systemBgFile);
				} else if (currentPaper.getPackageName().startsWith("lockscreen")) {
					success = LauncherUtil.writeStreamToFile(getAssets().open(currentPaper.getPackageName()), systemBgFile);
				} else {
					success = LauncherUtil.copyFile(currentPaper.getPackageName(), systemBgFile);
				}
			}
        } catch (Exception e) {
			// Any exception while copying leaves success false.
			e.printStackTrace();
        }
		
        if (success) {
        	lockScreenManager.setLockPaperPath(currentPaper.getClassName());
        	// Every cached bitmap is cleared after files/lockbg has been overwritten.
        	BitmapCache.clearAll();
        	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
        } else {
        	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
        }
	}
	
	/**
	 * Sets the system wallpaper through WallpaperManager.setStream and records the class name as
	 * the desk paper. Remote papers are streamed straight from their download path; local ones are
	 * first copied to files/deskbg.
	 */
	private void applyAsWallpaper() {
		File wallpaperFile = new File(getFilesDir(), "deskbg");
		boolean success = false;
		if (isRemote(currentPaper)) {
			DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
		    if (taskItem == null) {
		    	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
		    	return;
		    }
		    // success is assumed here; a missing download file makes the FileInputStream below
		    // throw, which sets success back to false and shows the failure toast.
		    wallpaperFile = new File(taskItem.getFilePath());
		    success = true;
		} else {
			try {
        		// A null package name throws here and is caught, so that case ends as a failure.
        		if (currentPaper.getPackageName().startsWith("wallpaper")) {
        			success = LauncherUtil.writeStreamToFile(getAssets().open(currentPaper.getPackageName()), wallpaperFile);
        		} else {
        			success = LauncherUtil.copyFile(currentPaper.getPackageName(), wallpaperFile);
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (success) {
    		try {
	            WallpaperManager wallpaperManager = (WallpaperManager)getSystemService(Context.WALLPAPER_SERVICE);
	            FileInputStream stream = new FileInputStream(wallpaperFile);
	            wallpaperManager.setStream(stream);
	            stream.close();
	        } catch (Exception e) {
	        	success = false;
	            e.printStackTrace();
	        }
        }
        
        if (success) {
        	lockScreenManager.setDeskPaperPath(currentPaper.getClassName());
        	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
        } else {
        	ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_failed));
        }
	}
	
	/**
	 * Opens CropImage on the current paper with the setWallpaper flag; wallpaper-prefixed assets
	 * are copied to files/tmp first and other local papers are used as file paths.
	 */
	private void cropForWallpaper() {
		Uri uri = null;
		if (isRemote(currentPaper)) {
			DownloadItem taskItem = downloadManager.createItem(currentPaper, paperType);
			String path = taskItem.getFilePath();
			if (path != null) {
				uri = Uri.fromFile(new File(path));
			}
			
		} else {
			String sdPath = null;
			if (currentPaper.getPackageName().startsWith("wallpaper")) {
				sdPath = currentPaper.getPackageName();
			}
			
			try {
				if (sdPath != null) {
	        		File filePath = new File(getFilesDir(),"tmp");
					LauncherUtil.writeStreamToFile(getAssets().open(sdPath), filePath);
					uri = Uri.fromFile(filePath);
				} else {
					uri = Uri.fromFile(new File(currentPaper.getPackageName()));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (uri != null) {
			Intent intent = new Intent(this, CropImage.class);
			// The requested ratio is twice the screen width to its height.
			intent.putExtra("aspectX", this.screenWidth * 2);
			intent.putExtra("aspectY", this.screenHeight);
			intent.putExtra("mJustCrop", true);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("setWallpaper", true);
			intent.setData(uri);
			startActivityForResult(intent, 26);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result goes to super and nothing is recorded.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if(requestCode == 25){
			// The lock path is set to files/lockbg only if the crop produced that file, yet the
			// temporary asset copy is removed and success toasted either way.
			File wallpaperFile = new File(getFilesDir(), "lockbg");
			if (wallpaperFile.exists()) {
				lockScreenManager.setLockPaperPath(wallpaperFile.getAbsolutePath());
				BitmapCache.clearAll();
			}
			File file = new File(getFilesDir(), "tmp");
			if (file.exists()) {
				file.delete();
			}
			ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
		} else if (requestCode == 26) {
			// For request 26 the desk path is the current paper's class name, not a cropped file.
			lockScreenManager.setDeskPaperPath(currentPaper.getClassName());
			ToastUtils.showToast(LockScreenPaperDetailAct.this, getString(R.string.selected_succeed));
		}
	}
	
	/**
	 * showType 2 switches the bottom bar at once instead of animating it.
	 */
	private void showPaper(AppInfo info, ImageView imageView) {
		loadPaper(info, imageView, 2);
	}
	
	/**
	 * Per-page state kept on each image view: its progress bar, a state number read by the
	 * download handler, and flags set when a download starts or a full image is shown.
	 */
	class PaperViewTag {
        public ProgressBar progressBar;
		public int state = 0;
        public boolean downloading = false;
        public boolean loaded = false;
	}
	
    /**
     * showType 1 animates the bottom-bar switch, 2 switches at once, any other value leaves it
     * alone. Remote status maps to bar modes: 0 or 2 show only download, 1 only stop, 3 apply,
     * crop and delete; status -1 changes nothing, not even the image.
     */
    final void loadPaper(AppInfo info, ImageView imageView, int showType) {
        // The theme is re-read on every load, so icons follow a theme change made while this
        // screen is open.
        applyThemeColors();
        
    	if (isRemote(info)) {
            int state = downloadManager.checkStatus(info, paperType);
    		DownloadItem taskItem = downloadManager.createItem(info, paperType);
            if (state != -1) {
            	switch (state) {
	            	case 0:
	            	case 2:
	            		if (showType == 1) {
	            			animateBottomBar(1);
	            		} else if (showType == 2) {
	            			setBottomMode(1);
	            		}
	            		break;
	            	case 1:
	            		if (showType == 1) {
	            			animateBottomBar(2);
	            		} else if (showType == 2) {
	            			setBottomMode(2);
	            		}
	            		break;
	            	case 3:
	            		if (showType == 1) {
	            			animateBottomBar(3);
	            		} else if (showType == 2) {
	            			setBottomMode(3);
	            		}
	                    break;
	                default:
	                    break;
            	}
        		
        		PaperViewTag tag = (PaperViewTag)imageView.getTag();
        		// Status 3 decodes the downloaded file; otherwise the thumbnail is shown first
        		// and, unless this is a desktop paper, the full image is requested with the
        		// progress bar visible.
        		if (state == 3) {
    				Bitmap bitmap = BitmapCache.loadBitmap("LockScreenPaperDetailAct", taskItem.getFilePath(), screenWidth, screenHeight, 4);
    				if (bitmap != null) {
    					imageView.setImageBitmap(bitmap);
    					tag.loaded = true;
    				}
        		} else {
        	        //加载url上的缩略图
        	        Bitmap bitmap = imageLoader.loadBitmap("LockScreenPaperDetailAct", info.getPackageName(),
        	        		ImageLoader.cacheFilePath(info.getPackageName()),
        	        		new LockScreenPaperImageCallback(LockScreenPaperDetailAct.this, imageView), screenWidth, screenHeight, 0);
        	        if (bitmap != null) {
    					imageView.setImageBitmap(bitmap);
        	        }
                    
                    if (paperType != 1) {
	                    tag.progressBar.setVisibility(View.VISIBLE);
	        			//加载url上的原图
	        	        bitmap = imageLoader.loadBitmap("LockScreenPaperDetailAct", info.getClassName(),
	        	        		ImageLoader.cacheFilePath(info.getClassName()),
	        	        		new LockScreenPaperLoadCallback(LockScreenPaperDetailAct.this, imageView, tag, info),
	        	        		screenWidth, screenHeight, 5);
	
	        	        // When the full image returns synchronously, the page is marked loaded and
	        	        // the spinner hidden here.
	        	        if (bitmap != null) {	
	        	        	imageView.setImageBitmap(bitmap);
	        	        	tag.loaded = true;
	        	        	tag.progressBar.setVisibility(View.GONE);
	        	        }
                    }
        		}
        	}
    	} else {
			// Local papers get the full button set, since there is nothing to download.
			if (showType == 1) {
    			animateBottomBar(3);
    		} else if (showType == 2) {
    			setBottomMode(3);
    		}
    		
			if (info.getPackageName() == null){
				imageView.setImageResource(R.drawable.lock_bg_default);
			} else if (info.getPackageName().startsWith("lockscreen")) {
				Bitmap bitmap = BitmapCache.getBitmap(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",
						info.getPackageName(), screenWidth, screenHeight, 2);
				if (bitmap != null) {
					// FIT_XY stays set on this view for later loads of the same page.
					imageView.setScaleType(ScaleType.FIT_XY);
					imageView.setImageBitmap(bitmap);
        		}
			} else if (info.getPackageName().startsWith("wallpaper")) {
				Bitmap bitmap = BitmapCache.getBitmap(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",
						info.getPackageName(), screenWidth, screenHeight, 8);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
        		}
			} else {	//本地
				Bitmap bitmap = BitmapCache.loadBitmap("LockScreenPaperDetailAct", info.getPackageName(),
						screenWidth, screenHeight, 8);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
    }
    
    class DownloadProgressReceiver extends BroadcastReceiver {

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// Broadcasts for papers other than the current page are ignored; those pages refresh
    		// when they become current, because the slide handlers call showPaper.
    		if (intent.getAction().equals("download_broadcast_action")) {
    			DownloadItem taskItem = (DownloadItem)intent.getSerializableExtra("FileSeed");
    			
    			if (currentPaper.equals(taskItem.getSetting())) {
    				// States without a case get no toast, but the page is still refreshed so the
    				// bottom bar matches the new status.
    				switch (taskItem.getState()) {
		    			case 2:
		                	ToastUtils.showToast(context, context.getString(R.string.downloading_msg));
		                    break;
		                case 16:
		                	ToastUtils.showToast(context, context.getString(R.string.download_stop_msg));
		                    break;
						case 32:
		                	ToastUtils.showToast(context, context.getString(R.string.download_error_msg));
							break;
						case 8:
		                	ToastUtils.showToast(context, context.getString(R.string.download_finish_msg));
							break;
    				}
    				showPaper(currentPaper, currentImageView);
    			}
    		}
    	}
    	
    }
    
    private boolean isRemote(AppInfo info) {
    	return info == null || TextUtils.isEmpty(info.getPackageName()) ? false : info.getPackageName().startsWith("http://");
    	
    }
    
    /**
     * Shows one of three button sets by container: 1 only download, 2 only stop, 3 crop, apply and
     * delete. Other values leave visibility unchanged.
     */
    private void setBottomMode(int mode) {
    	switch (mode) {
    		case 1:
    			cutLinear.setVisibility(View.GONE);
    			downloadLinear.setVisibility(View.VISIBLE);
    			stopLinear.setVisibility(View.GONE);
    			selectLinear.setVisibility(View.GONE);
    			deleteLinear.setVisibility(View.GONE);
    			break;
			case 2:
				cutLinear.setVisibility(View.GONE);
    			downloadLinear.setVisibility(View.GONE);
    			stopLinear.setVisibility(View.VISIBLE);
    			selectLinear.setVisibility(View.GONE);
    			deleteLinear.setVisibility(View.GONE);
				break;
			case 3:
				cutLinear.setVisibility(View.VISIBLE);
    			downloadLinear.setVisibility(View.GONE);
    			stopLinear.setVisibility(View.GONE);
    			selectLinear.setVisibility(View.VISIBLE);
    			deleteLinear.setVisibility(View.VISIBLE);
				break;
			default:
				break;
    	}
    }
    
    /**
     * Fades the bar out; the listener hides it, then on end switches to mode and starts the
     * fade-in, so the buttons change while the bar is out of sight.
     */
    private void animateBottomBar(int mode) {
    	View bottomBar = findViewById(R.id.bottom_linear);
		Animation down_animation = AnimationUtils.loadAnimation(this, R.anim.bottom_out_alpha);
		Animation stop_animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_alpha);
		down_animation.setAnimationListener(new LockScreenPaperAnimationListener(
				this, mode, bottomBar, stop_animation));
		bottomBar.startAnimation(down_animation);
    }
    
    /**
     * Theme mode 0 gives black text on white with a light bar and dark icons; any other mode the
     * reverse. The labels must already be bound, since icons are set on them here.
     */
    private void applyThemeColors() {
    	if (themeConfig.getThemeMode() == 0) {
            textColor = Color.BLACK;
            backgroundColor = Color.WHITE;
            // ARGB with alpha 0x88, so the bar is about half transparent.
            bottomBarColor = 0x88DDDDDD;
            
            selectText.setCompoundDrawables(null,
        		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_play_b, 48, 48, 0), null, null);
            cutText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_cut_b, 48, 48, 0), null, null);
            deleteText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_del_b, 48, 48, 0), null, null);
            downloadText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_download_b, 48, 48, 0), null, null);
            stopText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_stop_b, 48, 48, 0), null, null);
    	} else {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
            bottomBarColor = 0x88313131;
            selectText.setCompoundDrawables(null,
        		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_play_w, 48, 48, 0), null, null);
            cutText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_cut_w, 48, 48, 0), null, null);
            deleteText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_del_w, 48, 48, 0), null, null);
            downloadText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_download_w, 48, 48, 0), null, null);
            stopText.setCompoundDrawables(null,
            		BitmapCache.getResourceDrawable(LockScreenPaperDetailAct.this, "LockScreenPaperDetailAct",  R.drawable.an_stop_w, 48, 48, 0), null, null);
    	}
    }

/**
 * Chains two animations: the constructor hides the view at once, and when the first animation ends
 * the activity's bottom mode is applied and the second starts.
 */
static class LockScreenPaperAnimationListener implements Animation.AnimationListener {

	private Animation animation;
	private View view;
	private int mode;
	private LockScreenPaperDetailAct instance;

	LockScreenPaperAnimationListener(LockScreenPaperDetailAct act, int mode, View view, Animation animation) {
		this.instance = act;
		this.mode = mode;
		view.setVisibility(View.INVISIBLE);
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null follow-up animation skips both the mode change and the fade-in.
		if(this.animation != null){
			this.instance.setBottomMode(mode);
			view.startAnimation(this.animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
}
