/*
 * Applies seek bar drags to the graph height held by GraphHeightItem and keeps its text field in
 * step.
 */
package com.solrano.widget.graphsize;

import android.widget.SeekBar;

class GraphHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GraphHeightItem item;

    GraphHeightSeekListener(GraphHeightItem item) {
        this.item = item;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Progress 0 is pushed back to 1 so the height never reaches zero. Programmatic changes,
        // including that reset, report fromUser false and are ignored.
        if (progress < 1) {
            item.sizeSeekBar.setProgress(1);
        } else if (fromUser) {
            item.graph.setGraphHeight(progress);
            item.setSizeText(progress);
        }
    }
}
