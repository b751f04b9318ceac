package com.lx.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.lx.launcher8pro2.R;

/**
 * The launcher's menu (MENU key): slides in from the bottom and out again before it really
 * closes. Its items and those of the "add" popup all go to one MenuItemClickListener.
 */
public class MenuDialog extends Dialog {
    static final int[] ITEMS = { R.id.layout_menu_save, R.id.layout_menu_add, R.id.layout_menu_wallpaper,
            R.id.layout_menu_setting, R.id.layout_menu_more, R.id.layout_menu_more_doc,
            R.id.layout_menu_refresh_app, R.id.layout_menu_thoose_theme, R.id.layout_menu_sort,
            R.id.layout_menu_theme, R.id.layout_menu_theme_new, R.id.layout_menu_hide_app,
            R.id.layout_menu_search, R.id.layout_menu_applist_setting };
    static final int[] ADD_ITEMS = { R.id.pop_item1, R.id.pop_item2, R.id.pop_item3, R.id.pop_item4,
            R.id.pop_item5 };

    final AnallLauncher launcher;
    /** The "add" popup while it is open. */
    PopupWindow popupDialog;
    /** False while the closing animation runs. */
    boolean dismissAnimated = true;

    private final View content;
    private final MenuItemClickListener listener;

    public MenuDialog(AnallLauncher launcher) {
        super(launcher, R.style.noTitleDialog);
        this.launcher = launcher;
        content = launcher.getLayoutInflater().inflate(R.layout.launcher_menu, null);
        setContentView(content);
        listener = new MenuItemClickListener(this);
        for (int id : ITEMS) {
            View item = content.findViewById(id);
            if (item != null)
                item.setOnClickListener(listener);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new MenuKeyDismissListener(launcher));
        setOnDismissListener(new LauncherDismissListener(launcher));
    }

    @Override
    public void show() {
        super.show();
        content.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in));
    }

    /** Plays the closing animation; MenuAnimationListener then really closes the dialog. */
    @Override
    public void dismiss() {
        if (!dismissAnimated || !isShowing())
            return;
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        out.setAnimationListener(new MenuAnimationListener(this));
        content.startAnimation(out);
    }

    void dismissSafely() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                // The window is already gone.
            }
        }
    }

    /** What can be added: DIY widget, app, shortcut, folder, system widget. */
    void showAddPopup() {
        View view = launcher.getLayoutInflater().inflate(R.layout.popup_add, null);
        popupDialog = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int id : ADD_ITEMS)
            view.findViewById(id).setOnClickListener(listener);
        popupDialog.showAtLocation(launcher.workspace, Gravity.CENTER, 0, 0);
    }

    /** Lets the user pick a shortcut maker; its shortcut comes back as request 4. */
    void pickShortcut() {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        launcher.startActivityForResult(pick, AnallLauncher.REQUEST_PICK_SHORTCUT);
    }
}
