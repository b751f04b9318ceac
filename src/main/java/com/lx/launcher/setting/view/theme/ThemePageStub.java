package com.lx.launcher.setting.view.theme;

/**
 * Stub class.
 */
class ThemePageStub {

}
