/*
 * Checks where and when the native icon and the more-game panel appear. startWithIcon merges an
 * icon config before start, finds the only MaxNativeAdView in the window and returns its parent,
 * the container the tests move. placement turns that container's RelativeLayout margins and rule
 * count into one list that can be compared directly. Loads are counted from logged loadAd lines.
 */
package ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testing.GameHost.count;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.SdkManager;
import sdk.facade.SdkFacade;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NativePlacementsTest {
    @After
    public void reset() throws Exception {
        GameHost.reset();
    }

    /**
     * Set by startWithIcon; the test that reads screen metrics calls that first.
     */
    private GameHost host;

    /** Starts the app with one native_icon_configs entry and returns the icon's container. */
    View startWithIcon() throws Exception {
        // Merged before start; the assertion below expects the start to have built exactly one
        // icon view from it.
        SdkManager.mergeConfig(new JSONObject("{\"native_icon_configs\":[{\"id\":\"icon1\"}]}"));
        host = GameHost.start();
        List<MaxNativeAdView> views = new ArrayList<>();
        collect(host.activity.getWindow().getDecorView(), views);
        assertEquals(1, views.size());
        // The parent, not the ad view itself, carries the placement layout params.
        return (View) views.get(0).getParent();
    }

    /**
     * Depth-first walk that stops at a MaxNativeAdView, so ad views nested inside one are not
     * counted.
     */
    static void collect(View view, List<MaxNativeAdView> found) {
        if (view instanceof MaxNativeAdView) {
            found.add((MaxNativeAdView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** [leftMargin, topMargin, rightMargin, bottomMargin, number of rules set]. */
    static List<Integer> placement(View icon) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // getRules has one slot per verb, with 0 meaning unset, so counting non-zero slots gives
        // the number of rules set. For example, ALIGN_PARENT_LEFT alone gives 1.
        int rules = (int) Arrays.stream(p.getRules()).filter(rule -> rule != 0).count();
        return Arrays.asList(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin, rules);
    }

    @Test
    public void showNativeIconPlacesTheIconByTheJsonRatiosAndLoadsIt() throws Exception {
        View icon = startWithIcon();
        // The icon stays hidden until a show call.
        assertEquals(View.GONE, icon.getVisibility());
        DisplayMetrics screen = host.activity.getResources().getDisplayMetrics();
        // The JSON keys are hidden (""), so one value is the reference size and every margin ratio.
        SdkFacade.showNativeIcon("{\"\":960}");
        GameHost.idle(500);
        // Expected: left and top margins equal the screen width and height, right and bottom are
        // 0, no rules are set, and the icon becomes visible and loads once.
        assertEquals(Arrays.asList(screen.widthPixels, screen.heightPixels, 0, 0, 0), placement(icon));
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(1, count("AppLovinStandIn", "NATIVE loadAd unit=icon1"));
        // A non-numeric value leaves the previous placement unchanged but still starts a load, the
        // second one.
        SdkFacade.showNativeIcon("{\"\":\"bad\"}");
        GameHost.idle(500);
        assertEquals(Arrays.asList(screen.widthPixels, screen.heightPixels, 0, 0, 0), placement(icon));
        assertEquals(2, count("AppLovinStandIn", "NATIVE loadAd unit=icon1"));
        // An empty object resets every margin to 0.
        SdkFacade.showNativeIcon("{}");
        GameHost.idle(500);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), placement(icon));
        // Input that is not JSON still loads the icon, the third load.
        SdkFacade.showNativeIcon("not json");
        GameHost.idle(500);
        assertEquals(3, count("AppLovinStandIn", "NATIVE loadAd unit=icon1"));
    }

    @Test
    public void floatIconShowsAtXYInAllOverloadsAndHides() throws Exception {
        View icon = startWithIcon();
        // Doubles are truncated, not rounded: 12.9 gives 12 and 30.2 gives 30, set as the left and
        // top margins.
        SdkFacade.showFloatIcon(12.9, 30.2);
        assertEquals(Arrays.asList(12, 30, 0, 0, 0), placement(icon));
        assertEquals(View.VISIBLE, icon.getVisibility());
        SdkFacade.hideFloatIcon();
        assertEquals(View.GONE, icon.getVisibility());
        // The float overload truncates the same way, 5.7 to 5 and 6.2 to 6.
        SdkFacade.showFloatIcon(5.7f, 6.2f);
        assertEquals(Arrays.asList(5, 6, 0, 0, 0), placement(icon));
        assertEquals(View.VISIBLE, icon.getVisibility());
        // hideNativeIcon hides the same container that hideFloatIcon hides.
        SdkFacade.hideNativeIcon();
        assertEquals(View.GONE, icon.getVisibility());
        // The int overload uses the values as given.
        SdkFacade.showFloatIcon(7, 8);
        assertEquals(Arrays.asList(7, 8, 0, 0, 0), placement(icon));
    }

    @Test
    public void moreGameSlidesInAndHidesItselfAfterTenSeconds() {
        Activity game = GameHost.start().activity;
        // This test does not call startWithIcon, because the panel needs no icon config.
        SdkFacade.showNativeMoreGame();
        GameHost.idle(500);
        View panel = game.findViewById(ViewIds.bannerContainer);
        assertNotNull(panel);
        // After 500 ms the slide-in has finished at translation 0.
        assertEquals(0f, panel.getTranslationY(), 0f);
        GameHost.idle(9000);
        // At 9.5 s the panel is still attached.
        assertNotNull(game.findViewById(ViewIds.bannerContainer));
        GameHost.idle(1000);
        // By 10.5 s the panel has been removed, so findViewById returns null.
        assertNull(game.findViewById(ViewIds.bannerContainer));
    }
}
