/*
 * Search screen of the launcher: it themes its views, builds an engine list and a paged grid of
 * links from two background tasks, lists saved search history, and opens the typed keyword in a
 * browser. onCreate reads the theme, the search settings item and the screen width before
 * setupViews and loadData run, and both of those rely on the colors and fromId set there. Engine
 * results refill the popup engine list and choose searchUrl. Link results fill pageViews and
 * titleLayout, which ResultPagerAdapter and the title strip pair by index. doSearch appends the
 * encoded keyword to whichever searchUrl was chosen last.
 */
package com.lx.launcher.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.task.BaseTask;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.adapter.UrlAdapter;
import com.lx.launcher.db.SearchHistory;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.online.EngineList;
import com.lx.launcher.online.LinkList;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.bean.ItemData;
import com.lx.launcher.setting.bean.LabelInfo;
import com.lx.launcher.task.DetailTask2;
import com.lx.launcher.task.InfoTask;
import com.lx.launcher.task.ResultCallback;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.SearchEngines;
import com.lx.launcher.view.MyTextView;
import com.lx.launcher.view.TitleLinearLayout;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAct extends NoSearchAct{
	
	Context context;
	private ResultPagerAdapter pagerAdapter;
	/**
	 * Pages for viewPager, one grid per link group; entry i pairs with the i-th title added to
	 * titleLayout.
	 */
	private List<View> pageViews = new ArrayList<View>();
	
	/**
	 * Saved engine choice from prefs; the value 1 lets handleResult move the default to a later
	 * engine.
	 */
	private int engineType;
	private int themeMode ;
	private int backgroundColor;
	private int textColor;
	/**
	 * Screen width from AnallApp, used by createIconDrawable to scale engine icons.
	 */
	private int screenWidth;
	
	private LinearLayout engineLayout;
	private LinearLayout engineContainer;
	/**
	 * Launcher item that holds the search settings; an appName of "0" turns on history saving. The
	 * lookup may return null, and every use here checks for it.
	 */
	ItemCell searchConfig2;
	LauncherPrefs prefs;
	private int fromId;
	/**
	 * URL prefix that the encoded keyword is appended to; SearchEngines sets it first, and engine
	 * results can replace it.
	 */
	String searchUrl;
	
	int pageIndex = -1;
	EditText searchInput;
	ScrollView listScrollView;
	private LinearLayout historyLayout;
	private TextView baiduText,googleText;
	ImageView cancelIcon,searchTypeIcon;
	TitleLinearLayout titleLayout;
	HorizontalScrollView titleScroll;
	TextView titleText;
	private String keyword;
	private ImageView searchIcon;
	PopupWindow popupWindow;
	private View rootView,popupView;
	ViewPager viewPager;
	private LinearLayout searchLayout;
	
	/**
	 * Each listener is created once per activity and holds a reference back to it.
	 */
	private View.OnClickListener engineClickListener = new SearchDropdownClickListener(this);
	private View.OnClickListener searchClickListener = new SearchSubmitClickListener(this);
	private View.OnClickListener cancelClickListener = new SearchClearClickListener(this);
	private View.OnClickListener engineItemClickListener = new SearchEngineClickListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private ResultCallback loadCallback = new SearchResultListener(this);

	/******************** Methods ************************/
	
	/**
	 * 重写返回按键方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back while the history list is shown (title strip hidden) switches back to the titled
		// pager and does not pass the press to super. Only a back with the strip visible reaches
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(titleScroll.getVisibility() == View.VISIBLE)
				return super.onKeyDown(keyCode, event);
			titleText.setVisibility(View.GONE);
			listScrollView.setVisibility(View.GONE);
			titleScroll.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = new LauncherPrefs(this);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.act_search , null);
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_search, null);
		setContentView(rootView);
		
		// Modes 1 and 2 both give white text on black; any other mode gives black on white.
		themeMode=ThemeConfig.getThemeMode();
		if (themeMode == 1) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else if(themeMode == 2){
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else{
			textColor = Color.BLACK;
			backgroundColor = Color.WHITE;
		}
		
		// fromId picks which engine label is shown and is sent to both tasks, so it must be set
		// before setupViews and loadData.
		fromId = AnallApp.getInstance().getFromId();
		searchConfig2 = AnallApp.getInstance().getLauncherModel().findItemByCellType(229504);
		screenWidth = AnallApp.getInstance().getScreenSize().getWidth();
		
		setupViews();
		loadData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored.
		if (resultCode != RESULT_OK || data == null)
			return;
		switch(requestCode){
		// Request 1 returns an "item" int (default 1). When the settings item exists, the value is
		// stored as text in its appName and persisted, which decides whether doSearch records
		// history.
		case 1:
			int item = data.getIntExtra("item", 1);
			if(searchConfig2!=null && String.valueOf(item)!=searchConfig2.appName){
				searchConfig2.appName = String.valueOf(item);
				AnallApp.getInstance().getLauncherModel().updateItem(searchConfig2);
			}
			break;
		// Request 2 carries speech recognizer results; the first match becomes the search text.
		case 2:
			ArrayList<String> resultArray = data.getStringArrayListExtra(
					RecognizerIntent.EXTRA_RESULTS);
			if (resultArray != null && resultArray.size() > 0) {
				setSearchText(resultArray.get(0));
			}
			break;
		}
	}

	private void setupViews() {
		searchLayout = (LinearLayout)findViewById(R.id.ll_search);
		engineLayout = (LinearLayout)findViewById(R.id.ll_Engine);
		searchInput = (EditText)findViewById(R.id.search_key);
		searchTypeIcon = (ImageView)findViewById(R.id.ib_search_type);
		searchIcon = (ImageView)findViewById(R.id.ib_search);
		baiduText = (TextView)popupView.findViewById(R.id.tv_baidu);
		googleText = (TextView)popupView.findViewById(R.id.tv_google);
		engineContainer = (LinearLayout)popupView.findViewById(R.id.engines);
		cancelIcon = (ImageView)findViewById(R.id.ib_cancel);
		titleLayout = ((TitleLinearLayout)findViewById(R.id.viewpager_hsv_title));
		titleScroll = ((HorizontalScrollView)findViewById(R.id.viewpager_hsv));
		viewPager = (ViewPager)findViewById(R.id.viewpager_container);
		popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		historyLayout = (LinearLayout)findViewById(R.id.ll_history_list);
		titleText = (TextView)findViewById(R.id.tv_title);
		listScrollView = (ScrollView)findViewById(R.id.list_sv);
		TextView topVoice=(TextView)rootView.findViewById(R.id.btn_voice_text);
		TextView topSet=(TextView)rootView.findViewById(R.id.btn_set_text);
		LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
		

		// Theme colors from onCreate are applied here, so they must be set before this method
		// runs.
		rootView.setBackgroundColor(backgroundColor);
		searchLayout.setBackgroundResource(getSearchBarBackground());
		searchInput.setBackgroundColor(backgroundColor);
		searchInput.setTextColor(textColor);

		topVoice.setTextColor(textColor);
		topSet.setTextColor(textColor);
		titleText.setTextColor(textColor);
		// Any nonzero theme mode uses the light icon set on a dark bottom bar; mode 0 uses the
		// dark icons on a light bar.
		if(themeMode != 0){
			bottomLayout.setBackgroundColor(Color.parseColor("#313131"));
			cancelIcon.setImageBitmap(BitmapCache.getResourceBitmap(this,"SearchAct", R.drawable.cancel_w, 29, 28, 0));
			searchIcon.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct",R.drawable.searchbtn_w, 32, 32, 0));
			topVoice.setCompoundDrawables(null, BitmapCache.getResourceDrawable(this,"SearchAct", R.drawable.re_microphone_w, 48, 48, 0), null, null);
			topSet.setCompoundDrawables(null, BitmapCache.getResourceDrawable(this, "SearchAct",R.drawable.re_set_w, 48, 48, 0), null, null);
		}else{
			bottomLayout.setBackgroundColor(Color.parseColor("#dddddd"));
			cancelIcon.setImageBitmap(BitmapCache.getResourceBitmap(this,"SearchAct", R.drawable.cancel_b, 29, 28, 0));
			searchIcon.setImageBitmap(BitmapCache.getResourceBitmap(this, "SearchAct",R.drawable.searchbtn_b, 32, 32, 0));
			topVoice.setCompoundDrawables(null, BitmapCache.getResourceDrawable(this,"SearchAct", R.drawable.re_microphone_b, 48, 48, 0), null, null);
			topSet.setCompoundDrawables(null, BitmapCache.getResourceDrawable(this, "SearchAct",R.drawable.re_set_b, 48, 48, 0), null, null);
		}
		// The header engine icon starts as a bundled image until handleResult loads the default
		// engine's icon.
		searchTypeIcon.setImageBitmap(BitmapCache.getResourceBitmap(this,"SearchAct", R.drawable.baidu_i, 32, 32, 0));
		((ImageView)findViewById(R.id.ib_search_type_sel)).setImageBitmap(BitmapCache.getResourceBitmap(this,"SearchAct", R.drawable.sel, 10, 10, 0));
		
		engineType=prefs.getSearchEngine();
		// Only one of the two fixed engine labels in the popup is shown, chosen by whether fromId
		// is 1.
		if(fromId==1){
			baiduText.setVisibility(View.VISIBLE);
			googleText.setVisibility(View.GONE);
		}else{
			baiduText.setVisibility(View.GONE);
			googleText.setVisibility(View.VISIBLE);
		}
		// Initial prefix from fromId and the saved engine; it stays in use if engine results are
		// empty or never arrive.
		searchUrl=SearchEngines.getSearchUrl(fromId, engineType);
		
		engineLayout.setOnClickListener(engineClickListener);
		searchIcon.setOnClickListener(searchClickListener);
		baiduText.setOnClickListener(engineItemClickListener);
		googleText.setOnClickListener(engineItemClickListener);
		searchInput.addTextChangedListener(textWatcher);
		cancelIcon.setOnClickListener(cancelClickListener);
		
		// A PopupWindow needs a background drawable for outside touches to dismiss it, and the
		// empty BitmapDrawable provides one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		
		titleScroll.setOnTouchListener(new SearchTouchKeyListener(this));
		searchInput.setOnClickListener(new SearchShowResultsListener(this));
		
		
		searchInput.setOnKeyListener(new SearchEnterKeyListener(this));
		topSet.setOnClickListener(new SearchSettingItemsClickListener(this));
		// Counts the activities able to handle speech recognition and passes the count to the
		// voice listener. Any failure in the query leaves the count at 0.
		int count=0;
		try {
			List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if(list!=null)
				count = list.size();
		}catch (Exception e) {
		}
		topVoice.setOnClickListener(new SearchVoiceClickListener(this,count));
	}
	
	/**
	 * Picks a bar drawable opposite to the page: a white page gets black_button, and any other
	 * page gets white_button.
	 */
	private int getSearchBarBackground(){
		if(backgroundColor==Color.WHITE)
			return R.drawable.black_button;
		return R.drawable.white_button;
	}

	private void loadData() {
		// Both tasks report to the same loadCallback; handleResult tells their results apart by
		// task class.
		new InfoTask(context)
		 .setKeyword("http://search.example/wp8/EngineList.aspx")
		 .setCategory("fromid="+fromId)
		 .setCallback(loadCallback)
		 .executeOnce();
		new DetailTask2(context)
		.setKey("http://search.example/wp8/UrlList.aspx")
		.setType("fromid="+fromId)
		.setListener(loadCallback)
		.executeOnce();
		// Each history entry becomes a single-line row tagged with its own text for the shared
		// SearchTagClickListener. A null or empty history adds no rows.
		ArrayList<String> historyList=SearchHistory.getSearchHistory();
		
		if(historyList!=null&&historyList.size()!=0)
			for(String value:historyList){
				TextView txtView = new TextView(context);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				txtView.setLayoutParams(layoutParams);
				txtView.setPadding(0, 10, 0, 0);
				txtView.setSingleLine(true);
				txtView.setEllipsize(TextUtils.TruncateAt.END);
				txtView.setTextColor(textColor);
				txtView.setTextSize(20);
				txtView.setText(value);	
				txtView.setTag(value);
				txtView.setOnClickListener(new SearchTagClickListener(this));
				historyLayout.addView(txtView);
			}	
	}

	/**
	 * A null task or an empty result list leaves the screen unchanged; otherwise the task's class
	 * decides which branch runs.
	 */
	void handleResult(BaseTask task) {
		if(task==null)
			return;
		if(task instanceof EngineList){
			List<LabelInfo> values=((EngineList)task).engines;
			if(values==null||values.size()==0)
				return;
			//设置参数
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(0, 15, 0, 0);
			// One placeholder bitmap is shared by all engine rows, each wrapped in its own 32x32
			// drawable until loadIcon or its callback replaces it.
			Bitmap bmap =BitmapCache.getResourceBitmap(this, "SearchAct", R.drawable.loading2,80,80, 0);
			// Clearing first keeps repeated results from stacking duplicate rows.
			engineContainer.removeAllViews();
			int i=0;
			for (LabelInfo labelInfo : values) {
				TextView txtView = new MyTextView(this);
				txtView.setText(labelInfo.getTitle());
				txtView.setTextColor(0XFFA0A0A0);
				// The tag holds the engine's subtitle, which is also the URL prefix copied into
				// searchUrl when this engine is the default.
				txtView.setTag(labelInfo.getSubtitle());
				txtView.setGravity(Gravity.CENTER_VERTICAL);
				
				Drawable d = new BitmapDrawable(bmap);
		        d.setBounds(0, 0, 32, 32);
				txtView.setCompoundDrawables(d, null, null, null);
				txtView.setCompoundDrawablePadding(18);
				txtView.setOnClickListener(engineItemClickListener);
				//加载默认
				if(i==0||(engineType==1&&labelInfo.getSubtitle().indexOf("google")>0)){
					// The first engine is the default. With engineType 1, any later engine whose
					// subtitle contains the matched text at an index above 0 replaces it. For
					// example, with [A, B] and B matching, searchUrl ends as B's subtitle and the
					// header icon is requested for both.
					searchUrl=labelInfo.getSubtitle();
					loadIcon(labelInfo.getDescription(),txtView,searchTypeIcon);
				}else{
					loadIcon(labelInfo.getDescription(),txtView,null);
				}
				//添加视图
				engineContainer.addView(txtView, layoutparams);
				i++;
				}
			return;
		}
		if(task instanceof LinkList){
			List<ItemData> values=((LinkList)task).links;
			if(values==null||values.size()==0)
				return;
			// Groups consecutive links with the same extra into one page. Extras [A, A, B] give
			// title A; then, on B, title B and page [A, A]; then page [B] after the loop, so
			// titles and pages stay equal in count. Separate runs of the same extra become
			// separate pages.
			String diff = "";
			List<ItemData> pageCell=null;
			for (ItemData itemCell : values) {
				if (pageCell == null || !TextUtils.equals(diff, itemCell.getExtra())) {
					addTitle(itemCell.getExtra());
					if(pageCell!=null)
						addPage(pageCell);
					pageCell = new ArrayList<ItemData>();
				}
				diff = itemCell.getExtra();
				pageCell.add(itemCell);
			}
			// The last title is widened to the full display width, taken from display metrics
			// rather than the screenWidth field.
			if(titleLayout.getChildCount() > 0){
				DisplayMetrics dm = this.getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;
				titleLayout.getChildAt(titleLayout.getChildCount() - 1).setLayoutParams(new LinearLayout.LayoutParams(screenWidth,LayoutParams.WRAP_CONTENT));
			}
			// Adds the final group, which the loop itself never flushes.
			addPage(pageCell);
			// The adapter is created only after all pages exist; the pager starts at page 0 with
			// SearchPageChangeListener attached.
			pagerAdapter = new ResultPagerAdapter();
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
		}
		
	}

	/******************* Private Methods *****************/
	private GridView createPageGrid(int columns) {
		// Horizontal spacing also pads the grid's left and right edges, and vertical spacing pads
		// its top and bottom.
		int hSpace = (int) LayoutUtils.dimensionToPixels(this, 6);
		int vSpace = (int) LayoutUtils.dimensionToPixels(this, 12);
		GridView grid = new GridView(this);
		grid.setNumColumns(columns);
		grid.setHorizontalSpacing(hSpace);
		grid.setVerticalSpacing(vSpace);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setPadding(hSpace, vSpace, hSpace, vSpace);
		return grid;
	}
	/**
	 * 添加标题字母
	 */
	private void addTitle(String letter){
		// Titles are appended in page order, so child i of titleLayout labels entry i of
		// pageViews.
		TextView textView = new TextView(this);
		//设置参数
		textView.setText(letter);
		textView.setTextSize(48);
		textView.setTextColor(textColor);
		textView.setPadding(0, 0, 30, 0);
		titleLayout.addView(textView);
	}
	/**
	 * 添加界面
	 */
	private void addPage(List<ItemData> list){
		// Each page is a 4-column grid backed by its own UrlAdapter in the current text color.
		UrlAdapter adapter = new UrlAdapter(context, list, textColor);
		GridView grid4 = createPageGrid(4);
		grid4.setAdapter(adapter);
		pageViews.add(grid4);
	}
	
	/**
	 * Serves the prebuilt views in pageViews by position instead of inflating new ones.
	 */
	private class ResultPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }
        @Override
        public void finishUpdate(View container) {}
        @Override
        public int getCount() {
            return pageViews.size();
        }
        @Override
        public Object instantiateItem(View container, int position) {
            // The view is tagged with "tag_" plus its position.
            View v = pageViews.get(position);
            ((ViewPager)container).addView(v);
            v.setTag("tag_" + position);
            return v;
        }
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) { }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View container) {}
    }
    
    /**
     * 设置关键字
     */
    void setSearchText(String key){
    	// Moving the selection to the text length leaves the cursor after the last character.
    	searchInput.setText(key);
		Spannable text = searchInput.getText();
		Selection.setSelection(text, text.length());
    }
    
    final void doSearch() {
		keyword = searchInput.getText().toString();
		// An empty box, or text equal to the hint, counts as nothing typed, so no search starts.
		if ("".equals(keyword)
				|| searchInput.getHint().equals(keyword)) {
			return;
		}
		// History is saved only when the settings item exists and its appName is exactly "0".
		if (searchConfig2 != null && !TextUtils.isEmpty(searchConfig2.appName) && searchConfig2.appName.equals("0")) {
			SearchHistory.saveSearch(keyword);
		}
		// The encoded keyword is appended directly to searchUrl, so the prefix must end where the
		// query value begins.
		Uri dest = Uri.parse(searchUrl+LauncherUtil.urlEncode(keyword));
		Intent i = new Intent(Intent.ACTION_VIEW, dest);
		// If no activity can open the URL, the exception is dropped and the screen stays as it is.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException ignore) {
		}
	}
    
    /******************* Helpers ************************/

    private void loadIcon(String url,TextView txtView,ImageView image){
		// ImageLoader returns a cached bitmap at once, or null; the callback is handed the same
		// ImageView and row.
		Bitmap bitmap = ImageLoader.getInstance().loadBitmap("SearchAct",url,
					ImageLoader.cacheFilePath(url),
					new SearchIconLoadCallback(this,image,txtView), 32, 32);
		if (bitmap != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			
			// The bitmap is marked as high density before it is drawn.
			bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
				
			// Only the default engine passes an ImageView, so only it updates the header icon.
			if(image!=null){
				image.setImageBitmap(bitmap);
			}
			txtView.setCompoundDrawables(createIconDrawable(bitmap),null, null, null);
		}
	}
	/**
	 * 计算应用图标加载完成后应显示的位图大小
	 */
    BitmapDrawable createIconDrawable(Bitmap bitmap){
		// Icon side scales with screen width against a 480-pixel base and never drops below 32. On
		// a 720-wide screen a 32-wide bitmap gives 48; on a 320-wide screen it gives 21, which is
		// raised to 32. Height is ignored, so the bounds are square, and a null bitmap gives null.
		if(bitmap!=null){
			int srcWidth = bitmap.getWidth();
			int needSize = 32;
			int defaultScreenWidth = 480;
			needSize = screenWidth * srcWidth / defaultScreenWidth;
			
			if (needSize < 32) {
				needSize = 32;
			}
			Resources resources = getResources();
			BitmapDrawable d = new BitmapDrawable(resources,bitmap);

			d.setBounds(0, 0,needSize, needSize);
			
			return d;
		}
		return null;
	}
    
}
