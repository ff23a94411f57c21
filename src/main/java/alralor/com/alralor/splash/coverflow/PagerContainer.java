/*
 * Wraps a ViewPager, which must be the first child, in a FrameLayout that draws neighbouring pages
 * beyond the pager's bounds and turns taps on those side pages into page changes. Once inflated,
 * the container registers itself as the pager's page-change listener. Scroll-state changes set a
 * dragging flag, and while it is set every scroll callback redraws the container. When overlap is
 * enabled, each page selection raises the selected page above its neighbours in Z. Touches are
 * recentred and forwarded to the pager; on release, CoverFlowUtils.computeOffset turns a tap
 * beside the pager into a page jump and the click listener is told the new page.
 */
package alralor.com.alralor.splash.coverflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A Container holding {@link ViewPager}.
 * It also has a {@link ViewPager.OnPageChangeListener} to overlap the items in the {@link ViewPager}.
 * It also intercepts the touch events and redirects it to {@link ViewPager}.
 */

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Null until onFinishInflate runs, yet the selection and touch handlers dereference it.
     */
    private ViewPager viewPager;
    private OnPageItemClickListener pageItemClickListener;

    /**
     * True while the pager is dragging or settling; only then does onPageScrolled redraw.
     */
    boolean dragging = false;
    boolean overlapEnabled = false;
    /**
     * Centre of this container, updated in onSizeChanged; ACTION_DOWN moves touches to this point.
     */
    private Point centerPoint = new Point();
    /**
     * Position of the last ACTION_DOWN before it was moved, kept so ACTION_UP can tell where the
     * gesture began.
     */
    private Point touchDownPoint = new Point();


    /**
     * Every constructor runs init, so child clipping is off however the view is created.
     */
    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
//        This will ensure that the page which is not in the current view will still be seen in the PagerContainer
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Both DRAGGING and SETTLING count, so redraws continue while the pager animates to rest.
        dragging = state != ViewPager.SCROLL_STATE_IDLE;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (dragging) {
            // Redraws the container so the parts of pages that lie outside the pager move with the
            // scroll.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (overlapEnabled) {
//            Control the overlap behaviour as per the position
            int start = position >= 2 ? position - 2 : 0;
            // The window runs from position-2 to position+1, clipped to the adapter. For example,
            // selecting 1 visits 0, 1 and 2, and selecting 5 visits 3, 4, 5 and 6.
            for (int a = start; a < position + 2 && a < viewPager.getAdapter().getCount(); a++) {
//                on the position of the ViewPager, setTranslationZ to 8 or for other pages to 0
//                The page may be a Fragment or a plain View
                Object page = viewPager.getAdapter().instantiateItem(viewPager, a);

                // Any item that is not a Fragment is cast to ViewGroup, so a view-based adapter
                // must return ViewGroups from instantiateItem.
                if (page instanceof Fragment) {
                    Fragment fragment = (Fragment) page;

                    // Only the selected page gets Z 8, so it draws over the neighbours it
                    // overlaps; every other page in the window is reset to 0.
                    if (a != position) {
                        ViewCompat.setTranslationZ(fragment.getView(), 0.f);
                    } else {
                        ViewCompat.setTranslationZ(fragment.getView(), 8.f);
                    }
                } else {
                    ViewGroup pageView = (ViewGroup) page;
                    if (a != position) {
                        ViewCompat.setTranslationZ(pageView, 0.f);
                    } else {
                        ViewCompat.setTranslationZ(pageView, 8.f);
                    }
                }

            }
        }
    }

    /**
     * Returns null until onFinishInflate has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    @SuppressWarnings("MissingSuperCall")
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        // A missing first child or a first child that is not a ViewPager ends up as an
        // IllegalStateException.
        try {
            viewPager = (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer halves; for example, a width of 1081 gives a centre x of 540.
        this.centerPoint.x = w / 2;
        this.centerPoint.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Shift the touch so it lands on the centred ViewPager
                touchDownPoint.x = (int) event.getX();
                touchDownPoint.y = (int) event.getY();
                // Shifts the down event by centre minus touch point, so the pager sees every press
                // begin at the container's centre.
                event.offsetLocation(centerPoint.x - touchDownPoint.x,
                        centerPoint.y - touchDownPoint.y);
                break;
            case MotionEvent.ACTION_UP:
                // Example: container 1080 wide and pager 600 wide put the pager's edges at 240 and
                // 840. A press at 100 released at 120 gives -ceil(120/600) = -1. A press and
                // release at 900 give +ceil(60/600) = +1. A gesture that starts or ends between
                // 240 and 840 gives 0.
                int offset = CoverFlowUtils.computeOffset(getWidth(), viewPager.getWidth(), touchDownPoint.x, event.getX());
                if (offset != 0) {
                    // offset counts whole pager widths, so a tap two widths out moves two pages.
                    int newItem = viewPager.getCurrentItem() + offset;
                    viewPager.setCurrentItem(newItem);
                    // The release is shifted by the same amount as the press, so the pager sees
                    // both near its centre.
                    event.offsetLocation(centerPoint.x - touchDownPoint.x,
                            centerPoint.y - touchDownPoint.y);
                    if (pageItemClickListener != null) {
                        Object page = viewPager.getAdapter().instantiateItem(viewPager, newItem);
                        // A fragment page is reported through its view; any other item is passed
                        // through as the View itself.
                        pageItemClickListener.onItemClick(page instanceof Fragment ? ((Fragment) page).getView() : (View) page, newItem);
                    }
                }
                break;
        }
        // Every event is forwarded and the pager's result is returned. If the pager declines
        // ACTION_DOWN, Android sends this container no later events from that gesture.
        return viewPager.dispatchTouchEvent(event);
    }

    /**
     * Read only in onPageSelected, so a change takes effect at the next page selection.
     */
    public void setOverlapEnabled(boolean enabled) {
        this.overlapEnabled = enabled;
    }

    /**
     * Called only for taps that change the page; null turns notifications off.
     */
    public void setPageItemClickListener(OnPageItemClickListener listener) {
        this.pageItemClickListener = listener;
    }


}
