/*
 * Drives rewarded video shows through SdkFacade on a Robolectric host and checks the complete and
 * fail results the game receives, in host.results. The ad layer is steered through the system
 * properties max.skipreward, max.nofill and max.loaddelay. GameHost.idle advances the looper clock
 * so that scheduled loads and timeouts run, and reset clears the host and the properties after
 * each test.
 */
package ads.applovin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.facade.SdkFacade;
import testing.GameHost;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @After
    public void reset() throws Exception {
        GameHost.reset();
        System.clearProperty("max.loaddelay");
        System.clearProperty("max.skipreward");
    }

    @Test
    public void rewardedShowCompletesAndAClosedWithoutRewardLaterFails() {
        GameHost host = GameHost.start();
        SdkFacade.showVideo();
        GameHost.idle(1000);
        // This is set between the two shows, so only the second show closes without a reward and
        // reports fail.
        System.setProperty("max.skipreward", "true");
        SdkFacade.showVideo("slot");
        GameHost.idle(1000);
        assertEquals(Arrays.asList("complete Video", "fail Video"), host.results);
    }

    @Test
    public void noFillOnARequestedLoadFailsOnceAndALaterFilledShowRewards() {
        System.setProperty("max.nofill", "REWARDED");
        GameHost host = GameHost.start();
        SdkFacade.showVideo();
        // 3500 ms covers the three-second load limit that the slow-load test also relies on, and a
        // single fail is expected.
        GameHost.idle(3500);
        assertEquals(Arrays.asList("fail Video"), host.results);
        // Cleared before the second show, so the next load fills and the show completes within 100
        // ms.
        System.clearProperty("max.nofill");
        SdkFacade.showVideo();
        GameHost.idle(100);
        assertEquals(Arrays.asList("fail Video", "complete Video"), host.results);
    }

    @Test
    public void aLoadSlowerThanThreeSecondsFailsAndTheLateAdIsKeptForTheNextShow() {
        GameHost host = GameHost.start();
        // This is set after start, so only loads requested from here on take 5000 ms.
        System.setProperty("max.loaddelay", "5000");
        SdkFacade.showVideo();
        GameHost.idle(3000);
        assertEquals(Arrays.asList("fail Video"), host.results);
        // At 5500 ms the late load has finished but nothing was shown from it; the next show uses
        // that kept ad within 100 ms.
        GameHost.idle(2500);
        assertEquals(0, GameHost.count("AppLovinStandIn", "REWARDED showAd"));
        SdkFacade.showVideo();
        GameHost.idle(100);
        assertEquals(Arrays.asList("fail Video", "complete Video"), host.results);
    }
}
