/*
 * Checks how NativeAdViewBinder turns a native ad into a view. It covers which texts come from the
 * material or from fallbacks, which child views are created or hidden, and that clicks on the call
 * to action, domain and description reach the ad's click handler while the close button reaches
 * its close handler. The recorded events are compared in order. tearDown clears the image base url
 * property so tests do not share it.
 */
package ads.applovin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewBinderTest {
    /**
     * Shared by the lambdas of every ad() built in one test. JUnit creates a new instance for each
     * test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Placement id p-1, which the expected title and advertiser texts include.
     */
    private final ATAdInfo adInfo = new ATAdInfo("p-1");

    @After
    public void tearDown() throws Exception {
        System.clearProperty("topon.image_base_url");
        GameHost.reset();
    }

    /** A TopOn native ad with a domain and no call-to-action text; clicks and close are recorded. */
    private ATNativeAdInfo ad() {
        ATNativeMaterial material = new ATNativeMaterial("p-1") {
            @Override
            public String getDomain() {
                return "example.org";
            }

            @Override
            public String getCallToActionText() {
                // Empty, so the assertions check the binder's fallback label.
                return "";
            }
        };
        // The second argument records click and the third records close, and the assertions on
        // events depend on that mapping.
        return new ATNativeAdInfo(material, v -> events.add("click"), v -> events.add("close"));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void createAdViewBindsMaterialWithMediaAtGivenHeight() {
        Context context = RuntimeEnvironment.getApplication();
        // Before the image base url is set, both the media and the icon containers are expected to
        // be GONE.
        View bare = NativeAdViewBinder.createAdView(context, ad(), adInfo, 300, 123);
        assertEquals(View.GONE, bare.findViewById(ViewIds.mediaContainer).getVisibility());
        assertEquals(View.GONE, bare.findViewById(ViewIds.iconContainer).getVisibility());
        // With the property set, the binder is expected to put image views into both containers.
        System.setProperty("topon.image_base_url", "http://127.0.0.1:9");
        View view = NativeAdViewBinder.createAdView(context, ad(), adInfo, 300, 123);
        assertEquals("TopOn ad p-1", text(view, ViewIds.title));
        // An empty call-to-action text falls back to Learn more.
        assertEquals("Learn more", text(view, ViewIds.ctaButton));
        assertEquals("example.org", text(view, ViewIds.domain));
        assertEquals("Advertiser p-1", text(view, ViewIds.adFrom));
        View media = ((ViewGroup) view.findViewById(ViewIds.mediaContainer)).getChildAt(0);
        assertTrue(media instanceof ATNativeImageView);
        // The media view takes the height argument, 123, directly.
        assertEquals(123, media.getLayoutParams().height);
        assertTrue(((ViewGroup) view.findViewById(ViewIds.iconContainer)).getChildAt(0) instanceof ATNativeImageView);
        view.findViewById(ViewIds.ctaButton).performClick();
        view.findViewById(ViewIds.domain).performClick();
        view.findViewById(ViewIds.closeButton).performClick();
        // The call to action and the domain both count as clicks, and close is separate. The list
        // comparison also checks order.
        assertEquals(asList("click", "click", "close"), events);
        // A null ad info produces no view.
        assertNull(NativeAdViewBinder.createAdView(context, ad(), null, 300, 123));
    }

    @Test
    public void createOrientedViewInflatesTheLayoutOfTheOrientation() {
        Context context = RuntimeEnvironment.getApplication();
        View portrait = NativeAdViewBinder.createOrientedView(context, ad(), adInfo);
        // In portrait the media spans the parent's width and the icon frame is hidden.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, portrait.findViewById(ViewIds.mediaContainer).getLayoutParams().width);
        assertEquals("TopOn ad p-1", text(portrait, ViewIds.title));
        assertEquals("Learn more", text(portrait, ViewIds.ctaButton));
        assertEquals(View.GONE, portrait.findViewById(ViewIds.iconFrame).getVisibility());
        // The description click adds the first recorded click.
        portrait.findViewById(ViewIds.description).performClick();
        // Switches the resources to landscape, so the same call now inflates the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        View landscape = NativeAdViewBinder.createOrientedView(context, ad(), adInfo);
        // Landscape media has a fixed positive width instead of MATCH_PARENT, which is -1.
        assertTrue(landscape.findViewById(ViewIds.mediaContainer).getLayoutParams().width > 0);
        landscape.findViewById(ViewIds.closeButton).performClick();
        // The portrait description click and the landscape close, in that order.
        assertEquals(asList("click", "close"), events);
    }
}
