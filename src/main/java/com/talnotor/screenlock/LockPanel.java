/*
 * Drives the lock screen's sliding panel: it binds the layout's views, sizes the app and
 * quick-setting icon rows from the screen width, and handles clicks on them and changes on the
 * brightness bar. Quick toggles set tipRequested before calling the matching update method, so
 * only a user toggle shows a fading tip, while loadImages runs the same updates silently. restore
 * and reset put the slide layout back at the collapsed scroll offset that PanelPreDrawListener
 * first measures and applies before the first draw. fadeView is shared with BrightnessSyncTask to
 * fade the date layout or the unlock view in or out.
 */
package com.talnotor.screenlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.app.common.util.ToastUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.db.DatabaseHelper;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.DeviceSettings;
import com.lx.launcher.util.LegacyFlashlight;
import com.lx.launcher.view.MyViewPager;
import com.lx.launcher8pro2.R;

import java.net.URISyntaxException;

public class LockPanel
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
  private TextView timeText;
  private TextView totalTimeText;
  private SeekBar lightSeekBar;
  private SeekBar musicSeekBar;
  private SeekBar volumeSeekBar;
  private SurfaceView lightSurface;
  private LegacyFlashlight flashlight;
  SlideLinearLayout slideLayout;
  /**
   * Set by PanelPreDrawListener once slideHeight, bottomPadding and topHeight have been read, so
   * that pass runs only once.
   */
  boolean measured;
  /**
   * Last mode given to setSlideIcon; 1 and 2 pick specific slide images, any other value the light
   * one.
   */
  private int slideIconMode;
  TextView tipText;
  // set by a quick toggle so that the following state update shows a tip
  private boolean tipRequested;
  ImageView slideDownIcon;
  ImageView cameraSlideIcon;
  UnlockView unlockView;
  /**
   * Measured heights of the slide layout's first two children added together; 0 until the first
   * pre-draw pass.
   */
  int slideHeight;
  int bottomPadding;
  /**
   * Height of the rl_top view, also read in the pre-draw pass; together with slideHeight it gives
   * the collapsed scroll position.
   */
  int topHeight;
  LinearLayout dateLayout;
  private ImageView silentModeIcon;
  private ImageView wifiIcon;
  private ImageView bluetoothIcon;
  private ImageView noDisturbIcon;
  private ImageView orientationIcon;
  private ImageView lowLightIcon;
  private ImageView highLightIcon;
  private ImageView prevIcon;
  private ImageView playIcon;
  private ImageView nextIcon;
  private ImageView lowVolIcon;
  private ImageView highVolIcon;
  private ImageView flashlightIcon;
  private ImageView timerIcon;
  private ImageView calculatorIcon;
  private ImageView cameraIcon;
  /**
   * 1000 by default; the constructor lowers it to 500 on screens at least 1080 pixels wide.
   */
  int duration = 1000;
  private WPLockAct activity;
  private Context context;
  public MyViewPager viewPager;
  private WifiManager wifiManager;
  private BluetoothAdapter bluetoothAdapter;
  private PackageManager packageManager;
  /**
   * Width from the app's screen size; drives scale, duration and the icon margins in initViews.
   */
  private int screenWidth;
  private float scale;

  public LockPanel(WPLockAct activity, View view, MyViewPager viewPager)
  {
    this.activity = activity;
    this.context = activity;
    this.viewPager = viewPager;
    this.wifiManager = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE));
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.packageManager = this.context.getPackageManager();
    this.screenWidth = AnallApp.getInstance().getScreenSize().getWidth();
    // getScale reads screenWidth, so the width must be assigned first.
    this.scale = getScale();
    if (this.screenWidth >= 1080)
      this.duration = 500;
    // Runs last because it sizes icons from screenWidth and scale, and its loadImages call reads
    // the Wi-Fi manager and Bluetooth adapter assigned above.
    initViews(view);
  }

  /**
   * Clears the unlock view and then fully restores the panel: scrolled back to collapsed and the
   * pager enabled.
   */
  public void reset()
  {
    this.unlockView.reset();
    restore(true, true);
  }

  /**
   * Puts the panel back to its idle look: child 0's background becomes transparent, the slide
   * layout optionally jumps back to collapsed, the pager is enabled or disabled, the light slide
   * icon returns, the date layout and unlock view fade in, and any tip is cleared.
   */
  public void restore(boolean scrollBack, boolean pagerEnabled)
  {
    this.slideLayout.getChildAt(0).setBackgroundColor(0);
    if (scrollBack)
    {
      // Stops a running scroller animation first so it cannot move the layout again after the
      // jump.
      this.slideLayout.scroller.abortAnimation();
      // Collapsed position topHeight − slideHeight, the same one PanelPreDrawListener sets; e.g.
      // slideHeight 900 and topHeight 300 give Y −600.
      this.slideLayout.scrollTo(0, -this.slideHeight + this.topHeight);
    }
    this.viewPager.setEnabled(pagerEnabled);
    setSlideIcon(0);
    // Visibility 0 is View.VISIBLE, so both fades go in; target 2 reaches the unlock view because
    // fadeView treats every target other than 1 that way.
    fadeView(1, 0);
    fadeView(2, 0);
    this.slideDownIcon.setVisibility(View.VISIBLE);
    this.tipText.setText("");
  }

  public void restore(boolean scrollBack)
  {
    restore(scrollBack, true);
  }

  /**
   * The mode is stored before the image is chosen, so getSlideIconMode matches the last call; 0,
   * used by restore and initViews, falls to the light image.
   */
  public void setSlideIcon(int mode)
  {
    this.slideIconMode = mode;
    switch (mode)
    {
    case 1:
      this.slideDownIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ios_slide_dark, 70, 18, false));
      break;
    case 2:
      this.slideDownIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_slide_down, 60, 18, false));
      break;
    default:
      this.slideDownIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ios_slide_light, 70, 18, false));
      break;
    }
  }

  public int getSlideIconMode()
  {
    return this.slideIconMode;
  }

  /**
   * Loads each icon's bitmap through BitmapCache under the "WPLockAct" key, then sets the toggle
   * and flashlight icons from live device state and refreshes the unlock view; no tip shows
   * because tipRequested is false here.
   */
  public void loadImages()
  {
    this.cameraSlideIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_lock_screen_camera, 62, 51, false));
    this.lowLightIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_lowlight_nor, 50, 50, false));
    this.highLightIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_highlight_nor, 50, 50, false));
    this.prevIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_pre_nor, 64, 39, false));
    this.playIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_play_nor, 39, 47, false));
    this.nextIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_next_nor, 64, 39, false));
    this.lowVolIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_lowvol_nor, 18, 30, false));
    this.highVolIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_highvol_nor, 32, 30, false));
    this.timerIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_timer_nor, 135, 135, false));
    this.calculatorIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_calculator_nor, 135, 135, false));
    this.cameraIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_camera_nor, 135, 135, false));
    updateSilentMode();
    // -1 makes updateWifi and updateBluetooth read the adapter's current state rather than take
    // one from the caller.
    updateWifi(-1);
    updateBluetooth(-1);
    updateOrientation();
    updateFlashlight();
    this.unlockView.refresh();
  }

  public void setUnlockTextColor(int color)
  {
    this.unlockView.setTextColor(color);
  }

  @Override
  public void onClick(View view)
  {
    // Stays 0 (off) unless the Wi-Fi or Bluetooth case below turns the radio on; it is then passed
    // to the update method.
    int enabled = 0;
    switch (view.getId())
    {
    case R.id.iv_silent_mode:
      // Set before the update so the showTip call inside it shows the new state once.
      this.tipRequested = true;
      DeviceSettings.toggleRingerMode(this.context);
      updateSilentMode();
      break;
    case R.id.iv_wifi:
      this.tipRequested = true;
      if (this.wifiManager.isWifiEnabled())
      {
        this.wifiManager.setWifiEnabled(false);
      }
      else
      {
        this.wifiManager.setWifiEnabled(true);
        enabled = 1;
      }
      // The icon follows the requested state instead of reading it back, since turning Wi-Fi on or
      // off completes asynchronously and isWifiEnabled can still report the old state.
      updateWifi(enabled);
      break;
    case R.id.iv_bluetooth:
      this.tipRequested = true;
      if (this.bluetoothAdapter.isEnabled())
      {
        this.bluetoothAdapter.disable();
      }
      else
      {
        this.bluetoothAdapter.enable();
        enabled = 1;
      }
      // Same as Wi-Fi: Bluetooth enable and disable finish asynchronously, so the requested state
      // is passed in.
      updateBluetooth(enabled);
      break;
    case R.id.iv_orientation:
      this.tipRequested = true;
      DeviceSettings.toggleAutoRotate(this.context);
      updateOrientation();
      break;
    case R.id.iv_pre:
    case R.id.iv_play:
    case R.id.iv_next:
      ToastUtils.postToast(this.activity, this.activity.getString(R.string.features_developing));
      break;
    case R.id.iv_flashlight:
      if (this.flashlight.isFlashOff())
        this.flashlight.setFlash(Boolean.valueOf(false));
      else
        this.flashlight.setFlash(Boolean.valueOf(true));
      updateFlashlight();
      break;
    // Timer, calculator and camera pass a package with an empty class name, so launchApp launches
    // whichever default URI for that package resolves first.
    case R.id.iv_timer:
      launchApp("com.android.deskclock", "");
      break;
    case R.id.iv_calculator:
      launchApp("com.android.calculator2", "");
      break;
    case R.id.iv_camera:
      launchApp("com.android.camera", "");
      break;
    default:
      break;
    }
  }

  /**
   * Visibility 0 (View.VISIBLE) fades alpha from 0.1 to 1, any other value from 1 to 0.1, both
   * over 300 ms. Target 1 is the date layout; every other target is the unlock view. The new
   * visibility is set right after the animation starts.
   */
  public void fadeView(int target, int visibility)
  {
    Animation animation;
    if (visibility == 0)
      animation = new AlphaAnimation(0.1F, 1.0F);
    else
      animation = new AlphaAnimation(1.0F, 0.1F);
    animation.setDuration(300L);
    if (target == 1)
    {
      this.dateLayout.startAnimation(animation);
      this.dateLayout.setVisibility(visibility);
    }
    else
    {
      this.unlockView.startAnimation(animation);
      this.unlockView.setVisibility(visibility);
    }
  }

  private void initViews(View view)
  {
    this.unlockView = ((UnlockView)view.findViewById(R.id.tv_unlock));
    this.slideLayout = ((SlideLinearLayout)view.findViewById(R.id.ll_switch));
    this.dateLayout = ((LinearLayout)view.findViewById(R.id.ll_date));
    this.slideLayout.setValue(this);
    // Child heights are only known after layout, so the slide metrics are read in a pre-draw
    // listener instead of here.
    this.slideLayout.getViewTreeObserver().addOnPreDrawListener(new PanelPreDrawListener(this, view));
    this.slideDownIcon = ((ImageView)view.findViewById(R.id.iv_slide_down));
    this.cameraSlideIcon = ((ImageView)view.findViewById(R.id.iv_camera_slide));
    this.silentModeIcon = ((ImageView)view.findViewById(R.id.iv_silent_mode));
    this.wifiIcon = ((ImageView)view.findViewById(R.id.iv_wifi));
    this.bluetoothIcon = ((ImageView)view.findViewById(R.id.iv_bluetooth));
    this.noDisturbIcon = ((ImageView)view.findViewById(R.id.iv_nodisturb));
    this.orientationIcon = ((ImageView)view.findViewById(R.id.iv_orientation));
    this.lowLightIcon = ((ImageView)view.findViewById(R.id.iv_lowlight));
    this.highLightIcon = ((ImageView)view.findViewById(R.id.iv_highlight));
    this.prevIcon = ((ImageView)view.findViewById(R.id.iv_pre));
    this.playIcon = ((ImageView)view.findViewById(R.id.iv_play));
    this.nextIcon = ((ImageView)view.findViewById(R.id.iv_next));
    this.lowVolIcon = ((ImageView)view.findViewById(R.id.iv_lowvol));
    this.highVolIcon = ((ImageView)view.findViewById(R.id.iv_highvol));
    this.flashlightIcon = ((ImageView)view.findViewById(R.id.iv_flashlight));
    this.timerIcon = ((ImageView)view.findViewById(R.id.iv_timer));
    this.calculatorIcon = ((ImageView)view.findViewById(R.id.iv_calculator));
    this.cameraIcon = ((ImageView)view.findViewById(R.id.iv_camera));
    this.timeText = ((TextView)view.findViewById(R.id.tv_time));
    this.totalTimeText = ((TextView)view.findViewById(R.id.tv_total_time));
    this.lightSeekBar = ((SeekBar)view.findViewById(R.id.sb_light));
    this.musicSeekBar = ((SeekBar)view.findViewById(R.id.sb_music));
    this.volumeSeekBar = ((SeekBar)view.findViewById(R.id.sb_volume));
    this.lightSurface = ((SurfaceView)view.findViewById(R.id.light_sv));
    this.tipText = ((TextView)view.findViewById(R.id.tv_tips));
    this.flashlight = new LegacyFlashlight(this.lightSurface);
    View appLayout = view.findViewById(R.id.ll_app);
    LinearLayout.LayoutParams appLayoutParams = (LinearLayout.LayoutParams)appLayout.getLayoutParams();
    // Bottom margin of 30 px per 480 px of width, with integer division; e.g. 1080 wide gives
    // 32400 / 480 = 67.
    appLayoutParams.setMargins(0, 0, 0, this.screenWidth * 30 / 480);
    appLayout.setLayoutParams(appLayoutParams);
    // Base size 55 scaled by width; e.g. 55 × 1.12 = 61.6, truncated to 61 on a 1080-wide screen.
    int appIconSize = (int)(55.0F * this.scale);
    // One params object is the template for all four app icons.
    LinearLayout.LayoutParams appIconParams = LayoutUtils.createLinearLayoutParams(appIconSize, appIconSize);
    // Width left after four icons and 20 dp of side padding on each side, split into six; e.g.
    // width 720, icons 58 and 20 dp as 40 px give (720 − 232 − 80) / 6 = 68.
    int appIconMargin = (int)(this.screenWidth - appIconParams.width * 4 - LayoutUtils.dimensionToPixels(this.context, 20.0F) * 2.0F) / 6;
    // Only the first icon in the row gets no left margin; every other one gets the computed margin
    // on both sides.
    this.flashlightIcon.setLayoutParams(withMargins(appIconParams, 0, appIconMargin));
    this.timerIcon.setLayoutParams(withMargins(appIconParams, appIconMargin, appIconMargin));
    this.calculatorIcon.setLayoutParams(withMargins(appIconParams, appIconMargin, appIconMargin));
    this.cameraIcon.setLayoutParams(withMargins(appIconParams, appIconMargin, appIconMargin));
    // Quick-setting row uses a base size of 50 and the same margin formula as the app row.
    int switchIconSize = (int)(50.0F * this.scale);
    LinearLayout.LayoutParams switchIconParams = LayoutUtils.createLinearLayoutParams(switchIconSize, switchIconSize);
    int switchIconMargin = (int)(this.screenWidth - switchIconParams.width * 4 - LayoutUtils.dimensionToPixels(this.context, 20.0F) * 2.0F) / 6;
    this.silentModeIcon.setLayoutParams(withMargins(switchIconParams, 0, switchIconMargin));
    this.wifiIcon.setLayoutParams(withMargins(switchIconParams, switchIconMargin, switchIconMargin));
    this.bluetoothIcon.setLayoutParams(withMargins(switchIconParams, switchIconMargin, switchIconMargin));
    this.orientationIcon.setLayoutParams(withMargins(switchIconParams, switchIconMargin, switchIconMargin));
    this.unlockView.setValue(this.context.getString(R.string.slide_to_unlock));
    // setSlideIcon and loadImages run after every view above is bound, since both set bitmaps on
    // those views.
    setSlideIcon(0);
    loadImages();
    // Progress is set before the seek bar listeners are attached below, so this initial value does
    // not call onProgressChanged and write the brightness back.
    this.lightSeekBar.setProgress(DeviceSettings.getBrightnessPercent(this.context));
    this.timeText.setText("00:00");
    this.totalTimeText.setText("00:00");
    this.silentModeIcon.setOnClickListener(this);
    this.wifiIcon.setOnClickListener(this);
    this.bluetoothIcon.setOnClickListener(this);
    this.noDisturbIcon.setOnClickListener(this);
    this.orientationIcon.setOnClickListener(this);
    this.flashlightIcon.setOnClickListener(this);
    this.timerIcon.setOnClickListener(this);
    this.calculatorIcon.setOnClickListener(this);
    this.cameraIcon.setOnClickListener(this);
    this.prevIcon.setOnClickListener(this);
    this.playIcon.setOnClickListener(this);
    this.nextIcon.setOnClickListener(this);
    this.lightSeekBar.setOnSeekBarChangeListener(this);
    this.musicSeekBar.setOnSeekBarChangeListener(this);
    this.volumeSeekBar.setOnSeekBarChangeListener(this);
  }

  /**
   * Returns a copy of the given params with the margins set, so each view keeps its own margins.
   */
  private LinearLayout.LayoutParams withMargins(LinearLayout.LayoutParams params, int left, int right)
  {
    // Only width and height carry over from the template; weight, gravity and its margins are not
    // copied.
    LinearLayout.LayoutParams copy = new LinearLayout.LayoutParams(params.width, params.height);
    copy.setMargins(left, 0, right, 0);
    return copy;
  }

  /**
   * Sets the bell icon from the ringer state and builds the silent-mode tip with the open or close
   * word; showTip only displays it right after a toggle.
   */
  private void updateSilentMode()
  {
    if (DeviceSettings.isSilentMode(this.context))
    {
      this.silentModeIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_bell_foc, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.silent_mode), new Object[] { this.context.getString(R.string.msg_open) }));
    }
    else
    {
      this.silentModeIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_bell_nor, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.silent_mode), new Object[] { this.context.getString(R.string.msg_close) }));
    }
  }

  // state: -1 reads the current state, 1 means enabled, anything else disabled
  private void updateWifi(int state)
  {
    // With -1 the live Wi-Fi state decides; otherwise only 1 counts as on, so 0 shows the off icon
    // and tip.
    if (((state == -1) && (this.wifiManager.isWifiEnabled())) || (state == 1))
    {
      this.wifiIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_wifi_foc, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.wlan), new Object[] { this.context.getString(R.string.msg_open) }));
    }
    else
    {
      this.wifiIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_wifi_nor, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.wlan), new Object[] { this.context.getString(R.string.msg_close) }));
    }
  }

  // state: -1 reads the current state, 1 means enabled, anything else disabled
  private void updateBluetooth(int state)
  {
    // Same rule as updateWifi, using the Bluetooth adapter's live state only when state is -1.
    if (((state == -1) && (this.bluetoothAdapter.isEnabled())) || (state == 1))
    {
      this.bluetoothIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_bluetooth_foc, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.bluetooth), new Object[] { this.context.getString(R.string.msg_open) }));
    }
    else
    {
      this.bluetoothIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_bluetooth_nor, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.bluetooth), new Object[] { this.context.getString(R.string.msg_close) }));
    }
  }

  private void updateOrientation()
  {
    if (DeviceSettings.isAutoRotateOn(this.context))
    {
      this.orientationIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_orientation_foc, 108, 108, false));
      showTip(String.format(this.context.getString(R.string.auto_rotation), new Object[] { this.context.getString(R.string.msg_open) }));
    }
    else
    {
      showTip(String.format(this.context.getString(R.string.auto_rotation), new Object[] { this.context.getString(R.string.msg_close) }));
      this.orientationIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_orientation_nor, 108, 108, false));
    }
  }

  private void updateFlashlight()
  {
    if (this.flashlight.isFlashOff())
      this.flashlightIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_flashlight_nor, 135, 135, false));
    else
      this.flashlightIcon.setImageBitmap(BitmapCache.getResourceBitmap(this.context, "WPLockAct", R.drawable.ico_flashlight_foc, 135, 135, false));
  }

  /**
   * Tries each default intent URI from DatabaseHelper for the package in order. Blank URIs, URIs
   * that fail to parse and intents nothing resolves are skipped; the first resolvable intent is
   * started. Null or empty URI lists, or no resolvable intent, leave the method with nothing
   * launched.
   */
  public void launchApp(String packageName, String className)
  {
    Intent intent = new Intent();
    String[] uris = DatabaseHelper.getDefaultIntentUris(packageName, className, this.context.getResources());
    if ((uris == null) || (uris.length == 0))
      return;

    for (String uri : uris) {
      if (TextUtils.isEmpty(uri)) continue;

      try {
        intent = Intent.parseUri(uri, 0);

        // Intents naming a component get the MAIN action, the DEFAULT category and new-task plus
        // clear-task flags, so the app opens as a fresh task; clear-task only takes effect
        // together with new-task.
        if (intent.getComponent() != null)
        {
          intent.setAction("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.DEFAULT");
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
      } catch (URISyntaxException e) {
        continue;
      }

      if (!DatabaseHelper.isResolvable(this.packageManager, intent)) continue;
      try  {
        this.context.startActivity(intent);
        // Restores whichever panel the static WPLockAct.activePanel holds, not necessarily this
        // one, leaving its scroll position unchanged.
        if (WPLockAct.activePanel != null)
        {
          WPLockAct.activePanel.restore(false, true);
        }
        return;
      }
      catch (Exception e) {
        return;
      }
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (seekBar.getId() == R.id.sb_light)
    {
      // The brightness bar's progress is written to the system brightness through DeviceSettings
      // as it changes, whether or not the user is dragging.
      DeviceSettings.setBrightness(this.activity, progress);
    }
    else
    {
      try
      {
        seekBar.setProgress(0);
      }
      catch (Exception e)
      {
      }
      ToastUtils.postToast(this.activity, this.activity.getString(R.string.features_developing));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }

  /**
   * Steps by width: at least 1080 gives 1.12, at least 720 gives 1.06, at least 480 gives 1.0,
   * anything narrower 0.9; e.g. 800 gives 1.06.
   */
  private float getScale()
  {
    if (this.screenWidth >= 1080)
      return 1.12F;
    if (this.screenWidth >= 720)
      return 1.06F;
    if (this.screenWidth >= 480)
      return 1.0F;
    return 0.9F;
  }

  /**
   * Shows a tip at most once per toggle: the flag is cleared first, the slide-down icon hidden and
   * the text faded from full to 0.1 alpha over 3 s, after which HintAnimationListener brings the
   * icon back and clears the text.
   */
  private void showTip(String tip)
  {
    if (this.tipRequested)
    {
      this.tipRequested = false;
      this.slideDownIcon.setVisibility(View.GONE);
      this.tipText.setText(tip);
      Animation animation = new AlphaAnimation(1.0F, 0.1F);
      animation.setDuration(3000L);
      animation.setAnimationListener(new HintAnimationListener(this));
      this.tipText.startAnimation(animation);
    }
  }
}
