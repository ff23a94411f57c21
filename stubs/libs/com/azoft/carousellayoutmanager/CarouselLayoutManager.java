// Stand-in for the carousel library's CarouselLayoutManager, kept simple: a horizontal
// LinearLayoutManager (the circle option is not supported) whose items are taken to be the width
// of item 0, with room at both ends so the first and the last item can reach the centre (it
// starts on item 0). After each layout and scroll the post-layout listener transforms every item
// by its distance from the centre in item widths, and when the item nearest the centre changes
// its adapter position is posted to the selection listeners.
package com.azoft.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {

    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int itemWidth;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    // Room at each end: half of what the centred item leaves free.
    @Override
    public int getPaddingLeft() {
        return Math.max(0, (getWidth() - itemWidth) / 2);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (itemWidth == 0 && !state.isPreLayout() && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            removeAndRecycleView(first, recycler);
        }
        super.onLayoutChildren(recycler, state);
        afterMove();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterMove();
        return scrolled;
    }

    /** The child nearest the centre, or null when there is none. */
    View findCenterChild() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(nearest))) {
                nearest = child;
            }
        }
        return nearest;
    }

    /** How far right of the centre the child's centre is, in pixels. */
    int offsetFromCenter(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - getWidth() / 2;
    }

    private void afterMove() {
        if (postLayoutListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                postLayoutListener.transformChild(child,
                        (float) offsetFromCenter(child) / getDecoratedMeasuredWidth(child));
            }
        }
        View center = findCenterChild();
        if (center != null && getPosition(center) != centerItemPosition) {
            centerItemPosition = getPosition(center);
            final int position = centerItemPosition;
            // Posted: the listeners may change the adapter, which is not allowed during a layout
            // or a scroll.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (OnCenterItemSelectionListener listener : selectionListeners) {
                        listener.onCenterItemChanged(position);
                    }
                }
            });
        }
    }
}
