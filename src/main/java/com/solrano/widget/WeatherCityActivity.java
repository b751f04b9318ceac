/*
 * Screen for choosing a weather city. onCreate wires the search button to CitySearchClickListener,
 * whose task callback feeds results into updateCities; that method swaps the cities list and posts
 * CityRefreshRunnable so the adapter redraws. Tapping a row is handled by CityItemClickListener,
 * which saves the city and finishes. The automatic-positioning switch starts from WeatherPrefs and
 * is kept in sync by AutoPosSwitchListener.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.api.ItemSetting;
import com.solrano.widget.api.WeatherPrefs;
import com.solrano.widget.views.SeekButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市页面.
 */
public class WeatherCityActivity extends Activity {
    /**
     * Current search results, read by CityAdapter and CityItemClickListener; updateCities replaces
     * the list wholesale, and it may become null.
     */
    List<ItemSetting> cities;
    CityAdapter cityAdapter;
    private Handler handler;
    EditText searchInput;
    TextView searchingView;
    private TextView autoPosLabel;
    private SeekButton autoPosButton;
    WeatherPrefs settings;
    private Runnable refreshRunnable = new CityRefreshRunnable(this);
    private SeekButton.OnTouchOverListener autoPosListener = new AutoPosSwitchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WidgetResources.Layout.act_weather_city_list);
        cities = new ArrayList<ItemSetting>();
        cityAdapter = new CityAdapter(this);
        handler = new Handler();
        settings = new WeatherPrefs(this);
        searchInput = (EditText) findViewById(WidgetResources.ViewId.et_key);
        searchingView = (TextView) findViewById(WidgetResources.ViewId.tv_searching);
        autoPosLabel = (TextView) findViewById(WidgetResources.ViewId.tv_auto_pos);
        autoPosButton = (SeekButton) findViewById(WidgetResources.ViewId.seekbutton_auto_pos);
        autoPosButton.setFitColor(0xFF00B7EF);
        autoPosButton.setOnTouchOverListener(autoPosListener);
        // The button state and the label both come from the stored setting, so the screen opens
        // matching WeatherPrefs.
        autoPosButton.setState(settings.isAutomaticPositioning());
        updateAutoPosLabel(settings.isAutomaticPositioning());
        ListView listView = (ListView) findViewById(WidgetResources.ViewId.lv_weather_city);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        findViewById(WidgetResources.ViewId.iv_search).setOnClickListener(new CitySearchClickListener(this));
    }

    /**
     * 更新城市.
     * 
     * @param data 数据
     */
    void updateCities(List<ItemSetting> data) {
        // Called from CitySearchCallback. The reference is stored directly, and the redraw is
        // posted to the handler created in onCreate, so the adapter is notified on that handler's
        // thread.
        cities = data;
        handler.post(refreshRunnable);
    }

    /**
     * 更新自动定位开关标签.
     * 
     * @param isOpen 是否开启
     */
    void updateAutoPosLabel(boolean isOpen) {
        if (isOpen) {
            autoPosLabel.setText(WidgetResources.String.option_open);
        } else {
            autoPosLabel.setText(WidgetResources.String.option_close);
        }
    }

    /**
     * 城市列表适配器.
     */
    class CityAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        public CityAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null cities list, which updateCities can store, counts as empty.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled: a view is inflated only when none is passed in, and the item
            // layout's root is cast straight to TextView.
            if (view == null) {
                view = inflater.inflate(WidgetResources.Layout.act_weather_city_list_item, null);
            }
            ItemSetting setting = cities.get(position);
            TextView item = (TextView) view;
            // The row text is the title, then the comma string resource, then the summary, e.g.
            // "Paris" + comma + "France".
            item.setText(setting.getTitle() + context.getString(WidgetResources.String.comma) + setting.getSummary());
            return view;
        }
    }
}
