/*
 * Starts the animation that carries a channel from the other grid into the user grid. It finds
 * where the user grid ends on screen and asks the activity to animate the floating image there
 * from the given start point. It then marks the item removed in the other adapter, so
 * DragAnimationListener drops it when the animation ends.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;
import android.widget.ImageView;

import com.normelor.colourmedia.dragnews.ChannelItem;

class NewsClassifyRightScrollRunnable implements Runnable {
    final NewsClassifyActivity activity;
    private final ImageView view;
    private final int[] location;
    private final ChannelItem item;
    private final int position;

    NewsClassifyRightScrollRunnable(
            NewsClassifyActivity activity,
            ImageView moveImageView,
            int[] endLocation,
            ChannelItem moveChannel,
            int position)
    {
        this.activity = activity;
        this.view = moveImageView;
        // The constructor's endLocation argument is kept as the start point; the real end point is
        // computed in run.
        this.location = endLocation;
        this.item = moveChannel;
        this.position = position;
    }

    public void run() {
        try {
            int[] endLocation = new int[2];
            // 获取移动的VIEW   的位置
            View lastCell = activity.userGrid.getChildAt(
                    activity.userGrid.getLastVisiblePosition()
                            - activity.userGrid.getFirstVisiblePosition());
            // Last minus first visible position is the last child's index; with no visible cells
            // getChildAt gives null, and the grid's own corner becomes the target.
            if (lastCell != null) {
                lastCell.getLocationInWindow(endLocation);
            } else {
                activity.userGrid.getLocationInWindow(endLocation);
            }
            activity.animateMove(
                    view,
                    location,
                    endLocation,
                    item,
                    activity.otherGrid);
            activity.otherAdapter.markRemoved(position);
        } catch(Exception localException) {
        }
    }
}
