/*
 * Runs each test once per native kind through a parameterized runner. Each parameter row gives the
 * kind, the container and ad view IDs in MainActivity's layout, the click event label and a
 * supplier of that kind's error LiveData. Each test puts feed ads under the two feed tag IDs,
 * calls show, which asks AdManager and idles so the posted load arrives, then checks the views,
 * the script messages and the umEvent lines. All three kinds load from FeedAdActivity's tag IDs,
 * so one served list feeds whichever kind runs.
 */
package miAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import com.fl.net.superhunter.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.ServedAds;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import miAd.feedad.FeedAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/**
 * The three kinds of native ad, shown and hidden through AdManager.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NativeAdTest extends LaunchedMainActivity {

    @ParameterizedRobolectricTestRunner.Parameters(name = "kind {0}")
    public static List<Object[]> kinds() {
        // Suppliers put off calling getAdError until a test asks, so the LiveData is read only
        // after show has run.
        Supplier<MutableLiveData<MMAdError>> feedError = () -> AdManager.feedAd.getAdError();
        Supplier<MutableLiveData<MMAdError>> bannerError = () -> AdManager.bannerNativeAd.getAdError();
        Supplier<MutableLiveData<MMAdError>> interstitialError = () -> AdManager.interstitialNativeAd.getAdError();
        return Arrays.asList(
                new Object[]{1, R.id.view_ad_container, R.id.view_ad_view, "点击原生_", feedError},
                new Object[]{2, R.id.view_bad_container, R.id.view_bad_view, "点击banner原生_", bannerError},
                new Object[]{3, R.id.view_inad_container, R.id.view_inad_view, "点击插屏原生_", interstitialError});
    }

    private final int kind;
    private final int containerId;
    private final int viewId;
    private final String clickLabel;
    private final Supplier<MutableLiveData<MMAdError>> adError;

    public NativeAdTest(int kind, int containerId, int viewId, String clickLabel,
                        Supplier<MutableLiveData<MMAdError>> adError) {
        this.kind = kind;
        this.containerId = containerId;
        this.viewId = viewId;
        this.clickLabel = clickLabel;
        this.adError = adError;
    }

    private void show() {
        AdManager.showNativeAd(kind, "POS");
        idle(0);
    }

    private void assertViews(int visibility) {
        assertEquals(visibility, main.findViewById(containerId).getVisibility());
        assertEquals(visibility, main.findViewById(viewId).getVisibility());
    }

    @Test
    public void servedAdShowsAndReachesTheScriptEscaped() {
        ServedAds.put(FeedAdActivity.FEED_POS_ID,
                Collections.singletonList(new MMFeedAd("TI'T\\LE", "DE\nSC", null, "URL")));
        show();

        assertViews(View.VISIBLE);
        // Worked example: the title TI'T\LE arrives as TI\'T\\LE and the description with a real
        // newline arrives as DE\nSC, so quotes, backslashes and newlines are escaped for the
        // single-quoted call. The null brand becomes '' and the image URL comes first.
        assertEquals(Collections.singletonList("showNative('URL','','TI\\'T\\\\LE','DE\\nSC','" + kind + "')"), scripts());
    }

    @Test
    public void failedFirstSlotFallsBackToTheSecond() {
        // Nothing is put under FEED_POS_ID, so the first slot's load fails and the ad comes from
        // FEED_POS_ID2.
        ServedAds.put(FeedAdActivity.FEED_POS_ID2,
                Collections.singletonList(new MMFeedAd("SLOT2", "DESC", "BRAND", "URL2")));
        show();

        assertViews(View.VISIBLE);
        assertEquals(Collections.singletonList("showNative('URL2','BRAND','SLOT2','DESC','" + kind + "')"), scripts());
    }

    @Test
    public void bothSlotsFailingTellTheScript() {
        show();

        // The space after the opening parenthesis is part of the message the script receives.
        assertEquals(Collections.singletonList("loadNaFail( " + kind + ")"), scripts());
        List<String> events = events();
        // The last event ends with the position, the code -404 and the message of the second
        // slot's failure.
        assertTrue(events.get(events.size() - 1).endsWith(
                "_POS_" + ServedAds.NO_AD + "_no ad served for " + FeedAdActivity.FEED_POS_ID2));
        assertViews(View.GONE);
    }

    @Test
    public void emptyResultIsOnlyRecorded() {
        ServedAds.put(FeedAdActivity.FEED_POS_ID, Collections.emptyList());
        show();

        // An empty list is not a load error, yet it stores error code -100 in the kind's LiveData
        // and sends nothing to the script.
        assertEquals(-100, adError.get().getValue().errorCode);
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void showErrorAndClickGiveTheirEvents() {
        MMFeedAd ad = new MMFeedAd("TITLE", "DESC", "BRAND", "URL");
        ad.showError = new MMAdError(3, "broken");
        ServedAds.put(FeedAdActivity.FEED_POS_ID, Collections.singletonList(ad));
        show();
        List<String> events = events();
        // A show error gives an event that ends with the position and the error's message.
        assertTrue(events.get(events.size() - 1).endsWith("_POS_broken"));

        // With showError cleared, the same ad renders on the next show and puts the click listener
        // on the ad view.
        ad.showError = null;
        show();
        main.findViewById(viewId).performClick();
        events = events();
        // The click event is native_event, a semicolon, the kind's label and then the position.
        assertEquals("native_event;" + clickLabel + "POS", events.get(events.size() - 1));
    }

    @Test
    public void hideRemovesTheViews() {
        ServedAds.put(FeedAdActivity.FEED_POS_ID,
                Collections.singletonList(new MMFeedAd("TITLE", "DESC", "BRAND", "URL")));
        show();
        assertViews(View.VISIBLE);

        // No idle is needed, because hideNativeAd runs at once when it is called on the main
        // thread.
        AdManager.hideNativeAd(kind);
        assertViews(View.GONE);
    }
}
