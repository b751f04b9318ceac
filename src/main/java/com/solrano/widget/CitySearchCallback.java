/*
 * Receives the result of the city-search WeatherFetchTask started by CitySearchClickListener. It
 * passes the found cities to WeatherCityActivity, hides the searching indicator, and shows a toast
 * when nothing matched.
 */
package com.solrano.widget;

import android.os.Message;
import android.view.View;

import com.app.common.task.SingleExecuteTask;
import com.app.common.util.ToastUtils;
import com.solrano.widget.api.ItemSetting;

import java.util.List;

class CitySearchCallback implements SingleExecuteTask.TaskListener {

    final CitySearchClickListener clickListener;

    CitySearchCallback(CitySearchClickListener citysearchclicklistener) {
        clickListener = citysearchclicklistener;
    }

    @Override
    public void onFinish(int i, boolean flag, Message message)
    {
        // A null message.obj leaves list null; updateCities then stores null, and the adapter
        // reports zero rows.
        List<ItemSetting> list = null;

        if (message.obj != null) {
            list = (List<ItemSetting>) message.obj;
        }

        clickListener.activity.updateCities(list);
        clickListener.activity.searchingView.setVisibility(View.GONE);

        if (list == null || list.size() == 0) {
            ToastUtils.showToast(clickListener.activity, WidgetResources.String.no_search_for_relevant_content);
        }
    }

    @Override
    public void onStart(int i, boolean flag)
    {
    }
}
