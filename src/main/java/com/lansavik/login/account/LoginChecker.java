/*
 * Static helpers: logged in means AccountStore holds a non-empty token, and the input checks are
 * anchored regular expressions, so the whole string must match.
 */
package com.lansavik.login.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Login state and input checks. Logged in means AccountStore holds a token; the token is stored
 * by PassportClient when the SSO server hands one out.
 */
public class LoginChecker {

    /**
     * Sent once a login is complete; com.lx.launcher.LoginReceiver picks it up.
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.lansavik.login.action.success";

    /**
     * Eleven digits beginning with 1; e.g. "12345678901" matches, while a ten-digit string or one
     * with a leading "+" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern
            .compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    private LoginChecker() {
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(AccountStore.getInstance(context).getToken());
    }

    public static boolean needsLogin(Context context) {
        return !isLoggedIn(context);
    }

    /**
     * Marks the login as complete. The callers pass a fragment's activity, which is null once the
     * fragment is detached; then nothing is sent.
     */
    public static void saveLoginState(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN_SUCCESS);
        // Restricted to this app's own package, so only receivers inside the app get the
        // broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
