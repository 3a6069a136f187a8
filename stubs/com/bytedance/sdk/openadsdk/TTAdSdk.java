// Stand-in for the TTAdSdk ad SDK (not the SDK): the permissions it would ask for are the ones
// the splash asks for itself, so it asks for none.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final Manager MANAGER = new Manager();

    public static Manager getAdManager() {
        return MANAGER;
    }

    public static class Manager {
        public void requestPermissionIfNecessary(Context context) {
        }
    }
}
