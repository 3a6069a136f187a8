// Stand-in for the ad network's servers (not the network): a load of a tag ID gets what the run
// put in for it, on the main looper, and a load error when nothing was put in.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class ServedAds {

    public static final int NO_AD = -404;

    private static final Map<String, Object> ADS = new HashMap<>();

    public static void put(String tagId, Object ad) {
        ADS.put(tagId, ad);
    }

    public static void clear() {
        ADS.clear();
    }

    @SuppressWarnings("unchecked")
    public static <T> void load(String tagId, Consumer<T> onLoaded, Consumer<MMAdError> onError) {
        Object ad = ADS.get(tagId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                onError.accept(new MMAdError(NO_AD, "no ad served for " + tagId));
            } else {
                onLoaded.accept((T) ad);
            }
        });
    }
}
