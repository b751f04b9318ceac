/*
 * Settings-style "more" screen of the launcher, with rows for account, update check, about, forum,
 * exit, feedback, share, rating and default home. onCreate wires the views and an UpdateManager,
 * whose results come back through the UpdateListener methods. onResume re-reads the login state
 * and the stored latest version each time the screen returns, and draws the row icons through
 * BitmapCache under the "MoreAct" key. Row clicks arrive in onClick, dispatched by view id; the
 * title and the website link use their own listeners.
 */
package com.lx.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.PrefUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.model2.UpdateResult;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.receiver.HomeRecevier;
import com.lx.launcher.task.InitTask;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.UpdateManager;
import com.lx.launcher8pro2.R;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

public class MoreAct extends NoSearchAct implements UpdateManager.UpdateListener {

    private TextView titleView;
    private Button personButton;
    private Button checkUpdateButton;
    private Button aboutButton;
    private Button aboutAllButton;
    private Button exitButton;
    private Button feedbackButton;
    private Button shareButton;
    private Button ratingButton;
    private Button homeButton;

    /**
     * Update checker shared by the check-update row and handleIntent; this activity receives its
     * outcome as the listener.
     */
    private UpdateManager presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);

        presenter = new UpdateManager(this, true, true);
        presenter.setListener(MoreAct.this);

        // Website link styled as a blue, underlined hyperlink; clicks go to
        // MoreWebsiteClickListener.
        TextView launcher_anwo = (TextView) findViewById(R.id.launcher_anwo);
        launcher_anwo.setText("wp8.vendor.example");
        launcher_anwo.setTextColor(0xFF0068B7);
        launcher_anwo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        launcher_anwo.getPaint().setAntiAlias(true);


        launcher_anwo.setOnClickListener(new MoreWebsiteClickListener(MoreAct.this));

        titleView = (TextView) findViewById(R.id.set_item_title_first_title);
        personButton = (Button) findViewById(R.id.btn_person);
        checkUpdateButton = (Button) findViewById(R.id.checkupdate);
        aboutButton = (Button) findViewById(R.id.btn_about);
        aboutAllButton = (Button) findViewById(R.id.launcher_about_anall);
        exitButton = (Button) findViewById(R.id.launcher_exit);
        feedbackButton = (Button) findViewById(R.id.feedback);
        shareButton = (Button) findViewById(R.id.launcher_share);
        ratingButton = (Button) findViewById(R.id.btn_rating);
        homeButton = (Button) findViewById(R.id.btn_home);

        titleView.setOnClickListener(new MoreCloseClickListener(this));
        showVersionInfo();

        // Also runs on first creation, so a launching intent can start an update check right away.
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in handleIntent see this new intent instead of the one that
        // created the activity.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Starts an update check only for a non-null intent whose action matches; any other intent
     * does nothing.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null && "".equals(intent.getAction())) {
            startPresenter();
        }
    }

    private void startPresenter() {
        presenter.startCheck();
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    public void onCheckCancelled() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, the button shows the nickname and is disabled, so the login screen can't
        // be opened again. When logged out, it shows the personal-center label and is clickable.
        if (LoginChecker.isLoggedIn(this)) {
            AccountStore account = AccountStore.getInstance(this);
            personButton.setText(account.getNickname());
            personButton.setEnabled(false);
        } else {
            personButton.setText(R.string.personal_center);
            personButton.setEnabled(true);
        }
        AnallApp.getInstance().saveToken();

        // This 10x16 arrow is the right-hand icon of every row except check-update when a newer
        // version is recorded.
        BitmapDrawable rightDrawable = BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_go, 10, 16, 0);

        BitmapDrawable hasNewDrawable = null;
        try {
            // versions is the latest version code saved in LauncherPrefs. If it exceeds the
            // installed versionCode, e.g. 120 stored against 118 installed, the check-update row
            // gets the 89x31 new badge instead of the arrow.
            int versions = new LauncherPrefs(this).getVersions();
            int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (versions > version) {
                hasNewDrawable = BitmapCache.getResourceDrawable(this, "MoreAct",
                        R.drawable.more_new_go, 89, 31, 0);
            }
        } catch (Exception e) {
            // ignore.
        }

        // Also reached when reading either version failed, since the catch above leaves
        // hasNewDrawable null.
        if (hasNewDrawable == null) {
            hasNewDrawable = rightDrawable;
        }

        // setCompoundDrawables uses each drawable's own bounds, so the drawables from BitmapCache
        // need their bounds already set to appear at the given sizes.
        titleView.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.ic_title_sub, 34, 60, 0), null, null, null);
        
        personButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_person, 60, 60, 0), null, rightDrawable, null);
        checkUpdateButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_upgrade, 60, 60, 0), null, hasNewDrawable, null);
        aboutButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_about, 60, 60, 0), null, rightDrawable, null);
        aboutAllButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_bbs, 60, 60, 0), null, rightDrawable, null);
        exitButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_exit, 60, 60, 0), null, rightDrawable, null);
        feedbackButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_opinion, 60, 60, 0), null, rightDrawable, null);
        shareButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_share, 60, 60, 0), null, rightDrawable, null);
        ratingButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                R.drawable.more_rating, 60, 60, 0), null, rightDrawable, null);
        
        // The default-home row and its divider are made visible only when this app is not the
        // default home.
        if (!LauncherUtil.isDefaultHome(this)) {
            homeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_home_line).setVisibility(View.VISIBLE);
            homeButton.setCompoundDrawables(BitmapCache.getResourceDrawable(this, "MoreAct",
                    R.drawable.more_home, 60, 60, 0), null, rightDrawable, null);
        }
    }

    /**
     * Builds the app name plus version; e.g. a versionName of 2.1 gives "<app name> for Android v
     * 2.1". If the package lookup fails, only the app name is shown.
     */
    private void showVersionInfo() {
        String appTitle = getResources().getString(R.string.app_name);

        try {
            String appVersion = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            appTitle += " for Android v " + appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore.
        }

        TextView textInfo = (TextView) findViewById(R.id.text_info);
        textInfo.setText(appTitle);

        // A server message cached under "servermsg" is shown directly. When none is cached,
        // InitTask runs once and its TextViewResultListener is given textMsg.
        String serverMsg = PrefUtils.getString(this, "servermsg", "");
        final TextView textMsg = (TextView) findViewById(R.id.text_msg);
        if (TextUtils.isEmpty(serverMsg)) {
            new InitTask(this, new TextViewResultListener(this, textMsg)).executeOnce();
        } else {
            textMsg.setText(serverMsg);
        }
    }

    /**
     * Handles row clicks by view id; ids without a case are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_person:
                LoginAllFragment.launch(this);
                break;
            case R.id.btn_home:
                LauncherUtil.openHomeChooser(this);
                break;
            // Opens the forum page in a browser; with no app for ACTION_VIEW the click is silently
            // dropped.
            case R.id.launcher_about_anall:
                try {
                    Uri uri = Uri.parse("http://bbs.vendor.example/forum-256-1.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // ignore.
                }
                break;

            // Rating uses a fixed package id in the market URI, unlike MarketClickListener and
            // handleUpdate, which use getPackageName. Without Play, a toast is shown.
            case R.id.btn_rating:
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setPackage("com.android.vending");
                it.setData(Uri.parse("market://details?id=com.lx.launcher8pro2"));
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(this, R.string.theme_install_play);
                }
                break;

            case R.id.checkupdate:
                startPresenter();
                break;
            case R.id.btn_about:
                startActivity(new Intent(this, AboutAct.class));
                break;
            // When this app is the default home, the chooser lets the user pick another; otherwise
            // the home intent starts the current home app. In both cases HomeRecevier stops
            // services and finishes this activity.
            case R.id.launcher_exit:
                if (LauncherUtil.isDefaultHome(this)) {
                    LauncherUtil.openHomeChooser(this);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // Ignore if there is no home activity.
                    }
                }
                HomeRecevier.stopServicesAndFinish(this);
                break;
            case R.id.feedback:
                startActivity(new Intent(this, ProposeAct.class));
                break;
            case R.id.launcher_share:
                // share_content receives the Play Store link through String.format, so the string
                // needs a matching format specifier.
                final String text = String.format(
                        getString(R.string.share_content),
                        "https://play.google.com/store/apps/details?id=com.lx.launcher8pro2");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
                break;
        }
    }

    @Override
    public void onNoUpdate() {
        // ignore.
    }

    /**
     * Only the up-to-date outcome gives feedback; onNoUpdate and the start, cancel and install
     * callbacks do nothing.
     */
    @Override
    public void onUpToDate() {
        Toast.makeText(MoreAct.this, R.string.latest_version, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onInstallStart() {
        // ignore.
    }

    /**
     * Sends the user to the store to update: first the Play app with a market URI, then any
     * ACTION_VIEW handler for the web URL, and the google_play_no_found toast if neither exists.
     * Returns true on every path.
     */
    @Override
    public boolean handleUpdate(UpdateResult result) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setPackage("com.android.vending");
            it.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(it);
        } catch (ActivityNotFoundException e1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e1.printStackTrace();
                Toast.makeText(this, getString(R.string.google_play_no_found), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        return true;
    }
}
