/*
 * Keyword search screen for themes. It inflates its own layout, injects the annotated views, and
 * on a search-button tap sends the trimmed keyword to ThemeApi along with the value from
 * getSearchType. Responses arrive through a ListenerResponseHandler that calls this activity back
 * as its ResponseListener. Only request id 4 is acted on, filling a grid adapter or showing the
 * empty text. Tapping a grid item opens its ThemeInfo in ThemeDetailActivityV2. Subclasses can
 * change the layout, the pre-init hook, the search type and the detail target through the
 * protected methods.
 */
package com.lx.launcher.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.Logger;
import com.common.util.NetworkUtils;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.adapter.ThemeListAdapter;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.api.ApiUtils;
import com.lx.launcher.api.ThemeApi;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseListener;
import com.lansavik.general.base.http.ResponseResult;

import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public class ThemeSearchAct extends NoSearchAct implements View.OnClickListener, AdapterView.OnItemClickListener,
        ResponseListener {

    /** 输入框 */
    @InjectView(id = R.id.text_search)
    private EditText searchInput;
    /** 搜索按钮 */
    @InjectView(id = R.id.btn_search)
    private ImageView searchButton;
    @InjectView(id = R.id.list)
    private GridView resultGrid;
    @InjectView(id = R.id.empty_text)
    private TextView emptyView;
    @InjectView(id = R.id.layout_theme_list)
    private View resultContainer;

    private View rootView;
    private ThemeListAdapter resultAdapter;
    private ListenerResponseHandler requestClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView must run first, because bindListeners injects views from the rootView it
        // creates and then sets listeners on them.
        initContentView();
        bindListeners();
    }

    protected int getLayoutId() {
        return R.layout.act_theme_search;
    }

    protected void initContentView() {
        beforeInit();
        int layoutId = getLayoutId();
        // A getLayoutId result of 0 or less leaves rootView null.
        if (layoutId > 0) {
            rootView = LayoutInflater.from(this).inflate(layoutId, null);
        }
        // The handler is built with this activity as its listener, so every request made with
        // getRequestClient reports back to the on* callbacks below.
        requestClient = new ListenerResponseHandler(this);
        setContentView(rootView);
    }

    protected void bindListeners() {
        // The injected fields stay null until this call, so no listener can be set before it.
        ViewInjector.inject(getRootView(), ThemeSearchAct.class, this);
        searchButton.setOnClickListener(this);
        resultGrid.setOnItemClickListener(this);
    }

    protected void beforeInit() {
    }

    /**
     * 请求客户端
     * */
    public AsyncResponseHandler getRequestClient() {
        return requestClient;
    }

    /**
     * 获取根视图
     * */
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestClient != null) {
            requestClient.cancel();
        }
    }

    protected void performSearch(boolean loadFresh, String keyword) {
        // Sends the keyword, the fixed "hot" argument and the search type through the shared
        // handler. Results come back in onSuccess.
        ThemeApi.getInstance(this).searchThemes(keyword, "hot", getSearchType(), getRequestClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                String keyword = searchInput.getText().toString().trim();
                // Input that is blank after trimming shows a toast and sends nothing.
                if (TextUtils.isEmpty(keyword)) {
                    showToast(R.string.not_null);
                    break;
                }
                performSearch(true, keyword);
                hideKeyboard(searchInput);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (resultAdapter != null) {
            ThemeInfo item = (ThemeInfo) resultAdapter.getItem(position);
            if (item != null) {
                openThemeDetail(item);
            }
        }
    }

    protected void openThemeDetail(ThemeInfo item) {
        ThemeDetailActivityV2.start(this, item);
    }

    private void updateResults(List<ThemeInfo> items, boolean isFresh) {
        // The first response creates the adapter whatever isFresh is. After that, page 1 replaces
        // the list and later pages append. For example, page 1 then page 2 shows both, while a new
        // search that returns page 1 starts over.
        if (resultAdapter == null) {
            resultAdapter = new ThemeListAdapter(this, items);
            resultGrid.setAdapter(resultAdapter);
        } else if (!isFresh) {
            resultAdapter.addItems(items);
        } else {
            resultAdapter.replaceItems(items);
        }
    }

    @Override
    public void onSuccess(int requestId, int statusCode, Header[] headers, ResponseResult responseResult) {
        Logger.info("ThemeSearchAct onRequestSuccess");
        switch (requestId) {
            // Only request id 4 is handled; any other id is ignored.
            case 4:
                // A null result and an empty page are handled alike: any listed items are cleared
                // and the empty text is shown.
                if (ApiUtils.isNonNull(responseResult)) {
                    PageResult pageResult = (PageResult) responseResult.getPayload();
                    if (!pageResult.isEmpty()) {
                        hideEmptyState();
                        updateResults(pageResult.items, pageResult.pageNo == 1);
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int statusCode, Header[] headers, ResponseResult responseResult, Throwable throwable) {
        Logger.info("ThemeSearchAct onRequestFailure");
        // The network error toast appears only when NetworkUtils reports type 0. Any other failure
        // is only logged.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showToast(R.string.network_error);
        }
    }

    /**
     * 获取搜索类型
     * */
    protected int getSearchType() {
        // Default search type passed to ThemeApi; subclasses override it to search another type.
        return 1;
    }

    @Override
    public void onProgress(int requestId, int currentSize, int totalSize) {
        Logger.info("ThemeSearchAct onRequestProgress");
    }

    @Override
    public void onStart2(int requestId) {
        Logger.info("ThemeSearchAct onRequestStart");
    }

    @Override
    public void onFinish(int requestId) {
        Logger.info("ThemeSearchAct onRequestFinish");
    }

    @Override
    public void onCancel(int requestId) {
        Logger.info("ThemeSearchAct onRequestCancel");
    }

    @Override
    public void onRetry(int requestId, int retryCount) {
        Logger.info("ThemeSearchAct onRequestRetry");
    }

    /**
     * 显示搜索结果的空状态视图
     * */
    private void showEmptyState() {
        // Clears the adapter so that old results don't come back when a later hit shows the
        // container again.
        if (resultAdapter != null && !resultAdapter.isEmpty()) {
            resultAdapter.clearItems();
        }
        resultContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索结果的空状态视图
     * */
    private void hideEmptyState() {
        resultContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘
     * @param v 输入框
     * */
    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
