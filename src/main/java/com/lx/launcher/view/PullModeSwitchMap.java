/*
 * Maps each PullToRefreshBase.Mode ordinal to a fixed number from 1 to 4 for switch statements. A
 * constant absent at run time raises NoSuchFieldError, which is caught, so its slot stays 0.
 */
package com.lx.launcher.view;

class PullModeSwitchMap {

	// 刷新模式到分支序号的映射
	static final int[] MODE_SWITCH = new int[PullToRefreshBase.Mode.values().length];

	static {
		try {
			MODE_SWITCH[PullToRefreshBase.Mode.PULL_UP_TO_REFRESH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			MODE_SWITCH[PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			MODE_SWITCH[PullToRefreshBase.Mode.BOTH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			MODE_SWITCH[PullToRefreshBase.Mode.DISABLED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}

	PullModeSwitchMap() {
	}

}
