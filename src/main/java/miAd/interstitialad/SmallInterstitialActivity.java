/*
 * Loads and shows one full-screen interstitial from a single fixed tag id, with one close callback
 * to the game script and no event logging. init creates the LiveData holders and
 * mVerInterstitialAd, which requestAd uses when isHor is true and isHro is false. A successful
 * load stores the ad in mAd and mAds, and addLis immediately attaches an interaction listener and
 * shows the ad in mActivity. Load errors and null ads are only posted to mAdError. On close the ad
 * is destroyed and the script runs closeInterstitialAd.
 */
package miAd.interstitialad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class SmallInterstitialActivity {

    private static String TAG = SmallInterstitialActivity.class.getSimpleName();

    /**
     * Filled by the load callback and read by addLis; onAdShown sets it back to null.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;
    private MutableLiveData<MMAdError> mAdError;

    /**
     * Keeps the loaded ad after mAd is emptied, and is the only reference destroyInterstitialAd
     * uses.
     */
    private MMFullScreenInterstitialAd mAds = null;


    /**
     * Tag id of the single ad object that init creates.
     */
    private static String VER_AD_TAG_ID = "YOUR_INTERSTITIAL_AD_TAG_ID";

    private MMAdFullScreenInterstitial mHorInterstitialAd;
    private MMAdFullScreenInterstitial mVerInterstitialAd;
    private MMAdFullScreenInterstitial mHroFullScreenInterstitialAd;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private Activity mActivity;

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;

    /**
     * Must run before requestAd, because the load listener writes into mAd and mAdError and the
     * load goes through the object built here.
     */
    public void init() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();

        //初始化广告对象
        mVerInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), VER_AD_TAG_ID);
        mVerInterstitialAd.onCreate();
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
     * Each call replaces the listener field before loading. The branch with isHor false and isHro
     * false also calls addLis right after load returns, so it reads mAd as it stands at that
     * moment rather than waiting for the callback.
     */
    public void requestAd(Boolean isHor, Boolean isHro) {
        //定义全屏插屏广告监听器
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad posts code -100 to mAdError, and nothing is shown.
                if (ad == null) {
                    mAdError.setValue(new MMAdError(-100));

                } else {
                    // mAd must hold the ad before addLis runs, since addLis reads it through
                    // getAd().
                    mAd.setValue(ad);
                    mAds = ad;
                    addLis();
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                // Unlike the null case, the SDK's own error object is posted unchanged, and the
                // script is not told.
                mAdError.setValue(adError);

            }

        };
        // 广告请求参数request
        MMAdConfig request = new MMAdConfig();
        // The request is a fixed 1080x1920 portrait size for every flag combination.
        request.supportDeeplink = true;
        request.imageHeight = 1920;
        request.imageWidth = 1080;
        request.viewWidth = 1080;
        request.viewHeight = 1920;

        // showAd in addLis uses the same mActivity, so setActivity must come first.
        request.setInsertActivity(mActivity);


        if (!isHor) {
            if (isHro) {
                mHroFullScreenInterstitialAd.load(request, mFullScreenInterstitialAdListener);
            } else {
                mVerFullScreenInterstitialAd.load(request, mFullScreenInterstitialAdListener);
                addLis();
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
     * Requires mAd to hold an ad: it attaches the listener first and then shows, so the shown and
     * closed events reach this listener.
     */
    public void addLis() {
        // 注册广告行为监听器
        getAd().getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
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
                // Clearing mAd on show means each display needs a new load. mAds still holds the
                // ad for destroyInterstitialAd.
                getAd().setValue(null);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // 监听广告关闭并且用户操作行为已经结束
                destroyInterstitialAd();
                // The script is told only after destroyInterstitialAd has run on mAds.
                ConchJNI.RunJS("closeInterstitialAd()");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {


            }
        });
        // 显示广告
        getAd().getValue().showAd(mActivity);
    }

    /**
     * Acts only after a successful load has set mAds; the field keeps its value after destroy.
     */
    public void destroyInterstitialAd() {
        if (mAds != null) {
            mAds.onDestroy();
        }
    }
}
