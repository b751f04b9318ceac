/*
 * Serializable plain holder for a shortcut's name, package, activity and priority, accessed
 * directly as public fields.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class ShortcutInfo implements Serializable {
    public String name;
    public String packageName;
    public String activityName;
    public int priority;
}
