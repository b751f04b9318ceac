package com.solrano.widget.info;

/**
 * 时间部件数据：width 为小时样式，height 为分钟样式，path 为分隔符，autoStart 为是否显示上下午。
 */
public class TimeItemData extends ShortcutData {
}
