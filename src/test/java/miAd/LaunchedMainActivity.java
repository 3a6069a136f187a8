/*
 * Base class for the ad tests. Before every test it empties ServedAds, replaces AdManager's kept
 * reward video and launches MainActivity, which sets AdManager.activity. scripts and events read
 * back every line logged under ConchJNI and umEvent, and idle advances the main looper's clock so
 * that posted ad deliveries run.
 */
package miAd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.ServedAds;

import demo.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miAd.rewardvideoad.RewardVideoActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each test on a launched game screen with no ads served, and reads what the script and
 * the events received.
 */
abstract class LaunchedMainActivity {

    MainActivity main;

    @Before
    public void launch() {
        ServedAds.clear();
        // The kept reward video outlives a test; a fresh one has nothing preloaded.
        AdManager.rewardVideoAd = new RewardVideoActivity();
        // Launching after ServedAds is emptied means the splash started here finds no ad for its
        // tag ID.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> scripts() {
        return messages("ConchJNI");
    }

    static List<String> events() {
        return messages("umEvent");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog is reset between tests by Robolectric, so each test reads only its own lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
