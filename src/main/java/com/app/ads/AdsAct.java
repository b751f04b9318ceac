/*
 * Presents ads through three full-screen layers stacked in a frame: a two-tab list, an app detail
 * page and a screenshot viewer. initViews builds all three, then opens on the list or straight on
 * a detail page depending on the launch intent; currentMode names the visible layer, and
 * updateVisibility hides the rest and refreshes that one. The detail page fills in two steps,
 * first from the AdInfo at hand and then from the loaded AdDetailInfo with its description and
 * screenshot URLs. goBack and the back key unwind picture to detail to list, or close the activity
 * when it was opened on a detail page.
 */
package com.app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.ads.adapter.AdAdapter;
import com.app.ads.adapter.ImageGridAdapter;
import com.app.ads.bean.AdInfo;
import com.app.ads.model.AdDetailInfo;
import com.app.ads.model.AdItem;
import com.app.ads.model.AdManager;
import com.app.ads.consts.AdResIds;
import com.app.ads.task.AdDetailLoader;
import com.app.ads.task.AdListLoader;
import com.app.common.MainActivity;
import com.app.common.config.CacheDirs;
import com.app.common.config.ResourceNames;
import com.app.common.adapter.ImageListAdapter;
import com.app.common.net.Downloader;
import com.app.common.util.LayoutUtils;
import com.app.common.view.ListViewLM;
import com.solrano.common.view.MenuBar;
import com.solrano.common.view.RatingLayout;
import com.app.common.view.TitleBar;

import java.io.File;
import java.util.ArrayList;

public class AdsAct extends MainActivity {

    /**
     * Intent extra keys read by initViews: a non-zero int under viewtype opens the detail page,
     * which then needs a serialized AdInfo under appid.
     */
    public static String VIEW_TYPE_KEY = "viewtype";
    public static String APP_ID_KEY = "appid";
    private FrameLayout rootLayout;
    ListViewLM listView;

    enum ViewMode {
        AD_LIST, AD_DETAIL, AD_PIC
    }

    /**
     * One adapter per menu tab, index 0 for the first tab and 1 for the second; keeping both lets
     * a tab switch show items already loaded without fetching again.
     */
    private AdAdapter[] adapters;
    /**
     * Selects the adapter in adapters that listView shows; getPageType maps it to the feed type
     * passed to loadPage.
     */
    int adapterIndex;
    private LinearLayout detailLayout;
    ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView downloadCountView;
    private TextView versionView;
    private RatingLayout ratingView;
    TextView descView;
    private TextView expandButton;

    private Gallery screenshotGallery;
    private Button downloadButton;
    private RelativeLayout loadingLayout;
    AdInfo appInfo;
    AdDetailInfo adDetail;
    ImageGridAdapter thumbAdapter;

    private Downloader downloader;

    protected MenuBar menuBar;
    protected Button manageButton;
    protected TitleBar titleBar;

    /**
     * Set by fillDetail when no cached icon bitmap could be decoded, so fillAdDetail knows to
     * fetch the icon once its URL is known.
     */
    boolean picMissing;
    FrameLayout picLayout;
    Gallery picGallery;
    TextView pageIndexView;
    ImageGridAdapter picAdapter;

    /**
     * launchMode records how the activity was opened and decides where goBack ends; currentMode is
     * the layer on screen and moves among all three values.
     */
    protected ViewMode launchMode = ViewMode.AD_LIST;
    ViewMode currentMode = ViewMode.AD_LIST;

    /**
     * These listeners hold the activity and exist from construction, so setupListView and
     * buildDetailLayout can attach them while building views.
     */
    View.OnClickListener loadMoreListener = new RetryClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(this);

    View.OnClickListener readMoreListener = new ReadMoreClickListener(this);

    /**
     * Zero-based position of the screenshot shown in the picture viewer, kept across rebuilds so
     * buildPicViewer can restore it and updatePageIndex can print it.
     */
    int selectedPicIndex = 0;

