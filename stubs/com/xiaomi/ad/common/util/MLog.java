// Stand-in for the ad mediation SDK's logger (not the SDK): writes to android.util.Log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
