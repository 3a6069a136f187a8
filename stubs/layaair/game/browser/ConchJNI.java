// Stand-in for the LayaAir engine's bridge (not the engine): the script it would run is written to
// the log under the tag ConchJNI, so a run sees what the game would get.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
