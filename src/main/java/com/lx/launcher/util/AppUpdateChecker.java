/*
 * Asks a remote update endpoint whether a newer build of this product exists and turns the answer
 * into an UpdateResult. fetchUpdate reads the installed versionCode and a channel id from manifest
 * meta-data. It sends them with a fixed product code as request parameters and parses a 200
 * response body. UpdateManager's check task calls it through the shared instance from its
 * background step.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lx.launcher.model2.UpdateResult;
import com.lansavik.login.util.AppMetaData;

import org.json.JSONException;

import z.hol.net.http.HttpClient;
import z.hol.net.http.HttpResponse;

public class AppUpdateChecker implements UpdateManager.UpdateChecker {

    /**
     * Holds the application context rather than an Activity, so the shared instance does not keep
     * a screen alive.
     */
    private Context appContext;

    public AppUpdateChecker(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    private static AppUpdateChecker instance;

    /**
     * Lazily creates one shared instance; later calls ignore their context and reuse the
     * application context captured by the first call.
     */
    public static AppUpdateChecker getInstance(Context appContext) {
        if(instance == null) {
            instance = new AppUpdateChecker(appContext.getApplicationContext());
        }
        return instance;
    }

    @Override
    public UpdateResult fetchUpdate() {
        // Stays 0 if the package lookup fails, so the server is then sent version 0.
        int versionCode = 0;
        PackageManager pkgManager = appContext.getPackageManager();
        try {
            PackageInfo mPInfo = pkgManager.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionCode = mPInfo.versionCode;
            String versionName = mPInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 1000 is the default passed for when the manifest has no xinyi_id entry.
        int cId = AppMetaData.getMetaDataInt(appContext, "xinyi_id", 1000);

        String url = "http://products.updates.example/api/checkupdate";
        HttpClient api = new HttpClient();
        String[] paramskeys = new String[] { "productCode", "versionCode", "pcid","CID"};
        String[] params = new String[] { "launcher8pro", String.valueOf(versionCode), "0",String.valueOf(cId)};
        // Keys and values are paired by position, so both arrays must keep the same length and
        // order.
        HttpResponse resResult = api.executeMethod(0, url, HttpClient.buildParams(paramskeys, params));
        UpdateResult item = null;

        // A null response or any status other than 200 leaves item null, and the method returns
        // null; only a 200 with an empty or unparseable body yields a result marked as no update.
        if(resResult !=null && resResult.getStatusCode()== 200) {
            String response = resResult.getContent();
            if(!TextUtils.isEmpty(response)) {
                try {
                    item = UpdateResult.parse(appContext, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(item == null) {
                item = new UpdateResult();
                item.setUpdateAvailable(false);
            }
        }
        // Closed on every path before returning, including the ones that return null.
        api.close();
        return item;
    }
}
