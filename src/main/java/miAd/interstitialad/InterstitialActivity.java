/*
 * Loads and shows one full-screen interstitial through the mediation SDK and reports the outcome
 * to the game script through ConchJNI.RunJS. init must run first: it creates the LiveData holders
 * and mHorInterstitialAd, picking its tag id by the given type. requestAd builds a portrait
 * request bound to mActivity and loads through the ad object chosen by its two flags. The load
 * listener stores the ad in mAd and mAds, and addLis attaches the interaction listener and shows
 * the ad at once. On close the ad is destroyed and adType decides which close function the script
 * runs.
 */
package miAd.interstitialad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import demo.MainActivity;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class InterstitialActivity {

    private static String TAG = InterstitialActivity.class.getSimpleName();

    /**
     * Carries the loaded ad from the load callback to addLis, which reads it back through getAd;
     * onAdShown resets it to null.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;
    private MutableLiveData<MMAdError> mAdError;

    /**
     * Set together with mAd on load but never cleared in this class, so destroyInterstitialAd
     * still reaches the ad after onAdShown has emptied mAd.
     */
    private MMFullScreenInterstitialAd mAds = null;

    // mediation Id
    private static String HRO_AD_TAG_ID = "YOUR_INTERSTITIAL_AD_TAG_ID";

    private static String VER_AD_TAG_ID = "YOUR_INTERSTITIAL_AD_TAG_ID";

    private MMAdFullScreenInterstitial mHorInterstitialAd;
    private MMAdFullScreenInterstitial mVerInterstitialAd;
    private MMAdFullScreenInterstitial mHroFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private Activity mActivity;

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;

    /**
     * A value of 1 selects the horizontal tag id, the failure call to the script on load error and
     * closeInterstitialAd; any other value selects the video tag id and closeInterstitialVideoAd.
     */
    private int adType;

    public void init(int type) {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        adType = type;

        //初始化广告对象
        if (adType == 1) {
            mHorInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), "YOUR_HORIZONTAL_INTERSTITIAL_AD_TAG_ID");
        } else {
            mHorInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), "YOUR_INTERSTITIAL_VIDEO_AD_TAG_ID");
        }
        // onCreate is called on the ad object before any load goes through it.
        mHorInterstitialAd.onCreate();

    }

    public MutableLiveData<MMFullScreenInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call replaces the load listener, so only the latest request's callbacks fire for that
     * load. init creates only mHorInterstitialAd, which is used when isHor and isHro are both
     * true. The branch with isHor false and isHro true also calls addLis as soon as load returns,
     * so it shows whatever mAd holds at that moment.
     */
    public void requestAd(Boolean isHor, Boolean isHro) {
        //定义全屏插屏广告监听器
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad is treated as a failure: code -100 goes to mAdError and nothing is
                // shown. The success event below is logged in both cases.
                if (ad == null) {
                    mAdError.setValue(new MMAdError(-100));

                } else {
                    // mAd must be set before addLis, because addLis reads the ad back through
                    // getAd().
                    mAd.setValue(ad);
                    mAds = ad;
                    addLis();
                }
                MainActivity.umEvent("interad_event;拉取成功");
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                // The event joins the position, the error code and the message with underscores;
                // for example, position 2 and code 300 end the string with _2_300_ followed by the
                // message.
                MainActivity.umEvent("interad_event;拉取失败_"+AdManager.InterPos+"_"+adError.errorCode+"_"+adError.errorMessage);

                // Only type 1 tells the script that the load failed, passing the position as a
                // quoted string argument; nothing is posted to mAdError on this path.
                if (adType == 1) {
                    ConchJNI.RunJS("loadInterstitialAdFail('" + AdManager.InterPos + "')");
                }

            }

        };
        // 广告请求参数request
        MMAdConfig request = new MMAdConfig();
        // The request always asks for a 1080x1920 portrait image and view, whatever the flags are.
        request.supportDeeplink = true;
        request.imageHeight = 1920;
        request.imageWidth = 1080;
        request.viewWidth = 1080;
        request.viewHeight = 1920;

        // The activity from setActivity is attached here and later used by showAd, so setActivity
        // must be called before requestAd.
        request.setInsertActivity(mActivity);


        if (!isHor) {
            if (isHro) {
                mHroFullScreenInterstitialAd.load(request, mFullScreenInterstitialAdListener);
                addLis();
            } else {
                mVerFullScreenInterstitialAd.load(request, mFullScreenInterstitialAdListener);
            }
        } else {
            if (isHro) {
                mHorInterstitialAd.load(request, mFullScreenInterstitialAdListener);
            } else {
                mVerInterstitialAd.load(request, mFullScreenInterstitialAdListener);
            }
        }
    }

    /**
     * Must only run while mAd holds an ad, because it dereferences getAd().getValue() twice. The
     * listener is attached before showAd so that the shown and closed events are caught.
     */
    public void addLis() {
        // 注册广告行为监听器
        getAd().getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                MainActivity.umEvent("interad_event;点击插屏_"+AdManager.InterPos);
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                // 不用理会
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // mAd is cleared once the ad is shown, so a later addLis needs a fresh load. mAds
                // keeps the reference for destroyInterstitialAd.
                getAd().setValue(null);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // 监听广告关闭并且用户操作行为已经结束
                destroyInterstitialAd();

                // The close is reported only after the ad has been destroyed.
                if (adType == 1) {
                    ConchJNI.RunJS("closeInterstitialAd()");
                } else {
                    ConchJNI.RunJS("closeInterstitialVideoAd()");
                }

            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                // Render failure calls the script without the position argument that the
                // load-error path passes.
                ConchJNI.RunJS("loadInterstitialAdFail()");
                MainActivity.umEvent("interad_event;显示失败_"+AdManager.InterPos);
            }
        });
        // 显示广告
        getAd().getValue().showAd(mActivity);
    }

    /**
     * Does nothing until a load has succeeded; mAds is not reset after destroy.
     */
    public void destroyInterstitialAd() {
        if (mAds != null) {
            mAds.onDestroy();
        }
    }
}
