package com.solrano.widget;

import android.content.Intent;

import com.solrano.widget.dragview.DragView;

import java.util.List;

/**
 * 拖拽视图容器接口
 * 定义拖拽视图的管理操作
 * 
 */
public interface DragViewContainer {

    /**
     * 获取所有拖拽视图
     * 
     * @return 拖拽视图列表
     */
    List<DragView> getDragViews();

    /**
     * 启动Activity并等待返回结果
     * 
     * @param intent 要启动的Activity的Intent
     * @param requestCode 请求码，用于标识请求
     * @param listener Activity结果监听器，用于处理返回结果
     */
    void launchForResult(Intent intent, int requestCode, ActivityResultListener listener);

    /**
     * 添加拖拽视图到容器
     * 
     * @param dragView 要添加的拖拽视图
     * @param index 位置索引
     */
    void addDragView(DragView dragView, int index);

    /**
     * 刷新所有拖拽视图
     */
    void refreshDragViews();

    /**
     * 删除拖拽视图
     * 
     * @param dragView 要删除的拖拽视图
     */
    void removeDragView(DragView dragView);
}
