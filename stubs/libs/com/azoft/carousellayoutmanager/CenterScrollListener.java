// Stand-in for the carousel library's CenterScrollListener: when a scroll of a RecyclerView laid
// out by CarouselLayoutManager stops, smooth-scrolls the item nearest the centre to the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            View center = layoutManager.findCenterChild();
            if (center != null && layoutManager.offsetFromCenter(center) != 0) {
                recyclerView.smoothScrollBy(layoutManager.offsetFromCenter(center), 0);
            }
        }
    }
}
