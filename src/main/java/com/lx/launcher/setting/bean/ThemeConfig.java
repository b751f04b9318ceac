/*
 * Serializable theme description held in public fields: title, description, font, version and
 * level, author, website and a size in dp.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class ThemeConfig implements Serializable {

    public String title;
    public String description;
    public String fontName;
    public int version;
    public int level;
    public String author;
    public String website;
    public int widthDp;
    public int heightDp;
}
