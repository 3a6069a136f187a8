// Stand-in for the game-center sign-in service (not the service): it only records that the user
// agreed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }
}
