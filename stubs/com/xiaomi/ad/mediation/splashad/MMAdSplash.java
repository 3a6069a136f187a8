// Stand-in for the ad mediation SDK's splash ad (not the SDK): a served splash (its text) shows in
// the request's container and is dismissed when the request's splashAdTimeOut has passed; with
// none served, onError.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.ServedAds;

public class MMAdSplash {

    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        ServedAds.<String>load(tagId, text -> {
            ViewGroup container = config.getSplashContainer();
            TextView ad = new TextView(container.getContext());
            ad.setText(text);
            ad.setOnClickListener(v -> listener.onAdClicked());
            container.addView(ad);
            listener.onAdShow();
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
        }, listener::onError);
    }

    public interface SplashAdInteractionListener {

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
