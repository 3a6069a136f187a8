/*
 * Turns the script's numeric kinds and types into calls on the ad classes, always doing the ad
 * work inside a Runnable posted with runOnUiThread on the shared activity. Native ads and the
 * reward video use the long-lived instances below, so a later hide, or a second video call that
 * finds a preloaded ad, reaches the same object. Every interstitial call builds a new object
 * instead. activity has to be set, as MainActivity.onCreate does, before any method here runs,
 * because each one dereferences it.
 */
package miAd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import miAd.feedad.BannerNativeAdActivity;
import miAd.feedad.FeedAdActivity;
import miAd.feedad.InterstitialNativeAdActivity;
import miAd.interstitialad.InterstitialActivity;
import miAd.interstitialad.SmallInterstitialActivity;
import miAd.rewardvideoad.RewardVideoActivity;

/**
 * What the game's script calls to show ads. Each call stores its position for the events, then
 * runs the ad class on the UI thread, because the script calls from the engine's thread.
 */
public class AdManager {

    /**
     * Null until MainActivity.onCreate assigns it; until then every call in this class throws
     * NullPointerException.
     */
    public static Activity activity;
    /**
     * Each position field is written on the calling thread before the UI work is posted, and the
     * next call of the same kind overwrites it.
     */
    public static String NativePos = "";
    public static String VideoPos = "";
    public static String InterPos = "";

    // Kept, so that a hide and a preloaded video reach the object that showed them.
    static FeedAdActivity feedAd = new FeedAdActivity();
    static BannerNativeAdActivity bannerNativeAd = new BannerNativeAdActivity();
    static InterstitialNativeAdActivity interstitialNativeAd = new InterstitialNativeAdActivity();
    /**
     * Not final, because the tests swap in a new instance before each test so that an ad preloaded
     * earlier is not reused.
     */
    static RewardVideoActivity rewardVideoAd = new RewardVideoActivity();

    /**
     * Asks for those of the splash's permissions that are still missing.
     */
    public static void requestPermission() {
        // Only permissions still denied are collected, so when all three are granted no request is
        // made at all.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 100 is what the activity's onRequestPermissionsResult receives for this
            // request.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        }
    }

    /**
     * Kind 1 is the feed ad, 2 the banner native ad and 3 the interstitial native ad.
     */
    public static void showNativeAd(final int kind, String pos) {
        NativePos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A kind outside 1 to 3 does nothing, though NativePos has already been replaced.
                if (kind == 1) {
                    feedAd.init(1);
                } else if (kind == 2) {
                    bannerNativeAd.init(1);
                } else if (kind == 3) {
                    interstitialNativeAd.init(1);
                }
            }
        });
    }

    public static void hideNativeAd(final int kind) {
        // When called from the main thread, as the tests do, runOnUiThread runs the Runnable at
        // once rather than posting it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (kind == 1) {
                    feedAd.hideNativeAdVance();
                } else if (kind == 2) {
                    bannerNativeAd.hideNativeAdVance();
                } else if (kind == 3) {
                    interstitialNativeAd.hideNativeAdVance();
                }
            }
        });
    }

    /**
     * Type 1 is the horizontal interstitial, any other type the interstitial video.
     */
    public static void showInterstitialAd(final int type, String pos) {
        InterPos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh object on each call, so one interstitial's state never carries into the
                // next; FullScreenAdTest shows type 1 closing with closeInterstitialAd() and type
                // 2 with closeInterstitialVideoAd().
                InterstitialActivity interstitialAd = new InterstitialActivity();
                interstitialAd.init(type);
                interstitialAd.setActivity(activity);
                interstitialAd.requestAd(true, true);
            }
        });
    }

    public static void showSmallInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SmallInterstitialActivity smallInterstitialAd = new SmallInterstitialActivity();
                smallInterstitialAd.init();
                smallInterstitialAd.setActivity(activity);
                smallInterstitialAd.requestAd(true, false);
            }
        });
    }

    public static void showVideoAd(String pos) {
        VideoPos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // init on the kept instance: per FullScreenAdTest, a second call plays the ad
                // preloaded by the first, even when nothing is served any more.
                rewardVideoAd.init();
            }
        });
    }
}
