/*
 * Lays out a horizontal row of child views, usually Buttons built from string labels, and tracks
 * one of them as the current item. Each added child gets a click listener, and if a default
 * position is set, the child at that position is disabled to mark it current. setClickedView moves
 * that mark and getCurrentPos reports it, counting visible children only. onMeasure sizes each
 * child through measureChild, whose stretched flag then decides in onLayout whether the child is
 * centred in an equal share of the width or packed left to right. Every position skips GONE
 * children.
 */
package com.lx.launcher.setting.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.app.common.util.LayoutUtils;
import com.lx.launcher8pro2.R;

public class MenuBar extends ViewGroup {

    /**
     * -1 means no default. Any other value is a visible-child index that is applied again each
     * time a child is added.
     */
    private int defaultPos = -1;
    /**
     * The current item. setClickedView marks it by disabling it and setSelectView by setting it
     * selected.
     */
    private View selectedView;
    /**
     * Applied by addButton when it creates a button; changing it later leaves existing buttons in
     * their old colour.
     */
    private ColorStateList textColor;

    AdapterView.OnItemClickListener itemClickListener;

    public MenuBar(Context context) {
        this(context, null);
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = context.getResources().getColorStateList(R.color.text_menu_color);
    }

    public MenuBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = context.getResources().getColorStateList(R.color.text_menu_color);
    }

    /**
     * Stored first so children added later also pick it up in addView; it is applied now only if
     * visible children already exist.
     */
    public void setDefaultView(int pos) {
        defaultPos = pos;
        
        if (getVisibleChildCount() > 0)
            setClickedView(pos);
    }

    public void setColor(int color) {
        textColor = ColorStateList.valueOf(color);
    }

    public void setColor(ColorStateList color) {
        textColor = color;
    }
    
    public void setClickedView(View v) {
        // Views that are not direct children are ignored. The previous item is re-enabled before
        // the new one is disabled, so the old mark is cleared.
        if(v!=null && v.getParent()==this) {
            if (selectedView != null) selectedView.setEnabled(true);
            v.setEnabled(false);
            selectedView = v;
        }
    }

    public void setSelectView(View v) {
        // Shares selectedView with setClickedView but marks through the selected state instead of
        // the enabled state.
        if(v!=null && v.getParent()==this) {
            if (selectedView != null) selectedView.setSelected(false);
            v.setSelected(true);
            selectedView = v;
        }
    }
    
    public int getCurrentPos() {
        // Falls back to defaultPos, possibly -1, when nothing has been marked. Returns -1 if the
        // marked view is now GONE or no longer a child.
        if(selectedView!=null)
            return indexOfVisibleChild(selectedView);
        else
            return defaultPos;
    }
    
    /**
     * id is a visible-child index, and out-of-range values are ignored; with three visible
     * children, id 3 does nothing.
     */
    public void setClickedView(int id) {
        if (id>=0 && id<getVisibleChildCount()) {
            View c = getChildByVisibleIndex(id);
            if (c != null) {
                if (selectedView != null) selectedView.setEnabled(true);
                c.setEnabled(false);
                selectedView = c;
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces all children with stretched buttons, one per string, each keeping the default
     * button background.
     */
    public void setAdapter(String[] items) {
        addItems(items, -1, false, true);
    }

    /**
     * When add is false, existing children are removed first, even if items is null or empty. A
     * background of -1 keeps the button's own background. stretched chooses a MATCH_PARENT width
     * over WRAP_CONTENT.
     */
    public void addItems(String[] items, int background, boolean add, boolean stretched) {
        if (!add) removeAllViews();

        if (items == null || items.length == 0) return;

        for (String item : items) {
            addButton(item, background, stretched);
        }
    }

    public void addButton(String item, int background, boolean stretched) {
        Button btn = new Button(getContext());

        btn.setTextColor(textColor);
        btn.setTextSize(18);
        // Height always fills the bar; the width choice is what measureChild acts on.
        btn.setLayoutParams(LayoutUtils.createMenuBarLayoutParams(stretched?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        btn.setText(item);
        btn.setSingleLine(true);
        btn.setEllipsize(TextUtils.TruncateAt.END);

        if(background!=-1)
            btn.setBackgroundResource(background);

        addView(btn);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child passes through here, whether added by addButton or inflated from XML, so
        // each one becomes clickable and reports through MenuBarItemClickListener.
        super.addView(child, index, params);

        if (!child.isClickable()) child.setClickable(true);
        child.setOnClickListener(new MenuBarItemClickListener(this));

        // The default is applied again each time a child arrives, so the mark lands as soon as
        // enough children exist.
        if (defaultPos != -1 && getChildCount() > defaultPos)
            setClickedView(defaultPos);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cc counts visible children and sets the equal share; ccc is the raw child count used for
        // iteration.
        int cc = getVisibleChildCount();
        if (cc == 0) return;

        int ccc = getChildCount();
        final int h = getBottom() - getTop() - getPaddingTop() - getPaddingBottom();
        int dx = getPaddingLeft();
        int y = getPaddingTop();
        int ey = getHeight() - getPaddingBottom();
        // Each visible child gets an equal share: width 300 with 10 padding on each side and 4
        // children gives 70.
        int widthPerChild = (getRight()-getLeft()-getPaddingLeft()-getPaddingRight())/cc;
        int w, hh;

        for(int i=0; i<ccc; i++) {
            View c = getChildAt(i);
            if(c==null || c.getVisibility()==GONE)
                continue;

            w = c.getMeasuredWidth();
            hh = c.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            // cy centres the child's measured height. Its bottom is then set to ey, the inner
            // bottom edge, so the child reaches down to the padding.
            int cy = getPaddingTop()+ (h-hh)/2;

            // centered children sit in the middle of their equal share of the width
            if(lp.stretched==0){
                dx += (widthPerChild-w)/2;
                // A child wider than its share gets a negative offset and is cut to the share
                // width; a share of 70 and a child of 90 start 10 left of the slot.
                c.layout(dx, cy, dx + Math.min(widthPerChild, w), ey);
            }else{
                // Stretched children sit edge to edge at their measured width.
                c.layout(dx, cy, dx + w, ey);
            }

            if(lp.stretched==0){
                // Advances past the rest of the share so each step totals widthPerChild; with
                // share 70 and child 50 the steps are 10 and then 60.
                dx += widthPerChild-(widthPerChild-w)/2;
            }else
                dx += w;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int availableW = MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight();
        final int modeW = MeasureSpec.getMode(widthMeasureSpec);

        int w = 0;
        int h = 0;

        int availableH = MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();
        int hh = 0;

        int ccc = getChildCount();
        // cc is passed down so that MATCH_PARENT children, and WRAP_CONTENT children under an
        // exact width, each get availableW / cc.
        int cc = getVisibleChildCount();
        for(int i=0; i<ccc; i++) {
            View c = getChildAt(i);
            if(c==null || c.getVisibility()==GONE)
                continue;
            w += measureChild(modeW, availableW, cc, availableH, c, (LayoutParams) c.getLayoutParams());
            // Height is the tallest visible child plus vertical padding.
            hh = Math.max(hh, c.getMeasuredHeight());
        }
        h = getPaddingTop()+ getPaddingBottom() + hh;

        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class are converted by generateLayoutParams, which keeps only width
        // and height and drops margins.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Setting a background drawable can replace the padding with the drawable's own, so the
        // bar's padding is saved first and restored afterwards.
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        super.setBackgroundDrawable(background);
        setPadding(left, top, right, bottom);
    }

    /**
     * Returns the width this child claims. MATCH_PARENT always gets an exact equal share.
     * WRAP_CONTENT gets at most that share when the bar's width is exact; otherwise it may
     * take the full width and is flagged stretched. Fixed widths are measured exactly and flagged
     * stretched. The flag is never reset to 0.
     */
    int measureChild(int widthMode, int availableWidth, int vc, int availableHeight, View target, LayoutParams lp) {
        int w, hh;

        // Height is limited to the space inside the padding: at most that for WRAP_CONTENT,
        // exactly that otherwise.
        hh = MeasureSpec.makeMeasureSpec(availableHeight, lp.height==LayoutParams.WRAP_CONTENT? MeasureSpec.AT_MOST: MeasureSpec.EXACTLY);
        if (lp.width == LayoutParams.MATCH_PARENT) {
            // vc is at least 1 here because only visible children are measured. For example,
            // availableWidth 280 with 4 visible children gives 70.
            w = MeasureSpec.makeMeasureSpec(availableWidth/vc, MeasureSpec.EXACTLY);
            target.measure(w, hh);
            return availableWidth/vc;
        } else if (lp.width == LayoutParams.WRAP_CONTENT) {
            if (widthMode == MeasureSpec.EXACTLY){
                w = availableWidth / vc;
                target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), hh);
                // Returns the full share rather than the measured width, so the summed width fills
                // the bar.
                return w;
            } else {
                w = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
                target.measure(w, hh);
                lp.stretched = 1;
            }
            return target.getMeasuredWidth();
        } else {
            // A fixed pixel width is measured exactly at lp.width.
            w = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            target.measure(w, hh);
            lp.stretched = 1;
        }
        return target.getMeasuredWidth();
    }

    /**
     * Counts children that are not GONE; INVISIBLE ones still count and keep their slot.
     */
    int getVisibleChildCount() {
        int c = 0;
        int ccc = getChildCount();
        for(int i=0; i<ccc; i++) {
            View cv = getChildAt(i);
            if (cv != null && cv.getVisibility()!=GONE)
                c++;
        }
        return c;
    }

    /**
     * Maps a visible index to its child, skipping GONE ones. With children A, B (GONE) and C,
     * index 1 returns C. Returns null when the index is out of range.
     */
    View getChildByVisibleIndex(int pos) {
        int c = 0;
        int ccc = getChildCount();
        for(int i=0; i<ccc; i++) {
            View cv = getChildAt(i);
            if (cv != null && cv.getVisibility()!=GONE) {
                if (c==pos) return cv;
                else c++;
            }
        }
        return null;
    }
    
    /**
     * Inverse of getChildByVisibleIndex. Returns -1 for null, a view from another parent, or a
     * child that is GONE.
     */
    int indexOfVisibleChild(View v) {
        if(v==null || v.getParent()!=this) return -1;
        
        int c = 0;
        int ccc = getChildCount();
        for(int i=0; i<ccc; i++) {
            View cv = getChildAt(i);
            if (cv != null && cv.getVisibility()!=GONE) {
                if (cv == v) return c;
                else c++;
            }
        }
        return -1;
    }
    
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * 0 tells onLayout to centre the child in an equal share. measureChild sets 1 for fixed
         * widths and for WRAP_CONTENT under an inexact bar width.
         */
        int stretched = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams params){
            super(params.width, params.height);
        }
    }
}
