/*
 * Builds a themed, swipeable settings screen whose subclasses register pages through addTab from
 * initPages. onCreate picks black-on-white or white-on-black colors from the theme mode, binds the
 * layout's views, collects the pages, and then shows either a single page in a plain container or
 * a ViewPager with a horizontally scrolling title strip. The strip and the pager are linked
 * through listener classes that are handed this activity. A bottom bar of icon items can be
 * swapped in with fade-out and slide-in animations. A delayed handler message with code 111 is
 * armed by showHintAnim, posted again on resume and cancelled on pause.
 */
package com.lx.launcher.setting;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.util.CacheHelper;
import com.lx.launcher.view.TitleLinearLayout;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPageAct
        extends NoSearchAct {
    protected FrameLayout container;
    public int backgroundColor;
    public int textColor;
    public TextView titleView;
    public ViewPager viewPager;
    public LinearLayout titleRightLayout;
    /**
     * Message code that onResume cancels and reposts and onPause cancels. It stays 0 until
     * showHintAnim(111) sets it, and nothing here resets it.
     */
    private int pendingWhat;
    protected TitleLinearLayout titleLayout;
    public int themeFlag;
    public View rootView;
    /**
     * Mirrors pages.size() after each addTab and also serves as the id of the newest title. The
     * adapter divides positions by it, so it must be set before the pager asks for items.
     */
    protected int pageCount;
    protected PageAdapter pagerAdapter;
    public int currentPage;
    protected ViewGroup bottomLayout;
    protected LinearLayout bottomButtonsLayout;
    protected Button bottomButton;
    protected HorizontalScrollView titleScroll;
    /**
     * Page views in tab order. The adapter holds this same list, and index 0 is the only page
     * shown in single-page mode.
     */
    protected ArrayList<View> pages = new ArrayList<>(5);
    public int themeMode;
    Handler handler = new ViewPageRefreshHandler(this);
    protected int selectedIndex = -1;
    int counter = 0;
    private View.OnClickListener clickListener = new ViewPageToggleClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result code of 0 is RESULT_CANCELED, so callers see a cancel unless a later call
        // replaces it.
        setResult(0);
        this.rootView = LayoutInflater.from(this).inflate(R.layout.act_view_page, null);
        setContentView(this.rootView);
        this.themeMode = ThemeConfig.getThemeMode();
        // Modes 1 and 2 both give white text on opaque black (-16777216 is 0xFF000000). Mode 0
        // gives black on white. Any other mode leaves both colors at 0, and the getters below then
        // take their non-white or non-black branches.
        if (this.themeMode == 1) {
            this.textColor = -1;
            this.backgroundColor = -16777216;
        } else if (this.themeMode == 2) {
            this.textColor = -1;
            this.backgroundColor = -16777216;
        } else if (this.themeMode == 0) {
            this.textColor = -16777216;
            this.backgroundColor = -1;
        }
        // Order matters: colors must be set before initViews applies them, titleLayout must exist
        // before initPages calls addTab, and the page count is read only after initPages. With
        // zero pages the pager path is taken and the adapter yields no views.
        initViews();
        initPages();
        initExtra();
        if (this.pages.size() == 1) {
            showSinglePage();
        } else {
            setupPager();
        }
    }

    protected void initExtra() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null until initViews binds it, so an earlier setTitle call only updates the
        // window title.
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (this.titleView != null) {
            this.titleView.setText(titleId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the pending code first keeps repeated resumes from stacking messages. Only code
        // 111 is reposted, after 2000 ms.
        this.handler.removeMessages(this.pendingWhat);
        if (this.pendingWhat == 111) {
            this.handler.sendEmptyMessageDelayed(111, 2000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.handler.removeMessages(this.pendingWhat);
    }

    public ColorStateList getTabTextColors() {
        // The same two colors are used in both branches, but their argument order is swapped so
        // the tab colors follow the theme.
        if (this.backgroundColor == -1) {
            return LayoutUtils.createColorStateList(-1, -16777216);
        }
        return LayoutUtils.createColorStateList(-16777216, -1);
    }

    public int getButtonBackground() {
        // Gives a button that contrasts with the page: a black button on a white background,
        // otherwise a white one.
        if (this.backgroundColor == -1) {
            return R.drawable.black_button;
        }
        return R.drawable.white_button;
    }

    public int getEditTextBackground() {
        // Only a black background gets the white-styled field. White and unset backgrounds both
        // get the black one.
        if (this.backgroundColor == -16777216) {
            return R.drawable.edit_text_bg_white;
        }
        return R.drawable.edit_text_bg_black;
    }

    public int getSeparatorColor() {
        // Dark gray on black and light gray otherwise. showBottomLayouts also uses this color as
        // the bottom bar's background.
        if (this.backgroundColor == -16777216) {
            return Color.parseColor("#313131");
        }
        return Color.parseColor("#dddddd");
    }

    private void initViews() {
        this.titleScroll = ((HorizontalScrollView) findViewById(R.id.viewpage_layout_title));
        this.viewPager = ((ViewPager) findViewById(R.id.viewpage_viewpager));
        this.titleView = ((TextView) findViewById(R.id.viewpage_titlebar));
        // getString throws when the resource is missing. The catch then keeps whatever text the
        // layout already gives the title bar.
        try {
            this.titleView.setText(getResources().getString(R.string.settings));
        } catch (Exception e) {
        }
        this.titleRightLayout = ((LinearLayout) findViewById(R.id.viewpage_title_right));
        this.titleLayout = ((TitleLinearLayout) findViewById(R.id.viewpage_linearlayout_title));

        this.rootView.setBackgroundColor(this.backgroundColor);
        this.viewPager.setBackgroundColor(this.backgroundColor);

        this.titleView.setTextColor(this.textColor);

        this.container = ((FrameLayout) findViewById(R.id.viewpage_container));
        this.bottomLayout = ((ViewGroup) findViewById(R.id.bottom_linear));
        this.bottomButtonsLayout = ((LinearLayout) findViewById(R.id.layout_bottom));
        this.bottomButton = ((Button) findViewById(R.id.btn_bottom));
        // Every non-zero mode, including unknown values, gets the white-variant button.
        if (this.themeMode != 0) {
            this.bottomButton.setBackgroundResource(R.drawable.more_btn_w);
        } else {
            this.bottomButton.setBackgroundResource(R.drawable.more_btn_b);
        }
        this.bottomButton.setOnClickListener(this.clickListener);
    }

    /**
     * Appends a page and a matching title to the strip. Each title's id is the new page count, so
     * the first tab gets id 1. A non-empty explain is appended in 24dip text. For example, title
     * "Home" with explain " (3)" spans characters 4 to 8 with flag 33, which is
     * SPAN_EXCLUSIVE_EXCLUSIVE. A null title with a non-empty explain throws on title.length().
     */
    protected void addTab(String title, View view, String explain, boolean red) {
        this.pages.add(view);
        this.pageCount = this.pages.size();
        SpannableString sp = null;
        if (!TextUtils.isEmpty(explain)) {
            int len = title.length();
            sp = new SpannableString(title + explain);
            sp.setSpan(new AbsoluteSizeSpan(24, true), len, len + explain.length(), 33);
        }
        TextView mTitle = new TextView(this);
        mTitle.setSingleLine(true);
        mTitle.setId(this.pageCount);
        mTitle.setMaxWidth(1000);
        if (sp != null) {
            mTitle.setText(sp);
            mTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTitle.setText(title);
        }
        mTitle.setTextSize(48.0F);
        mTitle.setTextColor(this.textColor);
        mTitle.setPadding(0, 0, 30, 0);
        mTitle.setOnClickListener(new ViewPageNextClickListener(this));
        if (!red) {
            this.titleLayout.addView(mTitle);
        } else {
            // For a red tab, the title and a 10x10 dot share a horizontal row. The dot's -28 left
            // margin pulls it back into the title's 30 px right padding, and its 20 top margin
            // drops it below the top edge.
            LinearLayout layoutImage = new LinearLayout(this);
            layoutImage.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsRedImage = LayoutUtils.createLinearLayoutParams(10, 10);
            paramsRedImage.setMargins(-28, 20, 0, 0);
            ImageView imageRedPoint = new ImageView(this);
            imageRedPoint.setImageResource(R.drawable.point_red);
            imageRedPoint.setLayoutParams(paramsRedImage);
            layoutImage.addView(mTitle);
            layoutImage.addView(imageRedPoint);
            this.titleLayout.addView(layoutImage);
        }
    }

    /**
     * An empty explain leaves the title as plain text, and no red dot is drawn.
     */
    protected void addTab(String title, View view, String explain) {
        addTab(title, view, explain, false);
    }

    protected void addTab(String title, View view) {
        addTab(title, view, "", false);
    }

    protected void showSinglePage() {
        // With one page, the pager is hidden and made unfocusable, so keys and touches reach the
        // container copy instead.
        this.container.addView(this.pages.get(0), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.container.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.GONE);
        this.viewPager.setFocusable(false);
        this.viewPager.setFocusableInTouchMode(false);
        // The last title is stretched to the full screen width in pixels, the same sizing
        // setupPager applies.
        if (this.titleLayout.getChildCount() > 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            View tab = this.titleLayout.getChildAt(this.titleLayout.getChildCount() - 1);
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.setLayoutParams(tabLayoutParams);
        }
    }

    protected void showHintAnim(int what) {
        // Only code 111 is accepted, and other codes are ignored. It records the code for the next
        // onResume and shows a loading indicator in the title's right area.
        if (what == 111) {
            this.pendingWhat = what;
            CacheHelper.showLoadingButton(this, this.titleRightLayout, this.textColor);
        }
    }

    protected void setupPager() {
        this.titleScroll.setOnTouchListener(new ViewPageTouchListener(this));
        this.pagerAdapter = new PageAdapter(this.pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The adapter reports an unbounded count from position 0, so starting at currentPage means
        // swipes wrap forward but cannot go below position 0.
        this.viewPager.setCurrentItem(this.currentPage);
        if (this.titleLayout.getChildCount() > 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            // Making the last title as wide as the screen keeps at least one screen width of strip
            // from that title's start onward.
            View tab = this.titleLayout.getChildAt(this.titleLayout.getChildCount() - 1);
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.setLayoutParams(tabLayoutParams);
        }
        // Titles before the current page are hidden so the strip starts at the current title. For
        // example, currentPage 2 hides children 0 and 1. currentPage must not exceed the number of
        // titles.
        for (int i = 0; i < this.currentPage; i++) {
            this.titleLayout.getChildAt(i).setVisibility(View.GONE);
        }
        this.viewPager.setOnPageChangeListener(new ViewPagePageChangeListener(this));
    }

    protected void onTabClicked(View tab) {
    }

    public void setBottomLayouts(LinearLayout[] ports) {
        showBottomLayouts(ports);
    }

    /**
     * A null or empty array clears the bar and hides it. Otherwise each item's second child is
     * made visible, and the bar slides in. Each item must not already have a parent, since addView
     * throws on a view that is still attached elsewhere.
     */
    void applyBottomLayouts(LinearLayout[] ports) {
        this.bottomButtonsLayout.removeAllViews();
        if ((ports == null) || (ports.length == 0)) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < ports.length; i++) {
                this.bottomButtonsLayout.addView(ports[i]);
                if (ports[i].getChildCount() > 1) {
                    ports[i].getChildAt(1).setVisibility(View.VISIBLE);
                }
            }
            Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in_page);
            this.bottomLayout.startAnimation(animationIn);
        }
    }

    private void showBottomLayouts(final LinearLayout[] ports) {
        // The bar is colored and shown first. If it is empty, the new items go in at once.
        // Otherwise a fade-out plays, and its listener receives the new array. Null ports on an
        // empty bar show the bar and then hide it right away.
        this.bottomLayout.setBackgroundColor(getSeparatorColor());
        this.bottomLayout.setVisibility(View.VISIBLE);
        if (this.bottomButtonsLayout.getChildCount() == 0) {
            applyBottomLayouts(ports);
        } else {
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out_alpha);
            animationOut.setAnimationListener(new ViewPageAnimationListener(this, ports));
            this.bottomLayout.startAnimation(animationOut);
        }
    }

    public LinearLayout createIconItem(String name, int[] resIds) {
        LinearLayout item = new LinearLayout(this);
        // imagePadding is LayoutUtils' conversion of 5. The side margins are four times it, and
        // the top margin equals it.
        int imagePadding = (int) LayoutUtils.dimensionToPixels(this, 5.0F);
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsItem.setMargins(4 * imagePadding, imagePadding, 4 * imagePadding, 0);
        item.setLayoutParams(paramsItem);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(this);
        // adjustViewBounds must be true for setMaxWidth and setMaxHeight to take effect.
        image.setAdjustViewBounds(true);
        image.setMaxWidth((int) LayoutUtils.dimensionToPixels(this, 32.0F));
        image.setMaxHeight((int) LayoutUtils.dimensionToPixels(this, 32.0F));
        try {
            // resIds[0] is used on a white background and resIds[1] otherwise. An OutOfMemoryError
            // while loading the image leaves it blank instead of ending the activity.
            if (this.backgroundColor == -1) {
                image.setImageResource(resIds[0]);
            } else {
                image.setImageResource(resIds[1]);
            }
        } catch (OutOfMemoryError e) {
        }
        LinearLayout.LayoutParams paramsImage = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(paramsImage);
        TextView text = new TextView(this);
        text.setTextColor(this.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        text.setText(name);
        text.setGravity(Gravity.CENTER);
        item.addView(image, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.addView(text, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    /**
     * Subclasses build their page views here and call addTab once per page. The call order sets
     * page order and title ids.
     */
    protected abstract void initPages();

    /**
     * Serves the activity's page list as an endless carousel. Views are reused rather than created
     * per position.
     */
    public class PageAdapter
            extends PagerAdapter {
        public List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // An effectively unbounded count lets instantiateItem wrap positions, so forward
            // swiping never reaches an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the pager's key object is compared by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Wrap the position so the pager cycles through the pages endlessly
            int count = ViewPageAct.this.pageCount;
            // For example, with 3 pages position 7 maps to index 1. With 0 pages, null is returned
            // and nothing is added.
            int index = count < 1 ? -1 : position % count;
            View view = index < 0 ? null : this.views.get(index);
            if (index >= 0) {
                // One view can serve several positions. With 2 pages, positions 0, 1 and 2 map to
                // views 0, 1 and 0, so the view must be detached from its current parent before it
                // is added again.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeViewInLayout(view);
                }
                ((ViewPager) container).addView(view);
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every item.
            return -2;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