    /**
     * Creates the list with the shared click and load-more listeners and puts it in contentLayout,
     * so buildTopLayout must have created contentLayout first. Both tab adapters start empty, and
     * the list begins on adapter 0 to match menu item 0, which buildTopLayout selects.
     */
    protected void setupListView() {

        listView = createListView(itemClickListener, loadMoreListener);
        contentLayout.addView(listView);

        adapters = new AdAdapter[2];
        adapters[0] = new AdAdapter(context, new AdItem(),true);
        adapters[1] = new AdAdapter(context, new AdItem(),true);
        adapterIndex = 0;
        listView.setGyAdapter(getCurrentAdapter());
    }

    /**
     * Builds every layer before adding any to rootLayout, since buildPicViewer is what creates
     * picLayout; each layer fills the frame, and updateVisibility later leaves only one shown.
     */
    @Override
    public void initViews() {
        rootLayout = new FrameLayout(this);
        buildTopLayout();
        buildDetailLayout();
        buildPicViewer();

        rootLayout.addView(mainLayout, LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(detailLayout, LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(picLayout, LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setContentView(rootLayout);

        // A missing extras bundle or a viewtype of 0 opens the list; any other viewtype value
        // opens the detail page for the AdInfo under appid.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (null == extras) {
            launchMode = ViewMode.AD_LIST;
        } else {
            launchMode = extras.getInt(VIEW_TYPE_KEY, 0) == 0 ? ViewMode.AD_LIST
                    : ViewMode.AD_DETAIL;
        }
        if (launchMode == ViewMode.AD_DETAIL) {
            currentMode = ViewMode.AD_DETAIL;
            appInfo = (AdInfo) extras.getSerializable(APP_ID_KEY);
            appInfo.setTargetUrl("");
        } else {
            currentMode = ViewMode.AD_LIST;
        }

        // Only a list start binds the menu, back and manage-button listeners and requests the
        // first page; a detail start never loads the list.
        updateVisibility();
        if (currentMode == ViewMode.AD_LIST) {
            bindListeners();
        }
    }

    /**
     * build top-level layout
     */
    void buildTopLayout() {
        // The list layer stacks header, sub-header, content and bottom rows vertically; only
        // content has weight 1, so it takes whatever height the other rows leave.
        mainLayout = new LinearLayout(context);
        headerBar = new TitleBar(context);
        subHeaderLayout = new LinearLayout(context);
        contentLayout = new LinearLayout(context);
        bottomLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // A background drawable is applied only when the resource lookup returns a positive id;
        // otherwise the layer keeps its default background.
        int backgroundId = LayoutUtils.getDrawableId(context, "background");
        if (backgroundId > 0) {

            mainLayout.setBackgroundResource(backgroundId);
        }

        headerBar.setLayoutParams(LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        subHeaderLayout.setLayoutParams(LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setLayoutParams(LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        contentLayout.setBackgroundResource(0);
        bottomLayout.setLayoutParams(LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.addView(headerBar);
        mainLayout.addView(subHeaderLayout);
        mainLayout.addView(contentLayout);
        mainLayout.addView(bottomLayout);

        menuBar = new MenuBar(context);
        menuBar.setColor(LayoutUtils.createColorStateList(Color.WHITE, 0xFF500047));


        // The tab labels mean hot downloads and latest uploads; their order sets the positions 0
        // and 1 that setAdapterIndex receives.
        menuBar.addItem(LayoutUtils.getDrawableId(context, AdResIds.tabHot), Color.WHITE, "热门下载");
        menuBar.addItem(LayoutUtils.getDrawableId(context, AdResIds.tabNew), Color.WHITE, "最新上传");


        SpannableString BtnText = LayoutUtils.createImageSpanText(context, LayoutUtils.getDrawableId(context, ResourceNames.titleBackName));

        headerBar.setTitleContent(null, "",
                BtnText);

        // The menu bar replaces the header's center content, so the tabs sit in the title row
        // beside the back button.
        headerBar.centerLayout.removeAllViews();
        headerBar.centerLayout.addView(menuBar);

        manageButton = new Button(this);
        manageButton.setLayoutParams(LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        manageButton.setBackgroundResource(LayoutUtils.getDrawableId(context, AdResIds.manageButtonBg));
        manageButton.setTextColor(LayoutUtils.createColorStateList(Color.WHITE, Color.WHITE, Color.WHITE, 0xFF500047, Color.WHITE));
        manageButton.setText("下载管理");
        manageButton.setSingleLine();
        // The download manager button is added to the menu bar after both tabs.
        menuBar.addView(manageButton);

        // Starting on menu item 0 matches the adapterIndex of 0 that setupListView sets.
        menuBar.setDefaultView(0);

        setupListView();
    }

    /**
     * Wires the list-mode controls and requests the first-tab feed, type 2, which is what
     * getPageType returns for adapterIndex 0.
     */
    void bindListeners() {
        menuBar.setOnItemClickListener(new ListItemClickListener(this));
        headerBar.backButton.setOnClickListener(new CloseClickListener(this));
        manageButton.setOnClickListener(new DownloadClickListener2(this));

        listView.setOnRetryListener(new RetryListener(this));
        loadPage(2);
    }

    /**
     * Starts an AdListLoader that fills listView for the given feed type; each request makes a new
     * loader.
     */
    protected void loadPage(final int type) {
        new AdListLoader(context, listView, false, false, type, 0, true).executeOnce();
    }

    /**
     * switch the list between the two menu tabs
     *
     * @param index index of the clicked menu item
     */
    void setAdapterIndex(int index) {

        // Any position other than 0 selects the second adapter, so position 1 and any higher value
        // both give adapterIndex 1.
        if (index != 0) {
            adapterIndex = 1;
        } else {
            adapterIndex = 0;
        }
        // The list is pointed at the chosen adapter before that adapter is told to redraw from its
        // current data.
        listView.setGyAdapter(getCurrentAdapter());
        adapters[adapterIndex].notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the activity asks the shared AdManager to refresh.
        AdManager.getInstance().refresh(context);
    }

    /**
     * Example: adapterIndex 0 gives type 2, the feed loaded at start; adapterIndex 1 gives type 1.
     */
    protected int getPageType() {
        return adapterIndex == 0 ? 2 : 1;
    }

    ImageListAdapter<AdItem> getCurrentAdapter() {
        return adapters[adapterIndex];
    }

    /**
     * Builds a ListViewLM for this activity; when listener is null, the list handles item clicks
     * only, with no next-page click and no scroll-triggered loading.
     */
    ListViewLM createListView(AdapterView.OnItemClickListener itemClickListener,
                              final View.OnClickListener listener) {
        ListViewLM lv = new ListViewLM(this);
        lv.setLayoutParams(LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lv.setBackgroundResource(0);
        lv.list.setDividerHeight(0);
        lv.setOnItemClickListener(itemClickListener);

        if (listener != null) {
            lv.setOnNextPageClickListener(listener);
            lv.setOnScrollListener(new ScrollLoadListener(this, lv, listener));
        }

        return lv;
    }

    /**
     * A first press of back on the detail or picture layer steps back through goBack and is
     * consumed; on the list, repeated presses and other keys go to the base activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if ((currentMode == ViewMode.AD_DETAIL || currentMode == ViewMode.AD_PIC)
                && keyCode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, e);
        }
    }

    /**
     * Hides every child of rootLayout, then shows only the layer for currentMode. Showing the
     * detail layer runs fillDetail again, and showing the picture layer reloads its items from
     * adDetail through buildPicViewer.
     */
    void updateVisibility() {
        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rootLayout.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.GONE);
            }
        }
        switch (currentMode) {
            case AD_DETAIL:
                fillDetail();
                detailLayout.setVisibility(View.VISIBLE);
                break;
            case AD_PIC:
                buildPicViewer();
                picLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mainLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * From top to bottom, the detail layer holds a title bar, a centered spinner layer that starts
     * hidden, a weight-1 area with the scrolling content, and a bottom row with the download
     * button. padding is 12 converted to pixels and spaces the content.
     */
    void buildDetailLayout() {
        detailLayout = new LinearLayout(context);
        detailLayout.setLayoutParams(LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailLayout.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TitleBar(context);

        SpannableString TeText = LayoutUtils.createImageSpanText(context, LayoutUtils.getDrawableId(context, ResourceNames.titleBackName));

        titleBar.setTitleContent(null, "",
                TeText);

        detailLayout.addView(titleBar, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        loadingLayout = new RelativeLayout(context);
        detailLayout.addView(loadingLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ProgressBar loadingBar = new ProgressBar(context,
                null, android.R.attr.progressBarStyleInverse);
        RelativeLayout.LayoutParams rlp = LayoutUtils.createRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.addView(loadingBar, rlp);
        loadingLayout.setVisibility(View.GONE);

        LinearLayout detailMainLayout = new LinearLayout(context);
        ScrollView scrollView = new ScrollView(context);
        int padding = (int) LayoutUtils.dimensionToPixels(context, 12);
        scrollView.setFillViewport(true);
        detailMainLayout.addView(scrollView,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        detailLayout.addView(detailMainLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Scroll view children
        LinearLayout moreInfoLayout = new LinearLayout(context);
        moreInfoLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(moreInfoLayout,
                LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The icon row holds a 72 by 72 icon and, to its right, the name, size, version, download
        // count and rating lines.
        LinearLayout iconLayout = new LinearLayout(context);
        iconLayout.setPadding(padding, padding, padding, padding);
        moreInfoLayout.addView(iconLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);

        iconView.setBackgroundResource(LayoutUtils.getDrawableId(context, AdResIds.iconBg));

        iconLayout.addView(iconView, LayoutUtils.createLinearLayoutParams(72, 72));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(padding, 0, 0, 0);
        iconLayout.addView(infoLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        nameView = new TextView(context);
        nameView.setTextSize(15);

        nameView.setTextColor(Color.BLACK);
        infoLayout.addView(nameView,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout searchInfoLayout = new LinearLayout(context);
        sizeView = new TextView(context);
        sizeView.setTextSize(13);
        sizeView.setTextColor(0xFF9C9C9C);
        searchInfoLayout.addView(sizeView,
                LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        versionView = new TextView(context);
        versionView.setTextSize(13);
        versionView.setTextColor(0xFF9C9C9C);
        searchInfoLayout.addView(versionView,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        infoLayout.addView(searchInfoLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout searchInfo2Layout = new LinearLayout(context);
        infoLayout.addView(searchInfo2Layout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(13);
        downloadCountView.setTextColor(0xFF818181);
        searchInfo2Layout.addView(downloadCountView,
                LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ratingView = new RatingLayout(context);
        ratingView.setFocusable(false);
        searchInfo2Layout.addView(ratingView,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingView.setStarImages(LayoutUtils.getDrawableId(context, AdResIds.starOn),
                LayoutUtils.getDrawableId(context, AdResIds.starOff));
        // The rating shows 3 of 5 stars until fillDetail sets the app's own rating.
        ratingView.setNumStars(5);
        ratingView.setRating(3);
        descView = new TextView(context);
        descView.setTextSize(15);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setTextColor(0xFF999999);
        // Four lines is the collapsed height; fillAdDetail compares against this same count, and
        // ReadMoreClickListener restores it.
        descView.setMaxLines(4);
        descView.setPadding(padding, 0, padding, padding);

        moreInfoLayout.addView(descView,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        expandButton = new TextView(context);
        expandButton.setTextSize(13);
        expandButton.setTextColor(Color.WHITE);
        expandButton.setBackgroundColor(0xFFA0A0A0);
        expandButton.setPadding(5, 5, 5, 5);
        expandButton.setText("阅读全部");
        expandButton.setOnClickListener(readMoreListener);
        // The tag stores the expanded state as a Boolean and starts collapsed;
        // ReadMoreClickListener reads it and flips it on each click.
        expandButton.setTag(Boolean.valueOf(false));
        LinearLayout.LayoutParams lp = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        lp.setMargins(0, 0, padding * 2, padding);
        moreInfoLayout.addView(expandButton, lp);
        LinearLayout gallLayout = new LinearLayout(context);
        screenshotGallery = new Gallery(context);
        screenshotGallery.setSpacing(padding);
        screenshotGallery.setPadding(0, padding, 0, padding);
        gallLayout.setBackgroundColor(0xFFD8D6D6);
        moreInfoLayout.addView(gallLayout,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        gallLayout.addView(screenshotGallery,
                LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout buttonLayout = new RelativeLayout(context);
        downloadButton = new Button(context);
        downloadButton.setTextSize(15);
        downloadButton.setText("下载");
        downloadButton.setBackgroundResource(LayoutUtils.getDrawableId(context, AdResIds.downloadButtonBg));
        // rlp is reused for the download button after holding the spinner's parameters; the
        // spinner keeps the object it was already given.
        rlp = LayoutUtils.createRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, padding, 0, padding);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonLayout.addView(downloadButton, rlp);
        detailLayout.addView(buttonLayout, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        detailLayout.setBackgroundColor(Color.WHITE);
        // Tapping a screenshot is handled by a PicItemClickListener bound to this activity.
        screenshotGallery
                .setOnItemClickListener(new PicItemClickListener(this));
    }

    /**
     * The icon is read from the cache directory under the app id followed by p; when it cannot be
     * decoded, picMissing is set for fillAdDetail.
     */
    void fillDetail() {
        if (appInfo != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(CacheDirs
                    .getCacheDir() + appInfo.getAppId() + "p");
            if (bitmap == null) {
                picMissing = true;
            } else {

                iconView.setImageBitmap(bitmap);
            }

            titleBar.titleView.setText(appInfo.getTitle());

            nameView.setText(appInfo.getTitle());
            // Size is shown with an M suffix, e.g. 12 becomes 12M.
            sizeView.setText(appInfo.getSize() + "M");

            ratingView.setRating(appInfo.getRating());

            // The version line shows the first space-separated word of the trimmed name, e.g. "App
            // 2.1" shows App; a blank name is shown as it stands.
            String version = appInfo.getName().trim();

            if (TextUtils.isEmpty(version)) {
                versionView.setText(appInfo.getName());
            } else {

                versionView.setText(version.split(" ")[0]);
            }

            // The label means downloaded n times, e.g. 340 gives a label saying it was downloaded
            // 340 times.
            downloadCountView.setText("下载" + appInfo.getDownloadCount() + "次");
            // Each fill starts a detail load for this app's id and flags, reported to an
            // AdSelectListener bound to this activity, and gives the screenshot strip a fresh
            // adapter.
            new AdDetailLoader(context, appInfo.getAppId(),
                    appInfo.getFlags(), new AdSelectListener(this)).load();
            thumbAdapter = new ImageGridAdapter(context, 150, Gallery.LayoutParams.WRAP_CONTENT,
                    LayoutUtils.getDrawableId(this, AdResIds.thumbDefault));
            screenshotGallery.setAdapter(thumbAdapter);
        }
        // These two listeners are attached whether or not appInfo is set.
        titleBar.backButton.setOnClickListener(new BackClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * Needs the thumbAdapter that fillDetail creates to exist before it runs. The description is
     * rendered from the HTML intro, or shows a no-introduction placeholder when the intro is
     * empty.
     */
    void fillAdDetail() {
        if (adDetail != null) {
            if (!TextUtils.isEmpty(adDetail.intro)) {
                descView.setText(Html.fromHtml(adDetail.intro));
            } else {

                descView.setText("暂无简介");
            }
            thumbAdapter.setItems(adDetail.imageUrls);

            // The expand button appears only when the description runs past the four-line
            // collapsed limit, e.g. 6 lines show it and 4 lines hide it.
            if (descView.getLineCount() <= 4) {
                expandButton.setVisibility(View.GONE);
            } else {
                expandButton.setVisibility(View.VISIBLE);
            }

            // The icon is fetched only when no cached copy was decoded earlier and the detail
            // supplies an icon URL.
            if (picMissing && !TextUtils.isEmpty(adDetail.iconUrl)) {
                new AdImageTask(this, context).executeOnce();
            }

            // Screenshots already in the cache are skipped by downloadMissingImages.
            downloadMissingImages(adDetail.imageUrls);
        }
    }

    /**
     * Maps each URL to its cache path through thumbAdapter and queues only those whose file does
     * not exist. urls keeps the input positions, so skipped entries stay null; e.g. three paths
     * with the second one cached give urls of a, null, c and a count of 2.
     */
    void downloadMissingImages(ArrayList<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }

        int size = paths.size();
        String[] urls = new String[size];
        String[] filenames = new String[size];

        int count = 0;
        for (int i = 0; i < size; i++) {
            filenames[i] = thumbAdapter.toCachePath(paths.get(i));
            if (!TextUtils.isEmpty(filenames[i])) {
                if (!new File(filenames[i]).exists()) {
                    urls[i] = paths.get(i);
                    count++;
                }
            }
        }

        // No Downloader is created when every file is cached or no path maps to a cache file; a
        // new one replaces the downloader field, which goBack stops on return to the list.
        if (count > 0) {
            downloader = new Downloader(activity, urls, filenames);
            downloader.setListener(new AdDataObserver(this));
            downloader.setAsImage(false);
            downloader.start();
        }
    }

    /**
     * Steps back one layer: the picture viewer goes to detail, and detail goes to the list only
     * when the activity was opened on the list; otherwise the activity finishes.
     */
    void goBack() {
        if (currentMode == ViewMode.AD_PIC) {
            currentMode = ViewMode.AD_DETAIL;
        } else if (launchMode == ViewMode.AD_LIST) {
            currentMode = ViewMode.AD_LIST;
            // The download button is re-enabled and relabelled because DownloadClickListener
            // disables it and shows a downloading label.
            downloadButton.setEnabled(true);
            downloadButton.setText("下载");
        } else {
            finish();
        }
        updateVisibility();
        // Leaving for the list stops any screenshot download and drops the reference to it.
        if (currentMode == ViewMode.AD_LIST && downloader != null) {
            downloader.stop();
            downloader = null;
        }
    }

    /**
     * Creates the viewer views only on the first call, since initViews needs picLayout before
     * adding it; later calls from updateVisibility just refresh the items.
     */
    void buildPicViewer() {
        if (picLayout == null) {
            picLayout = new FrameLayout(this);
            picGallery = new Gallery(this);
            int padding = (int) LayoutUtils.dimensionToPixels(context, 12);
            picGallery.setSpacing(padding);
            picLayout.addView(picGallery,
                    LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            picAdapter = new ImageGridAdapter(context);
            picGallery.setAdapter(picAdapter);

            // A bottom row holds the previous and next buttons around the page label, each with
            // weight 1.
            LinearLayout pageLayout = new LinearLayout(this);
            FrameLayout.LayoutParams lp = LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            picLayout.addView(pageLayout, lp);
            ImageButton prevButton = new ImageButton(this);
            prevButton.setBackgroundResource(0);
            prevButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            prevButton.setImageResource(LayoutUtils.getDrawableId(context, AdResIds.prevArrow));
            pageLayout.addView(prevButton, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            prevButton.setOnClickListener(new PrevClickListener(this));
            pageIndexView = new TextView(this);
            pageIndexView.setTextColor(Color.WHITE);
            pageIndexView.setGravity(Gravity.CENTER);
            pageIndexView.setTextSize(14);
            pageLayout.addView(pageIndexView,
                    LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            ImageButton nextButton = new ImageButton(this);
            nextButton.setBackgroundResource(0);
            nextButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            nextButton.setImageResource(LayoutUtils.getDrawableId(context, AdResIds.nextArrow));
            pageLayout.addView(nextButton, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            nextButton.setOnClickListener(new NextClickListener(this));
            picGallery.setOnItemSelectedListener(new SpinnerSelectListener(this));
        }

        // Restores selectedPicIndex only when it lies inside the list, e.g. with 3 images, index 2
        // is selected, while index 3 leaves the gallery's selection as it is.
        if (adDetail != null) {
            picAdapter.setItems(adDetail.imageUrls);
            if ((adDetail.imageUrls != null ? adDetail.imageUrls.size() : 0) > selectedPicIndex) {
                picGallery.setSelection(selectedPicIndex);
            }
        }
    }

    /**
     * Shows a one-based position over the thumbnail count, e.g. selectedPicIndex 0 with 5 items
     * shows 1/5.
     */
    void updatePageIndex() {
        pageIndexView.setText(selectedPicIndex + 1 + "/" + thumbAdapter.getCount());
    }
}
