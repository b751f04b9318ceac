/*
 * Serializable bundle of display text, a title, a subtitle and a longer description, held as plain
 * String fields behind getters and setters and null until set.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class LabelInfo implements Serializable {

    private String title;

    private String subtitle;

    private String description;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
