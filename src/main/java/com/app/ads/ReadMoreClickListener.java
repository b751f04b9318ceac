/*
 * Toggles the description between four lines and its full length, using the button's Boolean tag
 * as the expanded flag and swapping the label between read-all and collapse.
 */
package com.app.ads;

import android.view.View;
import android.widget.TextView;

class ReadMoreClickListener implements View.OnClickListener {
    final AdsAct act;
    ReadMoreClickListener(AdsAct act) {
        this.act = act;
    }
    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        boolean expand = (Boolean) v.getTag();
        if (expand) {
            tv.setText("阅读全部");
            act.descView.setMaxLines(4);
            v.setTag(false);
        } else {
            tv.setText("收起");
            act.descView.setMaxLines(Integer.MAX_VALUE);
            v.setTag(true);
        }
    }
}
