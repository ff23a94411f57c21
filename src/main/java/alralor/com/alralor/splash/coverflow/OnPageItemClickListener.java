package alralor.com.alralor.splash.coverflow;

import android.view.View;

/**
 * A {@link OnPageItemClickListener} Interface for handling the click events for the page item inside the {@link ViewPager}
 * All calls to this interface will be made on the UI Thread
 */
public interface OnPageItemClickListener {
    void onItemClick(View v, int position);
}
