/*
 * Follows the splash screen that MainActivity starts: what it shows, when it finishes and how it
 * returns to MainActivity, which then asks for the three permissions. openSplash checks that the
 * started intent names SplashHorActivity and drives it through setup. assertBackOnMainActivity
 * checks that the splash finished and that the first intent it started that names a component is
 * for MainActivity. Timing is checked by idling the main looper in steps around the splash's
 * display time.
 */
package miAd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.net.superhunter.mi.R;
import com.xiaomi.ad.mediation.ServedAds;

import demo.MainActivity;

import miAd.splashad.SplashHorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends LaunchedMainActivity {

    /**
     * With nothing put in for this tag ID, the splash gets a load error and returns at once.
     */
    static final String SPLASH_TAG_ID = "YOUR_SPLASH_AD_TAG_ID";

    private ActivityController<SplashHorActivity> openSplash(Intent intent) {
        assertEquals(SplashHorActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashHorActivity.class, intent).setup();
    }

    private void assertBackOnMainActivity(SplashHorActivity splash) {
        assertTrue(splash.isFinishing());
        // The permission requests come first.
        Intent started = shadowOf(splash).getNextStartedActivity();
        // Started intents that name no component are skipped; if none names one,
        // getNextStartedActivity returns null and the next getComponent call throws.
        while (started.getComponent() == null) {
            started = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void servedSplashShowsThenReturnsToTheGameWhichAsksForPermissions() {
        ServedAds.put(SPLASH_TAG_ID, "Splash ad");
        SplashHorActivity splash = openSplash(shadowOf(main).getNextStartedActivity()).get();

        TextView ad = (TextView) splash.<ViewGroup>findViewById(R.id.splash_container).getChildAt(0);
        assertEquals("Splash ad", ad.getText().toString());
        // The clock moves a little while the splash starts, so each check keeps a margin.
        idle(500);
        assertFalse(splash.isFinishing());

        // By 1000 ms in all the splash has finished, so with the default timeout it ends somewhere
        // between the two checks.
        idle(500);
        assertBackOnMainActivity(splash);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void timeoutExtraReachesTheAdRequest() {
        ServedAds.put(SPLASH_TAG_ID, "Splash ad");
        // A timeout extra of 3000 keeps the splash up past 2500 ms and ends it by 3000 ms, longer
        // than the default checked above.
        SplashHorActivity splash = openSplash(shadowOf(main).getNextStartedActivity().putExtra("timeout", 3000)).get();

        idle(2500);
        assertFalse(splash.isFinishing());
        idle(500);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noSplashServedGoesStraightBack() {
        // No idle is needed, because the load error arrives while setup runs its looper work, so
        // the splash has already finished.
        SplashHorActivity splash = openSplash(shadowOf(main).getNextStartedActivity()).get();

        assertBackOnMainActivity(splash);
    }

    @Test
    public void dismissWhilePausedWaitsForResume() {
        ServedAds.put(SPLASH_TAG_ID, "Splash ad");
        ActivityController<SplashHorActivity> splash = openSplash(shadowOf(main).getNextStartedActivity());

        // Pausing holds back the return even after 1000 ms, longer than the default display time,
        // and the resume then finishes the splash at once.
        splash.pause();
        idle(1000);
        assertFalse(splash.get().isFinishing());

        splash.resume();
        assertBackOnMainActivity(splash.get());
    }
}
