/*
 * Sets itself as the static AdManager.activity that every ad call runs on, inflates the layout
 * with the native ad containers, then starts the splash screen; umEvent only writes its argument
 * to the log under the tag umEvent, which the tests read back.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fl.net.superhunter.mi.R;

import miAd.AdManager;
import miAd.splashad.SplashHorActivity;

/**
 * The game's screen and the launcher. It hands itself to AdManager, shows the layout that holds
 * the native ad slots, and opens the splash ad first.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.activity = this;
        setContentView(R.layout.activity_main);
        startActivity(new Intent(this, SplashHorActivity.class));
    }

    /**
     * Records an event given as "event_id;label".
     */
    public static void umEvent(String event) {
        Log.i("umEvent", event);
    }
}
