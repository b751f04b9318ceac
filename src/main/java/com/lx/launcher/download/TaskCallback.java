/*
 * Callback contract with one method, onFinish, signalling that work has finished.
 */
package com.lx.launcher.download;

public interface TaskCallback {
    void onFinish();
}
