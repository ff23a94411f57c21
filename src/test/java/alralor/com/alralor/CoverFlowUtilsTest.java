package alralor.com.alralor;

import org.junit.Test;

import alralor.com.alralor.splash.coverflow.CoverFlowUtils;

import static org.junit.Assert.assertEquals;

/** A tap beside the centre page of a 1000 px pager with 200 px pages (centre page 400 to 600) moves by whole pages. */
public class CoverFlowUtilsTest {

    @Test
    public void offsetCountsPagesOnEachSide() {
        assertEquals(-1, CoverFlowUtils.computeOffset(1000, 200, 390, 399));
        assertEquals(1, CoverFlowUtils.computeOffset(1000, 200, 610, 601));
    }

    @Test
    public void noOffsetOnTheCentrePage() {
        assertEquals(0, CoverFlowUtils.computeOffset(1000, 200, 500, 500));
    }
}
