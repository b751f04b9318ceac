/*
 * Base activity that shows subclass-supplied pages in a ViewPager that seems to wrap around
 * without end, under a title strip and above a collapsible bottom bar. onCreate turns the theme
 * mode into text and background colours, then findViews binds and styles the layout with those
 * colours, setupContent lets the subclass fill pages, and setupPager builds the adapter from
 * pages; each step reads what the previous one set, so the order must hold. Touch, page-change and
 * toggle handling live in listener classes that take this activity, so its non-private fields are
 * state shared with them.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.view.TitleLinearLayout;
import com.lx.launcher.view.UnHorizontalScrollView;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollViewPageAct extends Activity {
    protected UnHorizontalScrollView titleScroll;
    protected UnHorizontalScrollView backgroundScroll;
    protected ViewPager viewPager;
    protected TitleLinearLayout titleLayout;
    protected View backgroundView;
    protected LoopPagerAdapter pagerAdapter;
    protected View rootView;
    protected LinearLayout bottomView;
    protected LinearLayout bottomBtnLayout;
    private TextView titleView;
    public int themeMode;
    public int textColor;
    public int backgroundColor;

    boolean pageFlag = false;

    protected int labelVisibility = View.INVISIBLE;
    public int startIndex;

    private View.OnClickListener clickListener = new ScrollPageToggleListener(this);
    /**
     * 分页显示的视图
     */
    protected ArrayList<View> pages = new ArrayList<View>();
    int screenWidth;

    /**
     * The dark grey is used only when the background is exactly black; every other background,
     * including the unset value 0, gets light grey.
     */
    public int getBottomColor() {
        if (backgroundColor == Color.BLACK) {
            return Color.parseColor("#313131");
        } else {
            return Color.parseColor("#dddddd");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any views exist so the field holds the full display width in pixels.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // No title bar is requested before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.act_scroll_view_page, null);
        setContentView(rootView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 取得sharedpreference里的背景图
        final LauncherPrefs prefs = new LauncherPrefs(this);
        int position = prefs.getThemeMode();
        // Modes 1 and 2 give the same colours; any other mode leaves both colours at 0, since
        // neither is assigned.
        if (position == 1) { // 背景
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (position == 2) {
            textColor = Color.WHITE;
            backgroundColor = Color.BLACK;
        } else if (position == 0) {
            textColor = Color.BLACK;
            backgroundColor = Color.WHITE;
        }
        themeMode = prefs.getThemeMode();
        findViews();
        setupContent();
        setupPager();
    }

    private void findViews() {
        titleScroll = (UnHorizontalScrollView) findViewById(R.id.viewpage_layout_title);
        backgroundScroll = (UnHorizontalScrollView) findViewById(R.id.viewpage_layout_background);
        viewPager = (ViewPager) findViewById(R.id.viewpage_viewpager);
        titleLayout = (TitleLinearLayout) findViewById(R.id.viewpage_linearlayout_title);
        backgroundView = findViewById(R.id.viewpage_layout_background_view);
        bottomView = (LinearLayout) findViewById(R.id.viewpage_bottom_view);
        bottomBtnLayout = (LinearLayout) findViewById(R.id.bottom_btn_linear);
        bottomView.setBackgroundColor(getBottomColor());
        Button showBottomView = (Button) findViewById(R.id.show_content_btn);
        // A white background gets the dark button drawable, a white main layout and a hidden
        // background scroll; any other background keeps the scroll and uses the light drawable.
        if (backgroundColor == Color.WHITE) {
            showBottomView.setBackgroundResource(R.drawable.more_btn_b);
            findViewById(R.id.viewpage_main_layout).setBackgroundColor(Color.WHITE);
            backgroundScroll.setVisibility(View.GONE);
        } else {
            showBottomView.setBackgroundResource(R.drawable.more_btn_w);
        }

        backgroundView.setBackgroundResource(R.drawable.back_pic);
        showBottomView.setOnClickListener(clickListener);
        findViewById(R.id.show_content_linear).setOnClickListener(clickListener);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(textColor);
        titleLayout.addView(titleView);
        // The last child is the title view just added, which is sized to the full screen width.
        if (titleLayout.getChildCount() > 0) {
            int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            titleLayout.getChildAt(titleLayout.getChildCount() - 1)
                    .setLayoutParams(
                            new LinearLayout.LayoutParams(screenWidth,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int selectedIndex = -1;

    /**
     * Pretends to hold 1000 pages and maps each position onto the real list by modulo, so swiping
     * in either direction keeps cycling through the same views.
     */
    public class LoopPagerAdapter extends PagerAdapter {
        public List<View> items;

        public LoopPagerAdapter(List<View> items) {
            this.items = items;
        }

        /**
         * Does nothing, so a page view stays attached to the pager once added and can be found
         * again by instantiateItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return 1000;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Requires a non-empty list, because the modulo divides by its size; e.g. with 3
            // items, position 499 maps to item 1.
            int index = position % items.size();
            View item = items.get(index);
            ViewParent parent = item.getParent();
            // Since destroyItem leaves views attached, a view already in the pager is returned
            // without being added a second time.
            if (parent == null) {
                ((ViewPager) container).addView(item);
            }
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild them on a data
            // change.
            return POSITION_NONE;
        }

        // No @Override: the support-v4 r7 PagerAdapter has no page widths.
        public float getPageWidth(int position) {
            // Gives each page 90 percent of the pager width wherever the pager calls this method.
            return 0.9f;
        }
    }

    /**
     * 设置ViewPager
     */
    protected void setupPager() {
        titleScroll.setOnTouchListener(new ScrollPageTouchKeyListener(this));
        // count is at least 1, so the division below never divides by zero when no pages were
        // added.
        int count = Math.max(pages.size(), 1);
        int middle = 500;
        // Starts at the largest multiple of the page count at or below 500, which maps to page 0
        // and leaves room to swipe both ways; e.g. 3 pages give 3 * 166 = 498.
        startIndex = count * (middle / count);
        pagerAdapter = new LoopPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startIndex);
        viewPager.setOnTouchListener(new ScrollPageTouchActionListener(this));
        viewPager.setOnPageChangeListener(new ScrollPageChangeListener(this));
    }

    /**
     * 设置每一页显示的内容
     */
    protected abstract void setupContent();

    protected abstract void onItemClick(View v);

    protected abstract void onItemLongClick(View v);

}
