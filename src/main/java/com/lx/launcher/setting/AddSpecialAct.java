/*
 * Settings screen that lets the user switch ten special launcher items on or off and add a contact
 * as a home-screen shortcut. initPages builds one tab from the inflated layout. initViews reads a
 * bit mask from the launching intent's "special" extra into specialFlags and sets each SeekButton
 * from its bit. onPause hands both the original mask and the current specialFlags to
 * AnallApp.setPendingFlags. Adding a contact runs pickContact, then onActivityResult with request
 * code 1, then saveContactShortcut, which reads the contact row, loads its photo and asks the
 * running launcher to add the shortcut before closing the screen; bitmaps cached under this class
 * name are dropped in onDestroy.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

import java.io.IOException;
import java.io.InputStream;

public class AddSpecialAct extends ViewPageAct {

    /**
     * Ten toggles, each mirroring one bit of specialFlags and all sharing touchOverListener.
     */
    private SeekButton timeButton   = null;
    private SeekButton lockButton   = null;
    private SeekButton galleryButton= null;
    private SeekButton contactButton= null;
    private SeekButton menuButton   = null;

    private SeekButton lightButton  = null;
    private SeekButton topAppButton = null;
    private SeekButton searchButton = null;
    private SeekButton themeButton  = null;
    private SeekButton clockButton  = null;

    private Button addButton        = null;
    /**
     * Bit mask of enabled special items, seeded from the "special" intent extra in initViews. The
     * bits read here are 0x01 lock, 0x02 time, 0x04 gallery, 0x08 contact, 0x10 menu, 0x20 light,
     * 0x40 top app, 0x80 search, 0x100 theme and 0x400 clock; no button here reads 0x200.
     */
    int specialFlags = 0;
    private LauncherPrefs themeConfig;

    public final int kind = 1;


    @Override
    protected void initPages(){
        // Must be created before initViews runs, because initViews reads the theme mode and theme
        // color from it.
        themeConfig = new LauncherPrefs(this);
        addTab(getString(R.string.add_others), initViews());
    }


    /**
     * Opens the system contact picker; the choice comes back through onActivityResult under
     * request code 1, and a failure to launch is only printed.
     */
    public void pickContact(){
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("vnd.android.cursor.dir/contact");
        try{
            startActivityForResult(i, 1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns the picked contact URI into a launcher shortcut. It returns quietly when the intent,
     * the launcher instance or the URI is null, or when the query finds no row. Otherwise it reads
     * the display name and _ID, decodes the photo, shrinks it if large, adds a shortcut whose
     * intent is ACTION_VIEW on the picked URI, and then finishes the activity.
     */
    public void saveContactShortcut(Intent intent){
        Bitmap defaultIcon = null;
        if (intent == null)
            return;

        if (AnallApp.getInstance().launcher == null)
            return;

        final Uri data = intent.getData();
        if (data == null)
            return;
        // The last path segment is parsed as a long to build the contacts URI used by the older
        // photo API; on API 14 and later the row's _ID read below feeds openContactPhoto instead.
        String contactId = data.getLastPathSegment();
        final Cursor c = getContentResolver().query(data, null, null, null, null);
        if (c != null)
            try {
                if (c.moveToFirst()) {
                    final String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    final Long contactUri = c.getLong(c.getColumnIndex(ContactsContract.Contacts._ID));
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                    ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri);
                    // display_photo is available from API 14
                    Bitmap bm = BitmapFactory.decodeStream(Build.VERSION.SDK_INT > 13 ? openContactPhoto(contactUri)
                            : ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri));
                    // The photo is cut to a quarter of its own size when it is wider than a
                    // quarter of the display. On a 1080-pixel display the limit is 270, so a
                    // 720x720 photo becomes 180x180, while a 200-pixel photo is kept as is.
                    final int iconWidth = getWindowManager().getDefaultDisplay().getWidth();
                    if (bm != null && bm.getWidth() > iconWidth / 4)
                        bm = Bitmap.createScaledBitmap(bm, bm.getWidth() / 4, bm.getHeight() / 4, true);
                    Intent uIntent = new Intent(Intent.ACTION_VIEW, data);
                    // A null bitmap falls back to defaultIcon; toUri(0) turns the view intent into
                    // a string for the shortcut.
                    AnallApp.getInstance().launcher.addShortcut(name, uIntent.toUri(0), bm != null ? bm : defaultIcon);
                    finish();
                }
            }finally {
                if (c!=null)
                    c.close();
            }
    }

    /**
     * Opens the contact's full-size display photo for reading and returns null when opening it
     * throws an IOException.
     */
    public InputStream openContactPhoto(long contactId){
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream input = null;
        Uri photoUri = Uri.withAppendedPath(uri,  ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        try {
            input = getContentResolver().openAssetFileDescriptor(photoUri, "r").createInputStream();
        } catch (IOException e) {
            return null;
        }
        return input;
    }

    @Override
    public void onActivityResult(int  requestCode,  int  resultCode,  Intent  data)  {
        super.onActivityResult(requestCode, resultCode,  data);
        // Only request code 1 with RESULT_OK creates a shortcut; cancelled picks and other codes
        // do nothing beyond the superclass call.
        switch(requestCode){
            case(1):
                if(resultCode== Activity.RESULT_OK){
                    saveContactShortcut(data);
                }
                break;
            default:break;
        }
    }


    /**
     * Shared click handler for the four extra buttons beside the toggles, attached at the end of
     * initViews.
     */
    private final View.OnClickListener clickListener2 = new AddSpecialItemClickListener(this);

    /**
     * One touch listener shared by all ten SeekButtons.
     */
    private final SeekButton.TouchOverListener touchOverListener = new AddSpecialSeekChangeListener(this);

    private View initViews() {
        View root = LayoutInflater.from(this).inflate(R.layout.act_cell_special_wp8, null);
        final Intent intent = getIntent();
        // A missing extra gives 0, so every toggle starts off. For example, a value of 0x03 turns
        // on only the lock and time toggles.
        specialFlags = intent.getIntExtra("special", 0);
        addButton = (Button) root.findViewById(R.id.btn_contact_addButton);
        // The add button is styled and wired only when the layout contains it.
        if(addButton != null){
            addButton.setText(getString(R.string.special_add));
            addButton.setTextSize(16);
            addButton.setTextColor(getTabTextColors());
            addButton.setBackgroundResource(getButtonBackground());
            addButton.setOnClickListener(new AddSpecialButtonClickListener(this));
        }

        // Each toggle below follows the same pattern: attach the shared listener, then set its
        // state from one bit of specialFlags.
        timeButton = (SeekButton)root.findViewById(R.id.btn_time_seekbutton);
        timeButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x02) != 0){
            timeButton.setState(true);
        }else{
            timeButton.setState(false);
        }

        menuButton = (SeekButton)root.findViewById(R.id.btn_menu_seekbutton);
        menuButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x10) != 0){
            menuButton.setState(true);
        }else{
            menuButton.setState(false);
        }

        lockButton = (SeekButton)root.findViewById(R.id.btn_lock_seekbutton);
        lockButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x01) != 0){
            lockButton.setState(true);
        }else{
            lockButton.setState(false);
        }

        galleryButton = (SeekButton)root.findViewById(R.id.btn_gallery_seekbutton);
        galleryButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x04) != 0){
            galleryButton.setState(true);
        }else{
            galleryButton.setState(false);
        }

        contactButton = (SeekButton)root.findViewById(R.id.btn_contact_seekbutton);
        contactButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x08) != 0){
            contactButton.setState(true);
        }else{
            contactButton.setState(false);
        }

        lightButton = (SeekButton)root.findViewById(R.id.btn_light_seekbutton);
        lightButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x20) != 0){
            lightButton.setState(true);
        }else{
            lightButton.setState(false);
        }

        topAppButton = (SeekButton)root.findViewById(R.id.btn_topapp_seekbutton);
        topAppButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x40) != 0){
            topAppButton.setState(true);
        }else{
            topAppButton.setState(false);
        }

        searchButton = (SeekButton)root.findViewById(R.id.btn_search_seekbutton);
        searchButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x80) != 0){
            searchButton.setState(true);
        }else{
            searchButton.setState(false);
        }

        themeButton = (SeekButton)root.findViewById(R.id.btn_theme_seekbutton);
        themeButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x100) != 0){
            themeButton.setState(true);
        }else{
            themeButton.setState(false);
        }


        clockButton= (SeekButton)root.findViewById(R.id.btn_clock_seekbutton);
        clockButton.setOnTouchOverListener(touchOverListener);
        if((specialFlags&0x400) != 0){
            clockButton.setState(true);
        }else{
            clockButton.setState(false);
        }

        root.findViewById(R.id.btn_contact_refresh).setOnClickListener(clickListener2);
        root.findViewById(R.id.btn_gallery_mn).setOnClickListener(clickListener2);
        root.findViewById(R.id.btn_light_ml).setOnClickListener(clickListener2);
        root.findViewById(R.id.btn_search_ss).setOnClickListener(clickListener2);
        
        // A nonzero theme mode gives a black background and theme color 0x14 on every toggle,
        // while mode 0 gives white and 0x0a. The theme color fc is applied to all toggles in both
        // cases.
        int fc = themeConfig.getThemeColor();
        if (themeConfig.getThemeMode() != 0){
            root.findViewById(R.id.linear_bg).setBackgroundColor(0xff000000);
            timeButton.setThemeColor(0x14);
            lockButton.setThemeColor(0x14);
            galleryButton.setThemeColor(0x14);
            contactButton.setThemeColor(0x14);
            menuButton.setThemeColor(0x14);
            lightButton.setThemeColor(0x14);
            topAppButton.setThemeColor(0x14);
            searchButton.setThemeColor(0x14);
            themeButton.setThemeColor(0x14);
            clockButton.setThemeColor(0x14);
        }
        else {
            root.findViewById(R.id.linear_bg).setBackgroundColor(0xffffffff);
            timeButton.setThemeColor(0x0a);
            lockButton.setThemeColor(0x0a);
            galleryButton.setThemeColor(0x0a);
            contactButton.setThemeColor(0x0a);
            menuButton.setThemeColor(0x0a);
            lightButton.setThemeColor(0x0a);
            topAppButton.setThemeColor(0x0a);
            searchButton.setThemeColor(0x0a);
            themeButton.setThemeColor(0x0a);
            clockButton.setThemeColor(0x0a);
        }


        timeButton.setFitColor(fc);
        lockButton.setFitColor(fc);
        galleryButton.setFitColor(fc);
        contactButton.setFitColor(fc);
        menuButton.setFitColor(fc);
        lightButton.setFitColor(fc);
        topAppButton.setFitColor(fc);
        searchButton.setFitColor(fc);
        themeButton.setFitColor(fc);
        clockButton.setFitColor(fc);

        ((TextView)root.findViewById(R.id.btn_time_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_lock_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_gallery_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_contact_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.refresh_contacts_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.special_mn_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_menu_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_light_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.light_ml_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_topapp_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_search_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.search_ss_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_theme_text)).setTextColor(getTabTextColors());
        ((TextView)root.findViewById(R.id.btn_clock_text)).setTextColor(getTabTextColors());

        return root;
    }

    @Override
    protected void onPause() {
        super.onPause();
        final Intent intent = getIntent();
        final AnallApp app = AnallApp.getInstance();
        // Reports both the mask this screen was opened with and the current specialFlags, so the
        // application can compare them. This runs on every pause, not only when the screen closes.
        app.setPendingFlags(intent.getIntExtra("special", 0), specialFlags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bitmaps cached under this class name's tag.
        BitmapCache.removeMatching("AddSpecialAct");
    }
}
