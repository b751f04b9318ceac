/*
 * Handles a tab tap on the menu bar: it marks the tab selected, swaps the list to that tab's
 * adapter, and fetches the tab's first page only when that adapter holds no items yet.
 */
package com.app.ads;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final AdsAct act;
    ListItemClickListener(AdsAct act) {
        this.act = act;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        act.menuBar.setClickedView(view);
        act.setAdapterIndex(position);
        if (act.listView.getGyAdapter().getDataSource().isEmpty()) {
            act.loadPage(act.getPageType());
        }
    }
}
