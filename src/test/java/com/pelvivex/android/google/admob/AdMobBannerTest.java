/*
 * Checks AdMobBanner on an hdpi screen. It covers where loadBanner and setAnchor place the banner,
 * which ad size each banner type picks, how hide and show combine with a load that finishes later,
 * and how translate, resize and remove replace or detach the view. Margins and widths are read off
 * the banner's AdView, and widths are turned back into dp with the 1.5 density.
 */
package com.pelvivex.android.google.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A 1200 x 900 px screen at 1.5 px a dp: 800 x 600 dp.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-hdpi")
public class AdMobBannerTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The anchor is set before loadBanner, and the main looper is drained so the posted load
     * answer has arrived before the caller checks anything.
     */
    private static AdMobBanner loaded(int type, boolean isTablet, int anchor, int width, int height) {
        AdMobBanner banner = new AdMobBanner(type, isTablet, "banner-ad-unit");
        banner.setAnchor(anchor);
        banner.loadBanner(type, 0, 0, width, height);
        idle();
        return banner;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns leftMargin and bottomMargin in pixels; in the anchor table below, the upper anchors
     * get the larger bottom margin.
     */
    private static int[] margins(AdMobBanner banner) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.adView.getLayoutParams();
        return new int[] {params.leftMargin, params.bottomMargin};
    }

    /**
     * Pixel width over the 1.5 density, truncated: a FULL_BANNER measures round(468 × 1.5) = 702
     * px, which gives back 468.
     */
    private static int widthDp(AdMobBanner banner) {
        return (int) (banner.adView.getWidth() / 1.5f);
    }

    @Test
    public void loadBannerPlacesTheAdAndShowsItOnceLoaded() {
        AdMobBanner banner = new AdMobBanner(3, false, "banner-ad-unit");
        // Type 3 in an 800 x 600 dp area is expected to get the 468 dp FULL_BANNER, with margins
        // equal to x and y in pixels. Before idle the posted load has not answered, so wasLoaded
        // is still false.
        banner.loadBanner(3, 30, 40, 800, 600);
        assertFalse(banner.wasLoaded);
        idle();

        assertTrue(banner.wasLoaded);
        assertTrue(banner.adView.isShown());
        assertEquals(468, widthDp(banner));
        assertEquals(30, margins(banner)[0]);
        assertEquals(40, margins(banner)[1]);
    }

    @Test
    public void setAnchorPlacesTheBannerInItsAreaAndUnknownValuesFallToLowerCenter() {
        // BANNER (320 x 50 dp) in a 400 x 300 dp area; offsets in dp for anchors -1 to 9.
        int[][] offsets = {{40, 0}, {0, 0}, {40, 0}, {80, 0}, {0, 250}, {40, 250}, {80, 250},
                {0, 125}, {40, 125}, {80, 125}, {40, 0}};
        // The BANNER leaves 80 dp spare across and 250 dp up. So left, center and right are 0, 40
        // and 80 dp, and lower, upper and middle are 0, 250 and 125 dp; -1 and 9 fall to lower
        // center. Anchor 5, upper right, gives (int)(80 × 1.5) = 120 px left and 375 px bottom.
        for (int anchor = -1; anchor <= 9; anchor++) {
            AdMobBanner banner = loaded(1, false, anchor, 400, 300);
            assertEquals("anchor " + anchor, (int) (offsets[anchor + 1][0] * 1.5f), margins(banner)[0]);
            assertEquals("anchor " + anchor, (int) (offsets[anchor + 1][1] * 1.5f), margins(banner)[1]);
        }
    }

    @Test
    public void hideAndShowToggleTheLoadedBanner() {
        AdMobBanner banner = loaded(1, false, 0, 400, 300);
        banner.hide();
        assertFalse(banner.adView.isShown());
        banner.show();
        assertTrue(banner.adView.isShown());
    }

    @Test
    public void hideBeforeTheAdLoadsIsKeptAndFailedAdStaysInvisible() {
        // hide() called before the load answers is expected to stick: the banner still loads, as
        // wasLoaded shows, but stays GONE.
        AdMobBanner hidden = new AdMobBanner(1, false, "banner-ad-unit");
        hidden.loadBanner(1, 0, 0, 400, 300);
        hidden.hide();
        idle();
        assertTrue(hidden.wasLoaded);
        assertEquals(View.GONE, hidden.adView.getVisibility());

        AdMobBanner hiddenFirst = new AdMobBanner(1, false, "banner-ad-unit");
        hiddenFirst.hide();
        hiddenFirst.loadBanner(1, 0, 0, 400, 300);
        idle();
        assertEquals(View.GONE, hiddenFirst.adView.getVisibility());

        AdMobBanner shownAgain = new AdMobBanner(1, false, "banner-ad-unit");
        shownAgain.loadBanner(1, 0, 0, 400, 300);
        shownAgain.hide();
        // show() after hide(), both before the load answers, is expected to leave the loaded
        // banner shown.
        shownAgain.show();
        idle();
        assertTrue(shownAgain.adView.isShown());

        // loadAd reports failure code 1 for this ad unit id, and after a failed load show() is
        // expected to leave the view INVISIBLE.
        AdMobBanner failed = new AdMobBanner(1, false, "");
        failed.loadBanner(1, 0, 0, 400, 300);
        idle();
        failed.show();
        assertEquals(View.INVISIBLE, failed.adView.getVisibility());
    }

    @Test
    public void typeTwoPicksTheSizeByAreaAndTabletAndNoSizeBuildsNoView() {
        // Type 2 is expected to pick as follows. A tablet with 800 x 100 gets the 728 dp
        // LEADERBOARD, and a phone with the same area gets BANNER. 500 x 60 gets FULL_BANNER and
        // 300 x 250 gets MEDIUM_RECTANGLE. 728 x 50, lower than 60 dp, gets BANNER.
        assertEquals(728, widthDp(loaded(2, true, 0, 800, 100)));
        assertEquals(320, widthDp(loaded(2, false, 0, 800, 100)));
        assertEquals(468, widthDp(loaded(2, true, 0, 500, 60)));
        assertEquals(300, widthDp(loaded(2, true, 0, 300, 250)));
        assertEquals(320, widthDp(loaded(2, true, 0, 728, 50)));
        // A 200 dp wide area, and type 0 even at 800 x 600, are expected to build no AdView at
        // all.
        assertNull(loaded(2, true, 0, 200, 600).adView);
        assertNull(loaded(0, true, 0, 800, 600).adView);
    }

    @Test
    public void translateAndResizeReplaceTheBannerAtTheNewPlaceAndSize() {
        AdMobBanner banner = loaded(2, true, 0, 320, 50);
        AdView old = banner.adView;
        // These are fractions of the 1200 x 900 px screen: 0.25 × 1200 = 300 px left and 0.5 × 900
        // = 450 px bottom, which anchor 0 leaves as they are. resize(0.7, 0.2) gives 560 x 120 dp,
        // where tablet type 2 fits the 468 x 60 FULL_BANNER but not the 728 dp LEADERBOARD.
        banner.translate(0.25f, 0.5f);
        banner.resize(0.7f, 0.2f);
        idle();

        // The old AdView must be detached and a new one built for the new place and size.
        assertNull(old.getParent());
        assertNotSame(old, banner.adView);
        assertTrue(banner.adView.isShown());
        assertEquals(468, widthDp(banner));
        assertEquals(300, margins(banner)[0]);
        assertEquals(450, margins(banner)[1]);
    }

    @Test
    public void removeTakesTheBannerOffTheScreen() {
        AdMobBanner banner = loaded(1, false, 0, 400, 300);
        banner.resize(0.5f, 0.5f);
        idle();
        // Loading again after a resize replaces the view once more, and remove() must then detach
        // whichever AdView is current.
        banner.loadBanner(1, 0, 0, 400, 300);
        idle();
        banner.remove();
        assertNull(banner.adView.getParent());
        assertFalse(banner.adView.isShown());
    }
}
