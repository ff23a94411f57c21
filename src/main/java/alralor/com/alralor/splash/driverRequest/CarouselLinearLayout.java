/*
 * A LinearLayout with one added method, which sets the same scale factor on its horizontal and
 * vertical axes together.
 */
package alralor.com.alralor.splash.driverRequest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
