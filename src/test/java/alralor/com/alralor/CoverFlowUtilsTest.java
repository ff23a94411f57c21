package alralor.com.alralor;

import org.junit.Test;

import alralor.com.alralor.splash.coverflow.CoverFlowUtils;

import static org.junit.Assert.assertEquals;

/** A tap beside the centre page of a 1000 px pager with 200 px pages (centre page 400 to 600) moves by whole pages. */
public class CoverFlowUtilsTest {

    @Test
    public void offsetCountsPagesOnEachSide() {
        assertEquals(-1, CoverFlowUtils.computeOffset(1000, 200, 390, 399));
        assertEquals(-2, CoverFlowUtils.computeOffset(1000, 200, 100, 150));
        assertEquals(1, CoverFlowUtils.computeOffset(1000, 200, 610, 601));
        assertEquals(2, CoverFlowUtils.computeOffset(1000, 200, 900, 850));
    }

    @Test
    public void noOffsetOnTheCentrePageOrAcrossIt() {
        assertEquals(0, CoverFlowUtils.computeOffset(1000, 200, 500, 500));
        assertEquals(0, CoverFlowUtils.computeOffset(1000, 200, 100, 900));
        assertEquals(0, CoverFlowUtils.computeOffset(1000, 200, 900, 100));
    }
}
