/*
 * Returns a search URL prefix for a query: a negative index is replaced by the app's channel id, 1
 * selects one engine and every other value selects the other.
 */
package com.lx.launcher.util;

import com.lx.launcher.AnallApp;

public class SearchEngines {

    public static String getSearchUrl(int index, int all) {
        if(index < 0) {
            index = AnallApp.getInstance().getChannelId();
        }
        return index == 1 ?
                "http://wap.baidu.com/s?vit=uni&from=796b_w1&word=":
                "http://www.google.com/m/search?q=";
    }

}
