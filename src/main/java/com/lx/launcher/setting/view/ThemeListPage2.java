/*
 * Shows the locally saved themes as a three-column grid with a save button beneath it. onPreSetup
 * reads the screen size, builds the grid and buttons, and installs them as the page content.
 * onResume and loadContent then post AdapterRefreshRunnable through the page handler, and the
 * adapter reloads its list from FileCache. Tapping a cell opens the detail screen, the save button
 * prompts for a name and saves on a background thread, and pendingShare carries a share request
 * across a login.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import com.lx.launcher.setting.MyShareAct;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.MyShareAct;
import com.lx.launcher.setting.ThemeMainAct;
import com.lx.launcher.setting.view.base.NetworkPage;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.login.account.LoginChecker;

import java.util.ArrayList;

import org.apache.http.Header;

public class ThemeListPage2 extends NetworkPage {
   /**
    * Supplies the adapter's theme list. It is created in buildLayout, so it is null before
    * onPreSetup runs.
    */
   private FileCache themeDb;
   private int spacing;
   /**
    * Cell width and height in pixels, computed in createGridView from a 10 dp spacing and applied
    * to each cell frame and screenshot in getView.
    */
   private int itemWidth;
   private int itemHeight;
   ThemeListPage2.ThemeGridAdapter adapter;
   /**
    * Display size in pixels, read in onPreSetup. Both values must be set before the grid is built,
    * because createGridView divides by screenWidth.
    */
   int screenWidth;
   int screenHeight;
   /**
    * Bound to the thread that constructs the page. It runs adapter refreshes and save completion,
    * and handles thumbnail message 0.
    */
   Handler handler = new ThumbnailHandler(this);
   ThemeMainAct activity3;
   /**
    * Set when share is tapped while logged out; onResume consumes it after a successful login.
    */
   boolean pendingShare;
   private View rootView;


   public ThemeListPage2(ThemeMainAct context) {
      super(context);
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      return false;
   }

   @Override
   public void onSuccess(int rCode, int tCode, Header[] headers, ResponseResult result) {
   }

   /**
    * Puts the grid on top, filling the remaining height (weight 1, height 0), with a row of
    * equal-weight buttons below it; the share button is added but hidden.
    */
   private void buildLayout() {
      // activity3 must be assigned first, because createGridView and the adapter both read it.
      this.activity3 = (ThemeMainAct)this.getActivity();
      this.themeDb = new FileCache();
      GridView grid = this.createGridView(3);
      this.adapter = new ThemeListPage2.ThemeGridAdapter(this.activity3);
      grid.setAdapter(this.adapter);
      android.widget.Button btnSave = new android.widget.Button(this.activity3);
      btnSave.setText(this.activity3.getString(R.string.theme_save));
      btnSave.setTextSize(18.0F);
      btnSave.setTextColor(this.activity3.getTabTextColors());
      btnSave.setBackgroundResource(this.activity3.getButtonBackground());
      btnSave.setSingleLine();
      btnSave.setOnClickListener(new SaveClickListener(this));
      android.widget.Button btnShare = new android.widget.Button(this.activity3);
      btnShare.setText(this.activity3.getString(R.string.my_share));
      btnShare.setTextSize(18.0F);
      btnShare.setTextColor(this.activity3.getTabTextColors());
      btnShare.setBackgroundResource(this.activity3.getButtonBackground());
      btnShare.setSingleLine();
      btnShare.setOnClickListener(new ShareClickListener(this));
      LinearLayout content = new LinearLayout(this.activity3);
      content.setOrientation(LinearLayout.VERTICAL);
      LinearLayout buttonContainer = new LinearLayout(this.activity3);
      buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams lpLeft = LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      lpLeft.setMargins(15, 0, 20, 20);
      buttonContainer.addView(btnSave, lpLeft);
      LinearLayout.LayoutParams lpRight = LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      lpRight.setMargins(0, 0, 20, 20);
      buttonContainer.addView(btnShare, lpLeft);
      btnShare.setVisibility(View.GONE);
      content.addView(grid, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
      content.addView(buttonContainer, LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.rootView = content;
   }

   /**
    * Sizes cells so that the columns plus two extra spacing gaps fill the screen width, and gives
    * each cell the screen's aspect ratio. Example with width 1080, height 1920, spacing 30 and 3
    * columns: cell width is (1080 - 30*5)/3 = 310 and cell height is 310*1920/1080 = 551.
    */
   private GridView createGridView(int columns) {
      this.spacing = (int)LayoutUtils.dimensionToPixels(this.activity3, 10.0F);
      this.itemWidth = (this.screenWidth - this.spacing * (columns + 2)) / columns;
      this.itemHeight = this.itemWidth * this.screenHeight / this.screenWidth;
      GridView grid = new GridView(this.activity3);
      grid.setNumColumns(columns);
      grid.setHorizontalSpacing(this.spacing);
      grid.setVerticalSpacing(this.spacing);
      grid.setStretchMode(2);
      grid.setFadingEdgeLength(0);
      // Side padding is three quarters of the spacing; top and bottom padding is a full spacing.
      grid.setPadding((int)(this.spacing * 0.75), this.spacing, (int)(this.spacing * 0.75), this.spacing);
      grid.setScrollBarStyle(33554432);
      return grid;
   }

   /**
    * After a login, a pending share opens MyShareAct instead of refreshing, and the flag is
    * cleared first so this happens once. While the user is still logged out, the grid refreshes
    * and the flag stays set.
    */
   @Override
   public void onResume() {
      if(this.pendingShare && LoginChecker.isLoggedIn(this.activity3)) {
         this.pendingShare = false;
         Intent intent = new Intent(this.activity3, MyShareAct.class);
         this.activity3.startActivity(intent);
      } else {
         this.refreshThemes();
      }

   }

   /**
    * Posts instead of reloading directly, so the adapter work runs on the handler's thread.
    */
   protected void refreshThemes() {
      this.handler.post(new AdapterRefreshRunnable(this));
   }

   @Override
   public boolean isChanged() {
      return false;
   }

   @Override
   public void initData() {
   }

   @Override
   protected int getLayoutId() {
      return 0;
   }

   /**
    * Screen size must be read before buildLayout runs, and rootView exists only once buildLayout
    * has set it.
    */
   @Override
   protected void onPreSetup() {
      DisplayMetrics dm = this.getActivity().getResources().getDisplayMetrics();
      this.screenWidth = dm.widthPixels;
      this.screenHeight = dm.heightPixels;
      this.buildLayout();
      this.setContentView(this.rootView);
   }

   @Override
   public void loadContent() {
      this.refreshThemes();
   }

   /**
    * Shows a progress dialog, takes the application's launcher icon bitmap as the preview, and
    * saves on a SaveThemeThread, which later dismisses the dialog and reloads the grid.
    */
   void saveTheme(String path) {
      ProgressDialog progress = ProgressDialog.show(this.activity3, this.activity3.getString(R.string.theme_save), this.activity3.getString(R.string.please_wait));
      Bitmap previewBitmap = ((AnallApp)this.activity3.getApplication()).getLauncherIconBitmap();
      (new SaveThemeThread(this, path, previewBitmap, progress)).start();
   }

   /**
    * Backs the grid with the FileCache theme list; themes stays null until the first reload, and
    * getCount reports 0 until then.
    */
   class ThemeGridAdapter extends BaseAdapter {
      // Outer page, reachable from the click listeners
      final ThemeListPage2 owner = ThemeListPage2.this;
      private LayoutInflater inflater;
      private ArrayList<FileCache.ThemeEntry> themes;

      public ThemeGridAdapter(Activity context) {
         this.inflater = context.getLayoutInflater();
      }

      public int getCount() {
         return this.themes == null?0:this.themes.size();
      }

      /**
       * Replaces the list wholesale and notifies the grid; AdapterRefreshRunnable calls this and
       * then notifies once more.
       */
      final void reload() {
         this.themes = ThemeListPage2.this.themeDb.listThemes(ThemeListPage2.this.activity3);
         this.notifyDataSetChanged();
      }

      public Object getItem(int position) {
         return this.themes.get(position);
      }

      public long getItemId(int position) {
         return (long)position;
      }

      /**
       * A new view gets a ThemeItemHolder stored as its tag, and recycled views reuse it, so cell
       * size and text color are set only once per view.
       */
      public View getView(int position, View convertView, ViewGroup parent) {
         ThemeListPage2.ThemeItemHolder holder;
         if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_list_theme, null);
            holder = new ThemeListPage2.ThemeItemHolder();
            holder.loadingView = (LinearLayout)convertView.findViewById(R.id.item_loading);
            holder.itemFrame = (FrameLayout)convertView.findViewById(R.id.item_fl);
            holder.itemFrame.setLayoutParams(new LinearLayout.LayoutParams(ThemeListPage2.this.itemWidth, ThemeListPage2.this.itemHeight));
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ThemeListPage2.this.itemWidth, ThemeListPage2.this.itemHeight);
            holder.screenshot = (ImageView)convertView.findViewById(R.id.item_screen_shot);
            holder.screenshot.setLayoutParams(params);
            holder.titleView = (TextView)convertView.findViewById(R.id.item_text);
            holder.titleView.setTextColor(ThemeListPage2.this.activity3.textColor);
            convertView.setTag(holder);
         } else {
            holder = (ThemeListPage2.ThemeItemHolder)convertView.getTag();
         }

         // Clears the recycled image first, so a cell without a cached preview never shows another
         // theme's screenshot.
         holder.screenshot.setImageBitmap((Bitmap)null);
         FileCache.ThemeEntry themeInfo = this.themes.get(position);
         holder.theme = themeInfo;
         holder.titleView.setText(themeInfo.label);
         // The "_s" suffix on the full name selects the stored screenshot; ThumbnailHandler builds
         // the same key.
         String previewKey = holder.theme.getFullName() + "_s";
         Bitmap bitmap = BitmapCache.loadDbBitmap(ThemeListPage2.this.activity3, "ThemeMainAct", holder.theme, previewKey, 0, ThemeListPage2.this.screenWidth, ThemeListPage2.this.screenHeight, 2);
         if(bitmap != null) {
            holder.screenshot.setImageBitmap(bitmap);
         }

         // Fresh listeners are attached on every bind, so a recycled cell opens the theme it
         // currently shows.
         holder.screenshot.setOnClickListener(new ThemeScreenClickListener(this, themeInfo));
         convertView.setOnClickListener(new ThemeItemClickListener2(this, themeInfo));
         return convertView;
      }
   }

   /**
    * Caches a cell's views in the view's tag; theme records which entry the cell shows, which
    * ThumbnailHandler relies on.
    */
   static class ThemeItemHolder {
      LinearLayout loadingView;
      FrameLayout itemFrame;
      ImageView screenshot;
      TextView titleView;
      FileCache.ThemeEntry theme;
   }
}
