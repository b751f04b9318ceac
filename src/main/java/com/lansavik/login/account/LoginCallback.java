/*
 * Receives LoginManager's progress, status and error reports as bare integer codes.
 */
package com.lansavik.login.account;

public interface LoginCallback {

    void onStatusChanged(int status);

    void onLoading(int current);

    void onError(int code);
}
