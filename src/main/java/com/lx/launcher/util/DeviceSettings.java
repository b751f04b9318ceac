/*
 * Reads and changes device-wide settings from launcher toggles: auto-rotate, screen brightness and
 * ringer mode. Rotation and ringer toggles read the current state through their query method and
 * write the opposite. Brightness is handled as a 0 to 100 percent on the caller's side and
 * rescaled to the system's 0 to 255 range. setBrightness turns off automatic brightness before
 * writing, so the manual value stays in effect.
 */
package com.lx.launcher.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class DeviceSettings {

    /**
     * Writes the inverse of the current flag: 1 becomes 0 and anything else becomes 1.
     */
    public static void toggleAutoRotate(Context context) {
        boolean rotation = isAutoRotateOn(context);
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                rotation ? 0 : 1);
    }

    /**
     * A missing setting reads as 0, so auto-rotate then counts as off.
     */
    public static boolean isAutoRotateOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static int getBrightnessPercent(Context context) {
        int percent = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            // System brightness is stored as 0 to 255: 128 maps to 128*100/255 = 50.19, truncated
            // to 50. A missing setting or any other failure returns 0.
            int ss = Settings.System.getInt(cr, SCREEN_BRIGHTNESS);
            percent = (int) ((ss * 100f / 255f));
        } catch (Exception e) {
        // ignore
        }
        return percent;
    }

    public static void setBrightness(Activity activity, int brightness) {
        // Switching to manual mode first makes the stored value below the one in effect.
        disableAutoBrightness(activity);
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float percent = Float.valueOf(brightness);
        // The window value is a fraction, so 40 becomes 0.4 and applies to this Activity at once.
        lp.screenBrightness = percent / 100.0f;
        activity.getWindow().setAttributes(lp);

        Uri uri = Settings.System.getUriFor(SCREEN_BRIGHTNESS);
        ContentResolver cr = activity.getContentResolver();
        // Rescaled to 0 to 255 and rounded: 40 gives 102, and 50 gives 127.5, rounded to 128.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, Math.round(percent * 255 / 100));
        // Notifies observers of the brightness URI so they pick up the new value.
        cr.notifyChange(uri, null);
    }

    public static void toggleRingerMode(Context context) {
        int mode;
        // Alternates between vibrate and normal; a ringer in silent mode does not count as silent
        // for isSilentMode, so it also switches to vibrate.
        if (!isSilentMode(context)) {
            mode = AudioManager.RINGER_MODE_VIBRATE;
        } else {
            mode = AudioManager.RINGER_MODE_NORMAL;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(mode);
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            // Writes back the value just read with flags 0, so no volume panel or sound
            // accompanies the change.
            int volume = am.getStreamVolume(mode);
            am.setStreamVolume(mode, volume, 0);
        }
    }

    public static boolean isSilentMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True only for vibrate mode.
        return am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Settings key used for the brightness read and the URI lookup.
     */
    public static final String SCREEN_BRIGHTNESS = "screen_brightness";

    private static void disableAutoBrightness(Activity activity) {
        try {
            int sbm = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Only automatic mode is changed to manual; a missing setting throws, the exception is
            // ignored, and the mode is left untouched.
            if (sbm == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Exception e) {
        // ignore
        }
    }

}
