/*
 * Maps a click on one of five star views to a score of 1 to 5 on the theme comment activity.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher8pro2.R;

class CommentStarClickListener implements View.OnClickListener {

    final ThemeCommentAct activity;

    CommentStarClickListener(ThemeCommentAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The score comes from which star id was clicked, not from the view's position; e.g. a
        // click on iv_star3 sets 3.
        switch (v.getId()) {
            case R.id.iv_star1: // 1星
                activity.setScore(1);
                break;
            case R.id.iv_star2: // 2星
                activity.setScore(2);
                break;
            case R.id.iv_star3: // 3星
                activity.setScore(3);
                break;
            case R.id.iv_star4: // 4星
                activity.setScore(4);
                break;
            case R.id.iv_star5: // 5星
                activity.setScore(5);
                break;
            // Clicks from any other view leave the score unchanged.
            default:
                break;
        }
    }
}
