/*
 * Runs an edit bar made of anchorView's add, config and more items, plus two lists. menuPanel
 * lists the bound drag view's menu or three fixed items, and displayPanel lists five items built
 * from the target host. The listener classes read this object's package fields and call
 * showContent, which swaps the bar for scrollContainer holding an item's view. hideMenu swaps
 * back, and popupShown tracks which of the two is visible. Items capture target when they are
 * built, so they use whatever target holds at that moment.
 */
package com.solrano.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.menu.item.CellSizeMenu;
import com.solrano.widget.menu2.DeleteAllItem;
import com.solrano.widget.menu2.GridToggleItem;
import com.solrano.widget.menu2.ListItem;
import com.solrano.widget.menu2.SaveItem;
import com.solrano.widget.menu2.WidgetItem;
import com.solrano.widget.plugins.status.StyleItem;
import com.solrano.widget.views.ListPopup;
import com.solrano.widget.views.MoreItemsMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单控制器
 * 
 */
public class PopupMenuController {

	private Context context;
	private View anchorView;
	private ScrollView scrollContainer;

	private TextView titleText;
	private LinearLayout addItem;
	private LinearLayout configItem;
	private LinearLayout moreItem;

	ListPopup menuPanel;
	MoreItemsMenu displayPanel;
	/**
	 * AddClickListener skips its call while callback is null.
	 */
	PopupCallback callback;

	DragViewHost target;
	private List<MenuItem2> primaryItems;
	private List<MenuItem2> secondaryItems;

	private DragView dragView;
	/**
	 * True while scrollContainer shows content instead of the bar; showContent sets it and
	 * hideMenu clears it.
	 */
	private boolean popupShown;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param anchorView 锚定视图
	 * @param scrollContainer 滚动容器
	 */
	public PopupMenuController(Context context, View anchorView, ScrollView scrollContainer) {
		this.context = context;
		this.anchorView = anchorView;
		this.scrollContainer = scrollContainer;

		initViews();
	}

	/**
	 * 设置回调
	 * @param callback 回调接口
	 */
	public void setCallback(PopupCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置目标视图宿主
	 * @param target 目标宿主
	 */
	public void setTarget(DragViewHost target) {
		this.target = target;
		// Each call appends five new items, built with this target, to the display list.
		populateSecondaryItems();
	}

	/**
	 * 设置拖拽视图
	 * @param dragView 拖拽视图
	 */
	public void setDragView(DragView dragView) {
		this.dragView = dragView;
		if (this.dragView != null) {
			// A new drag view takes over menuPanel and the title, and any content still open is
			// closed.
			bindDragView();
		}

		if (popupShown) {
			hideMenu();
		}
	}

	/**
	 * 清除拖拽视图
	 */
	public void clearDragView() {
		dragView = null;
		// With no drag view, the menu falls back to the three fixed items.
		populatePrimaryItems();

		if (popupShown) {
			hideMenu();
		}
	}

	/**
	 * 绑定拖拽视图
	 */
	public void bindDragView() {
		// dragView must be non-null on entry, since its menu list and element name are read first.
		menuPanel.setItems(dragView.getMenuList());
		titleText.setText(String.format(context.getString(WidgetResources.String.widget_edit), 
				dragView.getElementName()));

		if (dragView != null) {
			dragView.setOnDisplayChangeListener(new DisplayChangeListener(this));
		}
	}

	/**
	 * 填充主要菜单项
	 */
	public void populatePrimaryItems() {
		if (primaryItems == null) {
			primaryItems = new ArrayList<MenuItem2>();
		}
		// The list is cleared and refilled on each call, so it always ends with three items.
		primaryItems.clear();

		primaryItems.add(new BackgroundMenu(context, target));
		primaryItems.add(new StyleItem(context));
		primaryItems.add(new CellSizeMenu(context, target));
		menuPanel.setItems(primaryItems);

		// The title then formats widget_edit with the item_background string instead of a drag
		// view's name.
		titleText.setText(String.format(context.getString(WidgetResources.String.widget_edit), 
				context.getString(WidgetResources.String.item_background)));
	}

	/**
	 * 填充次要菜单项
	 */
	public void populateSecondaryItems() {
		if (secondaryItems == null) {
			secondaryItems = new ArrayList<MenuItem2>();
		}

		secondaryItems.add(new WidgetItem(context, target));
		secondaryItems.add(new SaveItem(context, target));
		secondaryItems.add(new ListItem(context, target));
		secondaryItems.add(new DeleteAllItem(context, target));
		secondaryItems.add(new GridToggleItem(context, target));

		displayPanel.setItems(secondaryItems);
	}

	/**
	 * 如果已显示则隐藏
	 * @return 是否已隐藏
	 */
	public boolean hideIfShown() {
		// Reports whether content was showing before this call, so the caller knows whether
		// anything was hidden.
		boolean shown = popupShown;
		if (shown) {
			hideMenu();
		}

		return shown;
	}

	/**
	 * 折叠显示面板
	 * @return 是否已折叠
	 */
	public boolean collapseDisplay() {
		// Follows the same pattern for displayPanel's list, which is hidden with the true flag
		// when shown.
		boolean visible = displayPanel.isListShown();
		if (visible) {
			displayPanel.hideList(true);
		}

		return visible;
	}

	/**
	 * 隐藏弹出菜单
	 */
	public void hidePopup() {
		if (popupShown) {
			hideMenu();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(WidgetResources.Layout.layout_popup_list, null);

		// The three items and the title text must exist inside anchorView; a missing one yields
		// null, and setting its listener or text then throws.
		addItem = (LinearLayout) anchorView.findViewById(WidgetResources.ViewId.item_add);
		configItem = (LinearLayout) anchorView.findViewById(WidgetResources.ViewId.item_config);
		moreItem = (LinearLayout) anchorView.findViewById(WidgetResources.ViewId.item_more);

		// The popup layout is inflated without a parent and handed to menuPanel.
		menuPanel = new ListPopup(context, layout, WidgetResources.String.item_title);
		displayPanel = new MoreItemsMenu(context, anchorView);
		titleText = (TextView) anchorView.findViewById(WidgetResources.ViewId.item_config_text);

		addItem.setOnClickListener(new AddClickListener(this));
		configItem.setOnClickListener(new ConfigClickListener(this));
		moreItem.setOnClickListener(new MoreClickListener(this));

		menuPanel.setItemSelectListener(new MenuItemClickListener(this));
		displayPanel.setItemSelectListener(new PanelItemClickListener(this));
	}

	/**
	 * 显示内容视图
	 * @param view 内容视图
	 */
	void showContent(View view) {
		popupShown = true;
		// INVISIBLE keeps the bar's layout space, and removeAllViews drops any earlier content so
		// that only the new view shows.
		anchorView.setVisibility(View.INVISIBLE);
		scrollContainer.removeAllViews();
		scrollContainer.addView(view);
		scrollContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏菜单
	 */
	private void hideMenu() {
		popupShown = false;
		scrollContainer.setVisibility(View.INVISIBLE);
		anchorView.setVisibility(View.VISIBLE);

		// Also hides the soft keyboard for anchorView's window.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
	}
}
