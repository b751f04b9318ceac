/*
 * Posted to the UI handler after a theme save; it calls applyThemeWithDialog with the thread's
 * progress dialog.
 */
package com.lx.launcher.setting;

class ThemeSaveDoneRunnable implements Runnable {

    final ThemeSaveThread task;

    ThemeSaveDoneRunnable(ThemeSaveThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.applyThemeWithDialog(task.dialog);
    }
}
