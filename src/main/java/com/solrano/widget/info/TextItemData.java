package com.solrano.widget.info;

/**
 * 文本部件数据，字段同 StyledItemData。
 */
public class TextItemData extends StyledItemData {
}
