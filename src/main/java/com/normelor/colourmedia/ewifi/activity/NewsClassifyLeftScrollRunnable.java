package com.normelor.colourmedia.ewifi.activity;

import android.view.View;
import android.widget.ImageView;

import com.normelor.colourmedia.dragnews.ChannelItem;

class NewsClassifyLeftScrollRunnable implements Runnable {
    final NewsClassifyActivity activity;
    private final ImageView view;
    private final int[] location;
    private final ChannelItem item;
    private final int position;

    NewsClassifyLeftScrollRunnable(
            NewsClassifyActivity activity,
            ImageView moveImageView,
            int[] endLocation,
            ChannelItem moveChannel,
            int position)
    {
        this.activity = activity;
        this.view = moveImageView;
        this.location = endLocation;
        this.item = moveChannel;
        this.position = position;
    }

    /**
     * Targets the window position of the other grid's last visible cell, or of the grid itself when
     * it shows no cell. The location passed in is the start point. The item is then marked removed
     * in the user grid. Any exception ends the move silently.
     */
    public void run() {
        try {
            int[] endLocation = new int[2];
            // 获取移动的VIEW   的位置
            View lastView = activity.otherGrid.getChildAt(
                    activity.otherGrid.getLastVisiblePosition() - activity.otherGrid.getFirstVisiblePosition());
            (lastView != null ? lastView : activity.otherGrid).getLocationInWindow(
                    endLocation);
            activity.animateMove(view, location, endLocation, item, activity.userGrid);
            activity.userAdapter.markRemoved(position);
        } catch(Exception localException) {
        }
    }
}
