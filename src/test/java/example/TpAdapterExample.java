/*
 * Acts as the MAX mediation SDK towards TpAdapter: builds it, initialises it twice with server
 * parameters, then loads and shows banner, interstitial, rewarded and native ads. Each load
 * carries custom parameters with a placement id and an eCPM floor. Each MAX listener is a dynamic
 * proxy from max that prints every callback and records its first argument in got. Later steps
 * take the loaded banner view or native ad from got. Every format is tried with a fresh load, a
 * repeat while cached, a 5.0 floor above the ad's 1.0 eCPM, and a short placement id.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.TpAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.ad.applovin.ApplovinAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ads.applovin.LayoutIds;
import ads.applovin.ViewIds;

/**
 * MAX's part for the TopOn adapter: MAX builds TpAdapter, initialises it with the server
 * parameters and loads each format with the custom parameters id (TopOn placement) and ecpm
 * (floor). Every call the adapter makes on MAX's listeners is printed as "MAX <- ...", and the
 * TopOn stand-in's log (tag TopOnStandIn) shows each request it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class TpAdapterExample {
    /** The last argument MAX got with each listener call, by method name. */
    static final Map<String, Object> got = new HashMap<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(TpAdapterExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void say(String text) {
        System.out.println("=== " + text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One of MAX's adapter listeners that prints each call. */
    @SuppressWarnings("unchecked")
    static <T> T max(String format, Class<T> type) {
        // One handler serves every method of the listener interface. A call without arguments
        // records null, only the first argument is kept, and a later call of the same name
        // overwrites the earlier entry.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object arg = args == null ? null : args[0];
            got.put(method.getName(), arg);
            // Views and native ads are printed by simple class name; any other value goes through
            // String.valueOf.
            String shown = arg instanceof View || arg instanceof MaxNativeAd ? arg.getClass().getSimpleName() : String.valueOf(arg);
            System.out.println("MAX <- " + format + " " + method.getName() + (args == null ? "" : " " + shown));
            return null;
        });
    }

    /** The custom parameters MAX passes with a load: TopOn placement id and eCPM floor. */
    static MaxAdapterResponseParameters custom(String id, double ecpm) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putDouble("ecpm", ecpm);
        // Every load given these parameters sees the same id and ecpm. A floor of 0.5 stays below
        // the ad's 1.0 eCPM, while 5.0 lies above it.
        return () -> bundle;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is built around the AppLovinSdk instance for this activity, as MAX would
        // construct it.
        TpAdapter adapter = new TpAdapter(AppLovinSdk.getInstance(activity));
        Bundle server = new Bundle();
        server.putString("app_id", "a5f0001");
        server.putString("app_key", "k9c0002");
        say("initialize (TopOn app id/key from the server parameters), twice");
        // Two initialisations with the same parameters show how the adapter treats a repeat; both
        // completion calls print under init.
        adapter.initialize(() -> server, activity, max("init", MaxAdapter.OnCompletionListener.class));
        adapter.initialize(() -> server, activity, max("init", MaxAdapter.OnCompletionListener.class));

        MaxAdViewAdapterListener banner = max("banner", MaxAdViewAdapterListener.class);
        say("banner: load (floor 0.5, TopOn eCPM 1.0), then MAX puts the view on screen");
        adapter.loadAdViewAd(custom("b-1001", 0.5), MaxAdFormat.BANNER, activity, banner);
        idle();
        // The view handed to onAdViewAdLoaded is taken from got and added to the activity, as MAX
        // would place it on screen. The load must have reported a view for the cast to hold.
        activity.addContentView((View) got.get("onAdViewAdLoaded"), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        say("banner: asked again (a banner already handed out is never served from the cache: TopOn loads again)");
        adapter.loadAdViewAd(custom("b-1001", 0.5), MaxAdFormat.BANNER, activity, banner);
        idle();
        say("banner: floor 5.0 rejects the 1.0 ad");
        adapter.loadAdViewAd(custom("b-1001", 5.0), MaxAdFormat.BANNER, activity, banner);
        idle();
        say("banner: placement id 'b-1'");
        // No idle follows, so anything this request posts runs during the interstitial's first
        // idle and its output mixes with that section.
        adapter.loadAdViewAd(custom("b-1", 0.5), MaxAdFormat.BANNER, activity, banner);

        MaxInterstitialAdapterListener inter = max("interstitial", MaxInterstitialAdapterListener.class);
        say("interstitial: load");
        adapter.loadInterstitialAd(custom("i-2002", 0.5), activity, inter);
        idle();
        // The static preloadEcpm is printed here because the interstitial load just above may have
        // changed it.
        say("interstitial: ApplovinAd.preloadEcpm = " + ApplovinAd.preloadEcpm + "; asked again while fresh: served from the cache");
        adapter.loadInterstitialAd(custom("i-2002", 0.5), activity, inter);
        idle();
        say("interstitial: show, the player taps the button, then closes it");
        adapter.showInterstitialAd(custom("i-2002", 0.5), activity, inter);
        idle();
        // The shown interstitial is taken as the last child of the activity's content. Its CTA
        // button is then clicked, followed by its close button.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        shown.findViewById(ViewIds.ctaButton).performClick();
        shown.findViewById(ViewIds.closeButton).performClick();
        idle();
        say("interstitial: floor 5.0 rejects the 1.0 ad");
        adapter.loadInterstitialAd(custom("i-2002", 5.0), activity, inter);
        idle();
        say("interstitial: placement id 'i-2'");
        adapter.loadInterstitialAd(custom("i-2", 0.5), activity, inter);

        MaxRewardedAdapterListener rewarded = max("rewarded", MaxRewardedAdapterListener.class);
        say("rewarded: load, asked again while fresh, show");
        adapter.loadRewardedAd(custom("r-3003", 0.5), activity, rewarded);
        idle();
        // The repeat load and the show run back to back without idling, so the show works from
        // what the first load left after one second of looper time.
        adapter.loadRewardedAd(custom("r-3003", 0.5), activity, rewarded);
        adapter.showRewardedAd(custom("r-3003", 0.5), activity, rewarded);
        idle();
        say("rewarded: floor 5.0 rejects the 1.0 ad");
        adapter.loadRewardedAd(custom("r-3003", 5.0), activity, rewarded);
        idle();
        say("rewarded: placement id 'r-3'");
        adapter.loadRewardedAd(custom("r-3", 0.5), activity, rewarded);

        MaxNativeAdAdapterListener nativeAd = max("native", MaxNativeAdAdapterListener.class);
        say("native: load, asked again while fresh, then renderNativeAd delivers the ad");
        adapter.loadNativeAd(custom("n-4004", 0.5), activity, nativeAd);
        idle();
        adapter.loadNativeAd(custom("n-4004", 0.5), activity, nativeAd);
        // renderNativeAd hands the ad over asynchronously. The loop alternates real sleeps with
        // idling for up to 50 rounds, about one second of real time, until onNativeAdLoaded is
        // recorded.
        adapter.renderNativeAd(nativeAd);
        for (int i = 0; i < 50 && got.get("onNativeAdLoaded") == null; i++) {
            Thread.sleep(20);
            idle();
        }
        say("native: MAX binds it into its native ad view and shows it; the player taps the title");
        // The binder maps MAX's native layout to its view ids. prepareViewForInteraction then
        // wires the delivered ad to this view, so the later title click goes through the ad's
        // click handling.
        MaxNativeAdView view = new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(LayoutIds.max_native_ad_layout)
                .setTitleTextViewId(ViewIds.title_text_view).setBodyTextViewId(ViewIds.body_text_view)
                .setCallToActionButtonId(ViewIds.cta_button).setIconImageViewId(ViewIds.icon_image_view)
                .setMediaContentViewGroupId(ViewIds.media_view_container).build(), activity);
        ((MaxNativeAd) got.get("onNativeAdLoaded")).prepareViewForInteraction(view);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        view.getTitleTextView().performClick();
        say("native: floor 5.0 rejects the 1.0 ad");
        adapter.loadNativeAd(custom("n-4004", 5.0), activity, nativeAd);
        idle();
        say("native: placement id 'n-4'");
        // Last request, with no idle after it; anything it posts to the main looper stays unrun
        // when the test ends.
        adapter.loadNativeAd(custom("n-4", 0.5), activity, nativeAd);
    }
}
