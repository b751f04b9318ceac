package com.lx.launcher.setting.view.base;

import android.content.Intent;
import android.os.Bundle;

import com.lx.launcher.setting.view.ThemeDetailPage;

/**
 * Defaults for ThemeDetailPage hooks: nothing on resume, results are never consumed, and no changes are
 * ever reported.
 */
public abstract class BasePage implements ThemeDetailPage {
    private Bundle arguments;

    @Override
    public void onResume() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public void onDetach() {

    }
}
