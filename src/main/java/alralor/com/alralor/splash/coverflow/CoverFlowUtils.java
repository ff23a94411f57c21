package alralor.com.alralor.splash.coverflow;

/**
 * A Util class which computes the offset to be used for the {@link android.support.v4.view.ViewPager}
 */

public class CoverFlowUtils {
    public static int computeOffset(int parent, int view, float startX, float endX) {
        int offset = 0;
        if (startX < (parent - view) / 2 && endX < (parent - view) / 2) {
            offset = -(int) Math.ceil(((parent - view) / 2 - endX) / view);
        } else if (startX > (parent + view) / 2 && endX > (parent + view) / 2) {
            offset = (int) Math.ceil((endX - (parent + view) / 2) / view);
        }
        return offset;

    }
}
