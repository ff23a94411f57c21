// Stand-in for the carousel library's CarouselZoomPostLayoutListener: zooms each item by its
// distance from the centre, full size at the centre, half size one item away, a third two away...
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1 / (1 + Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
