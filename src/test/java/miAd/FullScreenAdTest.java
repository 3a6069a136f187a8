/*
 * Checks which messages reach the script along each full-screen ad path in AdManager, and for the
 * reward video also the toast. Each test puts ads into ServedAds for the tag IDs below, makes the
 * call, then idles the main looper with zero delay so that the posted load result is delivered
 * before the ConchJNI log is read. The base class empties ServedAds before every test, so any tag
 * ID left out here gets a load error.
 */
package miAd;

import static org.junit.Assert.assertEquals;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.ServedAds;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The interstitial, the small interstitial and the reward video, through AdManager.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest extends LaunchedMainActivity {

    /**
     * These must equal the tag IDs the ad classes load, or the ads put in are never delivered and
     * each load fails with NO_AD.
     */
    static final String HORIZONTAL_TAG_ID = "YOUR_HORIZONTAL_INTERSTITIAL_AD_TAG_ID";
    static final String VIDEO_TAG_ID = "YOUR_INTERSTITIAL_VIDEO_AD_TAG_ID";
    static final String SMALL_TAG_ID = "YOUR_INTERSTITIAL_AD_TAG_ID";
    static final String REWARD_TAG_ID = "YOUR_REWARD_VIDEO_AD_TAG_ID";

    @Test
    public void interstitialIsShownAndItsCloseTellsTheType() {
        ServedAds.put(HORIZONTAL_TAG_ID, new MMFullScreenInterstitialAd());
        ServedAds.put(VIDEO_TAG_ID, new MMFullScreenInterstitialAd());

        AdManager.showInterstitialAd(1, "POS");
        // idle(0) is enough because ServedAds.load posts its result with no delay, so it is
        // already due.
        idle(0);
        AdManager.showInterstitialAd(2, "POS");
        idle(0);

        assertEquals(Arrays.asList("closeInterstitialAd()", "closeInterstitialVideoAd()"), scripts());
    }

    @Test
    public void interstitialLoadErrorTellsTheScriptForTypeOneOnly() {
        AdManager.showInterstitialAd(1, "POS");
        idle(0);
        AdManager.showInterstitialAd(2, "POS");
        idle(0);

        // Type 2's load error sends nothing to the script, so the only message seen is type 1's,
        // which carries the position POS.
        assertEquals(Collections.singletonList("loadInterstitialAdFail('POS')"), scripts());
    }

    @Test
    public void interstitialRenderFailureTellsTheScript() {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        ad.showError = new MMAdError(5, "render");
        ServedAds.put(HORIZONTAL_TAG_ID, ad);

        AdManager.showInterstitialAd(1, "POS");
        idle(0);

        // Unlike the load failure above, the render failure message carries no position.
        assertEquals(Collections.singletonList("loadInterstitialAdFail()"), scripts());
    }

    @Test
    public void smallInterstitialIsShownAndClosed() {
        ServedAds.put(SMALL_TAG_ID, new MMFullScreenInterstitialAd());

        AdManager.showSmallInterstitialAd();
        idle(0);

        assertEquals(Collections.singletonList("closeInterstitialAd()"), scripts());
    }

    @Test
    public void rewardVideoRewardsThenShowsThePreloadedAd() {
        ServedAds.put(REWARD_TAG_ID, new MMRewardVideoAd());
        AdManager.showVideoAd("POS");
        idle(0);
        assertEquals(Collections.singletonList("onCallVideo(true)"), scripts());

        // Nothing is served any more: only the preloaded ad can be shown.
        ServedAds.clear();
        // No idle here: only work done directly in the call is seen, and the preloaded ad plays
        // straight away because runOnUiThread on the main thread runs at once.
        AdManager.showVideoAd("POS");
        assertEquals(Arrays.asList("onCallVideo(true)", "onCallVideo(true)"), scripts());
    }

    @Test
    public void skippedRewardVideoIsNotRewarded() {
        MMRewardVideoAd ad = new MMRewardVideoAd();
        // A skipped video gives onCallVideo(false), where a video watched to the end gives true.
        ad.skipped = true;
        ServedAds.put(REWARD_TAG_ID, ad);
        AdManager.showVideoAd("POS");
        idle(0);
        assertEquals(Collections.singletonList("onCallVideo(false)"), scripts());
    }

    @Test
    public void rewardVideoLoadAndShowErrorsTellTheScript() {
        AdManager.showVideoAd("POS");
        idle(0);
        assertEquals(Collections.singletonList("onVideoError()"), scripts());
        // The load failure also shows a toast with exactly this text.
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());

        MMRewardVideoAd ad = new MMRewardVideoAd();
        // This load succeeds but the show fails, and that sends the same message to the script as
        // a load error.
        ad.showError = new MMAdError(6, "show");
        ServedAds.put(REWARD_TAG_ID, ad);
        AdManager.showVideoAd("POS");
        idle(0);
        assertEquals(Arrays.asList("onVideoError()", "onVideoError()"), scripts());
    }
}
