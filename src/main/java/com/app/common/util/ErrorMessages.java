/*
 * Shows localized network and last-page messages as toasts, picking one of three parallel string
 * arrays by language code and one message by index. Nothing is shown when the language is null or
 * empty or the index is outside the chosen array.
 */
package com.app.common.util;

import android.content.Context;
import android.text.TextUtils;

public class ErrorMessages {

    /**
     * The three network arrays share one index order: 0 content not fetched, 1 no connection, 2
     * CMWAP link failure, 3 timeout.
     */
    private static final String[] networkErrorsCn = new String[]{"未能获取到内容",
            "您当前未连接网络", "CMWAP网络链接失败", "您当前网络太慢，访问超时"};
    private static final String[] networkErrorsTw = new String[]{"未能獲取到內容",
            "您當前未連接網絡", "CMWAP網絡鏈接失敗", "您當前網絡太慢，訪問超時"};
    private static final String[] networkErrorsEn = new String[]{
            "Failed to get to the content",
            "You are not currently connected to the network",
            "CMWAP network link failure",
            "Your current network is too slow, access timeout"};

    /**
     * Each last-page array has one entry, so only index 0 shows a message.
     */
    private static final String[] lastPageCn = new String[]{"这已经是最后一页"};
    private static final String[] lastPageTw = new String[]{"這已經是最後一頁"};
    private static final String[] lastPageEn = new String[]{"This is the last page"};

    /**
     * postToast hands the toast to the main looper, so these methods work from background threads.
     */
    public static void showNetworkError(Context ctx, String language, int index) {
        if (TextUtils.isEmpty(language))
            return;
        String[] array;
        // Exactly "zh" selects simplified Chinese, any other value starting with "zh" such as
        // "zh-TW" selects traditional Chinese, and every other language gets English.
        if ("zh".equals(language)) {
            array = networkErrorsCn;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        } else if (language != null && language.startsWith("zh")) {
            array = networkErrorsTw;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        } else {
            array = networkErrorsEn;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        }
    }

    public static void showLastPageError(Context ctx, String language, int index) {
        if (TextUtils.isEmpty(language))
            return;
        String[] array;
        if ("zh".equals(language)) {
            array = lastPageCn;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        } else if (language != null && language.startsWith("zh")) {
            array = lastPageTw;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        } else {
            array = lastPageEn;
            if (index >= 0 && index < array.length)
                ToastUtils.postToast(ctx, array[index]);
        }
    }

}
