/*
 * Checks banner show, hide, placement and sizing through SdkFacade and the ApplovinAd plugin, plus
 * the native fallback used when the MaxAdView banner gets no fill. Helpers walk the activity's
 * view tree for MaxAdView instances and read the rules on a view's RelativeLayout params. plugin()
 * reaches the live ApplovinAd through SdkManager's private adPlugins map, so tests can change its
 * fields directly. max.nofill picks which formats fail to load, and config merged before start
 * chooses units and sizes.
 */
package com.ad.applovin;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.GameHost.count;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.sdk.SdkManager;
import sdk.facade.SdkFacade;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @After
    public void reset() throws Exception {
        GameHost.reset();
    }

    /**
     * Searches depth first and does not look inside a match. Results are collected in tree order
     * into found, which is returned.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static List<MaxAdView> banners(Activity activity) {
        return find(activity.getWindow().getDecorView(), MaxAdView.class, new ArrayList<>());
    }

    /** The rules set on a view's RelativeLayout params, e.g. [ALIGN_PARENT_TOP, CENTER_HORIZONTAL]. */
    static List<Integer> rules(View view) {
        List<Integer> set = new ArrayList<>();
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        // getRules is indexed by verb constant, so the list comes out in ascending verb order.
        // Expected lists must be in that order too, which is why one test sorts them.
        for (int verb = 0; verb < rules.length; verb++) {
            if (rules[verb] != 0) {
                set.add(verb);
            }
        }
        return set;
    }

    static ApplovinAd plugin() throws Exception {
        Field field = SdkManager.class.getDeclaredField("adPlugins");
        field.setAccessible(true);
        // Takes the first map value, cast to ApplovinAd; this throws if the map is empty.
        return (ApplovinAd) ((Map<?, ?>) field.get(null)).values().iterator().next();
    }

    @Test
    public void showBannerPlacesItAndHideBannerRemovesItUntilTheNextShow() {
        GameHost host = GameHost.start();
        assertEquals(0, banners(host.activity).size());
        SdkFacade.showBanner("top_center");
        GameHost.idle(500);
        assertEquals(1, banners(host.activity).size());
        // Rules are read from the MaxAdView's parent, the box that the plugin positions.
        assertEquals(Arrays.asList(ALIGN_PARENT_TOP, CENTER_HORIZONTAL), rules((View) banners(host.activity).get(0).getParent()));
        assertEquals(1, count("AdBridge", "ad BANNER SHOW_SUCCESS"));
        // Showing "middle" while a banner is up leaves the previous top-center placement.
        SdkFacade.showBanner("middle");
        GameHost.idle(500);
        assertEquals(Arrays.asList(ALIGN_PARENT_TOP, CENTER_HORIZONTAL), rules((View) banners(host.activity).get(0).getParent()));
        SdkFacade.hideBanner("");
        GameHost.idle(500);
        assertEquals(0, banners(host.activity).size());
        SdkFacade.showBanner("bottom_left");
        // A hide right after a show cancels it: even after a minute of idling, no banner appears.
        SdkFacade.hideBanner(0.0);
        GameHost.idle(60000);
        assertEquals(0, banners(host.activity).size());
        SdkFacade.showBanner("bottom_left");
        GameHost.idle(500);
        // In verb order ALIGN_PARENT_LEFT (9) comes before ALIGN_PARENT_BOTTOM (12).
        assertEquals(Arrays.asList(ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM), rules((View) banners(host.activity).get(0).getParent()));
    }

    @Test
    public void noFillShowsTheNativeFallbackWhichStaysGoneAfterHide() throws Exception {
        // The MaxAdView banner fails to load, and native_banner_configs supplies unit nb for the
        // fallback.
        System.setProperty("max.nofill", "BANNER");
        SdkManager.mergeConfig(new JSONObject("{\"native_banner_configs\":[{\"id\":\"nb\"}]}"));
        GameHost host = GameHost.start();
        SdkFacade.showBanner("top_center");
        GameHost.idle(500);
        // The fallback's adLayout is attached in place of a MaxAdView, holds a MaxNativeAdView and
        // gets the same top-center rules.
        RelativeLayout fallback = plugin().fallbackBanner.adLayout;
        assertEquals(0, banners(host.activity).size());
        assertTrue(fallback.isAttachedToWindow());
        assertTrue(fallback.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(Arrays.asList(ALIGN_PARENT_TOP, CENTER_HORIZONTAL), rules(fallback));
        assertEquals(1, count("AdBridge", "ad NATIVE_BANNER SHOW_SUCCESS"));
        SdkFacade.hideBanner("");
        GameHost.idle(60000);
        // After the hide and a minute of idling, the fallback is still detached.
        assertFalse(fallback.isAttachedToWindow());
    }

    @Test
    public void aFailedLoadMovesToTheNextRouterInListOrder() throws Exception {
        // banner_configs is tried in list order: native n1 shows first, and when NATIVE gets no
        // fill the next entry, default b1, shows as a MaxAdView.
        SdkManager.mergeConfig(new JSONObject("{\"banner_configs\":[{\"id\":\"n1\",\"type\":\"native\"},{\"id\":\"b1\",\"type\":\"default\"}]}"));
        GameHost host = GameHost.start();
        SdkFacade.showBanner("bottom_center");
        GameHost.idle(500);
        assertEquals(1, count("AdBridge", "ad NATIVE_BANNER SHOW_SUCCESS"));
        assertEquals(0, banners(host.activity).size());
        SdkFacade.hideBanner("");
        System.setProperty("max.nofill", "NATIVE");
        SdkFacade.showBanner("bottom_center");
        GameHost.idle(500);
        assertEquals(1, count("AdBridge", "ad NATIVE_BANNER REQUEST_FAIL"));
        assertEquals(1, banners(host.activity).size());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void maxBannerSizesPositionsAndMarginsFollowTheConfigAndThePlugin() throws Exception {
        GameHost host = GameHost.start();
        ApplovinAd ad = plugin();
        SdkFacade.showBanner("top_left");
        GameHost.idle(500);
        View box = (View) banners(host.activity).get(0).getParent();
        // At xxhdpi (density 3) the default box is MATCH_PARENT wide and 180 px high, which is 60
        // dp times 3.
        assertEquals(Arrays.asList(ViewGroup.LayoutParams.MATCH_PARENT, 180), Arrays.asList(box.getLayoutParams().width, box.getLayoutParams().height));
        SdkManager.mergeConfig(new JSONObject("{\"banner_default_width\":100,\"banner_default_height\":40}"));
        // Each row is {bannerWidth, bannerHeight, expected px width, expected px height}. -999
        // falls back to the config's 100×40 dp, giving 300×120. -1 and 1 come out as -1 and 1, and
        // 2×50 scales to 6×150.
        int[][] sizes = {{-999, -999, 300, 120}, {-1, 1, -1, 1}, {2, 50, 6, 150}};
        for (int[] size : sizes) {
            ad.bannerWidth = size[0];
            ad.bannerHeight = size[1];
            // A configuration change makes the plugin reapply the box layout from its current
            // fields.
            RuntimeEnvironment.getApplication().onConfigurationChanged(host.activity.getResources().getConfiguration());
            assertEquals(Arrays.asList(size[2], size[3]), Arrays.asList(box.getLayoutParams().width, box.getLayoutParams().height));
        }
        // SdkManager keeps the last size from the plugin in unscaled units: 2 and 50.
        assertEquals(Arrays.asList(2, 50), Arrays.asList(SdkManager.bannerWidth, SdkManager.bannerHeight));
        ad.bannerMarginLeft = 1;
        ad.bannerMarginTop = 2;
        ad.bannerMarginRight = 3;
        ad.bannerMarginBottom = 4;
        String[] labels = {"top_left", "top_center", "top_right", "bottom_left", "bottom_center", "bottom_right"};
        int[] horizontal = {ALIGN_PARENT_LEFT, CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT};
        for (int i = 0; i < labels.length; i++) {
            SdkFacade.showBanner(labels[i]);
            GameHost.idle(500);
            List<Integer> expected = new ArrayList<>(Arrays.asList(i < 3 ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM, horizontal[i % 3]));
            expected.sort(null);
            assertEquals(labels[i], expected, rules(box));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) box.getLayoutParams();
        // Margins of 1, 2, 3 and 4 come out as 3, 6, 9 and 12 px at density 3.
        assertEquals(Arrays.asList(3, 6, 9, 12), Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
        ad.bannerPosition = "middle";
        RuntimeEnvironment.getApplication().onConfigurationChanged(host.activity.getResources().getConfiguration());
        // With "middle" the box keeps no rules after the next configuration change.
        assertEquals(0, rules(box).size());
    }

    /** Per size: {height, width} of ApplovinNativeBanner2.updateLayout, then of NativeBannerController.applyLayout, in px. */
    static int[] nativeSizes(int[] heights, int[] widths) {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ApplovinAd ad = new ApplovinAd();
        ApplovinNativeBanner2 fallback = new ApplovinNativeBanner2();
        fallback.init(ad, activity, "nb", new RelativeLayout(activity), false);
        RelativeLayout container = new RelativeLayout(activity);
        NativeBannerController controller = new NativeBannerController();
        controller.initialize(ad, activity, "n1", 0, container);
        // Four ints per size: fallback height and width, then controller height and width.
        int[] out = new int[4 * heights.length];
        for (int i = 0; i < heights.length; i++) {
            // Both the native and the banner fields are set, so each class sees the same requested
            // size.
            ad.nativeBannerHeight = ad.bannerHeight = heights[i];
            ad.nativeBannerWidth = ad.bannerWidth = widths[i];
            fallback.updateLayout();
            controller.applyLayout();
            ViewGroup.LayoutParams fallbackParams = fallback.adLayout.getLayoutParams(), controllerParams = container.getChildAt(0).getLayoutParams();
            out[4 * i] = fallbackParams.height;
            out[4 * i + 1] = fallbackParams.width;
            out[4 * i + 2] = controllerParams.height;
            out[4 * i + 3] = controllerParams.width;
        }
        return out;
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeBannersClampHeightTo60To100AndWidthTo450InPortrait() {
        // In portrait, heights -999 and 30 clamp to 60 dp (180 px), 80 gives 240 and 250 clamps to
        // 100 dp (300). The fallback width stays -1. The controller width is 500→1350, 200→600 and
        // 451→1350, capped at 450 dp.
        int[] sizes = nativeSizes(new int[]{-999, 30, 80, 250}, new int[]{500, 200, 450, 451});
        assertEquals(Arrays.toString(new int[]{180, -1, 180, 1350, 180, -1, 180, 600, 240, -1, 240, 1350, 300, -1, 300, 1350}),
                Arrays.toString(sizes));
    }

    @Test
    @Config(qualifiers = "land-xxhdpi")
    public void nativeBannersRaiseLandscapeWidthTo300() {
        // In landscape both classes agree on width: 0 rises to 300 dp (900 px), 350 gives 1050 and
        // 500 caps at 1350. The height is 80 dp, or 240 px.
        int[] sizes = nativeSizes(new int[]{80, 80, 80}, new int[]{0, 350, 500});
        assertEquals(Arrays.toString(new int[]{240, 900, 240, 900, 240, 1050, 240, 1050, 240, 1350, 240, 1350}),
                Arrays.toString(sizes));
    }

    @Test
    public void aNativeAdHeldWhileTheFallbackShowsKeepsTheShownAdUntilItIsReplaced() throws Exception {
        System.setProperty("max.nofill", "BANNER");
        SdkManager.mergeConfig(new JSONObject("{\"native_banner_configs\":[{\"id\":\"nb\"}]}"));
        GameHost.start();
        SdkFacade.showBanner("top_center");
        GameHost.idle(500);
        // With keepCurrentAd set, the next native load at 15 s destroys nothing. The held ad is
        // destroyed once, only after another 15 s, when it is replaced.
        plugin().keepCurrentAd = true;
        GameHost.idle(15000);
        assertEquals(2, count("AdBridge", "ad NATIVE_BANNER REQUEST_SUCCESS"));
        assertEquals(0, count("AppLovinStandIn", "NATIVE destroy MaxAd{unit=nb"));
        GameHost.idle(15000);
        assertEquals(1, count("AppLovinStandIn", "NATIVE destroy MaxAd{unit=nb"));
    }

    @Test
    public void aPaidMaxBannerHidesTheShowingNativeFallbackUnderNbBid() throws Exception {
        System.setProperty("max.nofill", "BANNER");
        // nb_bid is set while the native fallback is showing; once no-fill is cleared, the
        // MaxAdView banner fills and shows.
        SdkManager.mergeConfig(new JSONObject("{\"native_banner_configs\":[{\"id\":\"nb\"}],\"nb_bid\":1}"));
        GameHost host = GameHost.start();
        SdkFacade.showBanner("top_center");
        GameHost.idle(500);
        ApplovinNativeBanner2 fallback = plugin().fallbackBanner;
        assertTrue(fallback.showing);
        fallback.requestAd();
        System.clearProperty("max.nofill");
        SdkFacade.showBanner("top_center");
        GameHost.idle(500);
        assertEquals(1, banners(host.activity).size());
        GameHost.idle(16000);
        // Within 16 s of the MaxAdView banner showing, the fallback's layout is detached.
        assertFalse(fallback.adLayout.isAttachedToWindow());
    }
}
