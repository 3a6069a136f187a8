/*
 * Runs a whole session as a printed demo with no assertions. It fills ServedAds for every tag ID,
 * launches MainActivity through a launcher intent, builds the splash from the intent MainActivity
 * started, and then calls each AdManager entry point in turn. After each call, step advances the
 * main looper and prints only the ConchJNI lines added since the previous step. The seen field
 * carries that count between steps, so the steps have to run in order on one instance.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.net.superhunter.mi.R;
import com.xiaomi.ad.mediation.ServedAds;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import miAd.AdManager;
import miAd.feedad.FeedAdActivity;
import miAd.splashad.SplashHorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, as the launcher would, with ads put into the stand-in ad
 * network, then asks AdManager for each kind of ad as the game's script would, and prints what the
 * script receives. It runs only when named: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private int seen;

    @Test
    public void start() {
        ServedAds.put("YOUR_SPLASH_AD_TAG_ID", "Splash ad");
        ServedAds.put(FeedAdActivity.FEED_POS_ID, Collections.singletonList(
                new MMFeedAd("Dragon's Cave", "Play now", "Brand", "https://ads.example/feed.png")));
        ServedAds.put("YOUR_HORIZONTAL_INTERSTITIAL_AD_TAG_ID", new MMFullScreenInterstitialAd());
        ServedAds.put("YOUR_INTERSTITIAL_VIDEO_AD_TAG_ID", new MMFullScreenInterstitialAd());
        ServedAds.put("YOUR_INTERSTITIAL_AD_TAG_ID", new MMFullScreenInterstitialAd());
        ServedAds.put("YOUR_REWARD_VIDEO_AD_TAG_ID", new MMRewardVideoAd());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives create, start and resume, so onCreate has already set AdManager.activity
        // and recorded the splash intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Robolectric records started activities without launching them, so the splash is built
        // here from the intent MainActivity started.
        SplashHorActivity splash = Robolectric.buildActivity(SplashHorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The container's first child is a TextView holding the text served for the splash tag ID.
        System.out.println("Splash shows: " + ((TextView) container.getChildAt(0)).getText());
        // Five seconds is well past the second that LaunchTest shows the splash staying up, so it
        // has finished and the game has asked for its permissions.
        idle();
        System.out.println("Splash finished: " + splash.isFinishing() + "; the game asks for "
                + Arrays.toString(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // All three kinds load from the feed tag IDs, as NativeAdTest shows, so the one feed ad
        // put in above serves each of them.
        for (int kind = 1; kind <= 3; kind++) {
            AdManager.showNativeAd(kind, "menu");
            step("AdManager.showNativeAd(" + kind + ", \"menu\")");
        }
        AdManager.hideNativeAd(1);
        step("AdManager.hideNativeAd(1): the feed ad's views are "
                + (main.findViewById(R.id.view_ad_container).getVisibility() == View.GONE ? "gone" : "shown"));
        AdManager.showInterstitialAd(1, "level");
        step("AdManager.showInterstitialAd(1, \"level\")");
        AdManager.showInterstitialAd(2, "level");
        step("AdManager.showInterstitialAd(2, \"level\")");
        AdManager.showSmallInterstitialAd();
        step("AdManager.showSmallInterstitialAd()");
        AdManager.showVideoAd("coins");
        step("AdManager.showVideoAd(\"coins\")");
        // This call finds the ad that the previous call preloaded.
        AdManager.showVideoAd("coins");
        step("AdManager.showVideoAd(\"coins\"), the preloaded ad");
    }

    private static void idle() {
        // idleFor runs every task due within five seconds of the looper clock, including the ad
        // deliveries that ServedAds.load posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void step(String call) {
        idle();
        System.out.println(call);
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag("ConchJNI");
        // getLogsForTag returns every line logged so far in the test, so the sublist starting at
        // seen keeps only this step's lines.
        for (ShadowLog.LogItem script : scripts.subList(seen, scripts.size())) {
            System.out.println("    the script gets " + script.msg);
        }
        seen = scripts.size();
    }
}
