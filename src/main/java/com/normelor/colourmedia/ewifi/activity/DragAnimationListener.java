/*
 * Finishes a channel move between the two grids of NewsClassifyActivity once its animation ends.
 * The floating copy is taken off its container, the receiving grid's adapter is shown and
 * refreshed, and the sending adapter drops the item it had marked. The activity's animating flag
 * is set when the animation starts and cleared only at its end.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.normelor.colourmedia.dragnews.DragGrid;

class DragAnimationListener implements Animation.AnimationListener{
    final NewsClassifyActivity activity;
    private final ViewGroup parent;
    private final View child;
    private final GridView gridView;

    DragAnimationListener(
            NewsClassifyActivity activity,
            ViewGroup moveViewGroup,
            View moveView,
            GridView moveGridView)
    {
        this.activity = activity;
        parent = moveViewGroup;
        child = moveView;
        gridView = moveGridView;
    }

    public void onAnimationEnd(Animation animation) {
        parent.removeView(child);
        // The source grid sets the direction: a DragGrid source pairs with removing the marked
        // user item and revealing the other grid, and any other source is the reverse.
        if (gridView instanceof DragGrid) {
            activity.otherAdapter.setVisible(true);
            activity.otherAdapter.notifyDataSetChanged();
            activity.userAdapter.removeMarked();
        } else {
            activity.userAdapter.setVisible(true);
            activity.userAdapter.notifyDataSetChanged();
            activity.otherAdapter.removeMarked();
        }
        activity.animating = false;
    }
    
    public void onAnimationRepeat(Animation animation) {
    }
    
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }
}
