/*
 * Keeps the app's resources in step with a chosen language and detects locale or mobile-network
 * changes since the last stored values. applyLocaleIfChanged reads the stored locale, mnc and mcc,
 * and on any difference marks all apps stale, clears the cache manager and saves the current
 * values through PreferenceSaver. setLocale maps a numeric language setting to a Locale and
 * applies it to the resources' configuration.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.lx.launcher.AnallApp;
import com.lx.launcher.db.LauncherModel;
import com.lx.launcher.prefs.LauncherPrefs;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class LocaleHelper {
	public static void applyLocaleIfChanged(Context context, LauncherModel model) {
        DataInputStream in = null;
        // Load language configure.
        String prevLocale = "";
        int prevMnc = 0, prevMcc = 0;
        // Fields are read in the order PreferenceSaver writes them: UTF locale string, then mnc,
        // then mcc.
        try {
            in = new DataInputStream(context
                    .openFileInput("launcher.preferences"));
            prevLocale = in.readUTF();
            prevMnc =  in.readInt();
            prevMcc = in.readInt();
        } catch (FileNotFoundException e) {
            // Ignore
        } catch (IOException e) {
            // Ignore
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        // A missing or truncated file leaves the unread values at their defaults, which are then
        // compared as if they had been stored.
        Configuration currentConfiguration = context.getResources().getConfiguration();
        // Any one difference triggers the refresh, e.g. a new mcc with an unchanged locale still
        // clears the caches.
        if (prevMnc != currentConfiguration.mnc
                || prevMcc != currentConfiguration.mcc
                || !prevLocale.equals(
                        currentConfiguration.locale.toString())) {
            //Mark all apps are stale.
            model.markAllAppsStale();
            //Clear programmer caches because of locale change.
            AnallApp.getInstance().getCacheManager().clear();
            saveLocalePrefs(context, currentConfiguration);
        }
    }

    public static void setLocale(Context context, int language) {
        Locale locale = Locale.getDefault();
        // A negative argument means use the stored language setting.
        if (language < 0) {
			language = new LauncherPrefs(context).getLanguage();
		}
		// Codes 1 to 39 each select a locale; 0 or any other code keeps Locale.getDefault(), so 2
		// gives simplified Chinese and 40 the default.
		switch (language) {
		case 1:
			locale = Locale.US;
			break;
		case 2:
			locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 3:
			locale = Locale.TAIWAN;
			break;

		case 4:
			locale = new Locale("de", "");
			break;
		case 5:
			locale = new Locale("es", "");
			break;
		case 6:
			locale = new Locale("pt", "");
			break;
		case 7:
			locale = new Locale("ru", "");
			break;
		case 8:
			locale = new Locale("ja", "");
			break;
		case 9:
			locale = new Locale("ko", "");
			break;
		case 10:
			locale = new Locale("tr", "");
			break;
		case 11:
			locale = Locale.ITALIAN;
			break;
		case 12:
			locale = Locale.FRENCH;
			break;
		case 13:
			locale = new Locale("nl", "");
			break;
		case 14:
			locale = new Locale("fi", "");
			break;
		case 15:
			locale = new Locale("pl", "");
			break;
		case 16:
			locale = new Locale("th", "");
			break;
		case 17:
			locale = new Locale("bg", "");
			break;
		case 18:
			locale = new Locale("sr", "");
			break;
		case 19:
			locale = new Locale("in", "");
			break;
		case 20:
			locale = new Locale("hi", "");
			break;
		case 21:
			locale = new Locale("vi", "");
			break;
		case 22:
			locale = new Locale("sv", "");
			break;
		case 23:
			locale = new Locale("da", "");
			break;
		case 24:
			locale = new Locale("cs", "");
			break;
		case 25:
			locale = new Locale("ar", "");
			break;
		case 26:
			locale = new Locale("ca", "");
			break;
			
		case 27:
			locale = new Locale("lt", "");
			break;
		case 28:
			locale = new Locale("lv", "");
			break;
		case 29:
			locale = new Locale("hr", "");
			break;
		case 30:
			locale = new Locale("hu", "");
			break;
		case 31:
			locale = new Locale("mt", "");
			break;
		case 32:
			locale = new Locale("nb", "");
			break;
		case 33:
			locale = new Locale("ro", "");
			break;
		case 34:
			locale = new Locale("sl", "");
			break;
		case 35:
			locale = new Locale("sk", "");
			break;
		case 36:
			locale = new Locale("tl", "");
			break;
		case 37:
			locale = new Locale("uk", "");
			break;
		case 38:
			locale = new Locale("el", "");
			break;
		case 39:
			locale = new Locale("iw", "");
			break;
		}


        // The configuration from getResources gets the new locale and is applied with the current
        // display metrics.
        final Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = context.getResources().getConfiguration();
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }

	private static void saveLocalePrefs(Context context, Configuration currentConfiguration) {
		// The context is passed twice: to the task base class and as the owner of the private
		// file.
		new PreferenceSaver(context, context, currentConfiguration).executeOnce();
	}
}
