/*
 * Stand-in for the outside library z.hol: the installed version of this app.
 */
package z.hol.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
