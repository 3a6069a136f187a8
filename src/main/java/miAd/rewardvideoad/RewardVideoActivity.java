/*
 * Drives one rewarded video at a time through the mediation SDK and reports playback, reward and
 * errors to the game script. Two entry paths share mAd, mAdError, mAdRewardVideo and the isPreLoad
 * flag. preLoadRewardVideo builds everything and loads with a listener that only stores the ad and
 * sets isPreLoad. init either shows that stored ad or, with nothing preloaded, builds everything
 * and loads with a listener that shows the ad as soon as it arrives. showRewardVideo attaches the
 * interaction listener and shows the ad; on close the ad is destroyed, the script gets onCallVideo
 * with whether onAdReward fired, and the next ad is preloaded.
 */
package miAd.rewardvideoad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.MainActivity;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class RewardVideoActivity {

    private final static String TAG = RewardVideoActivity.class.getSimpleName();

    private static String AD_PORTRAIT_TAG_ID = "YOUR_REWARD_VIDEO_AD_TAG_ID";

    private MutableLiveData<MMRewardVideoAd> mAd;
    private MutableLiveData<MMAdError> mAdError;

    private MMAdRewardVideo mAdRewardVideo;
    private Activity mActivity;

    /**
     * Rebuilt by both loadRewardVideo and preLoadRewardVideo; requestAd passes whichever was built
     * last.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;

    /**
     * True only from a successful preload callback until the next init, which clears it before
     * showing.
     */
    private Boolean isPreLoad = false;

    /**
     * With a preloaded ad it shows that ad at once. Otherwise the order matters: the holders and
     * the ad object come first, then the activity, then loadRewardVideo, so the listener exists
     * when requestAd passes it to load.
     */
    public void init() {
        System.out.println("mediation ，视频广告初始化");
        if (isPreLoad) {
            isPreLoad = false;
            showRewardVideo();
        } else {
            mAd = new MutableLiveData<>();
            mAdError = new MutableLiveData<>();
            //初始化广告对象
            mAdRewardVideo = new MMAdRewardVideo(AdManager.activity.getApplication(), AD_PORTRAIT_TAG_ID);
            mAdRewardVideo.onCreate();
            setActivity(AdManager.activity);
            loadRewardVideo();
            requestAd(true);
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * Only builds the immediate-show listener; the load itself is started by requestAd.
     */
    public void loadRewardVideo() {
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    // mAd is filled before showRewardVideo, which reads the ad through getAd().
                    mAd.setValue(ad);
                    showRewardVideo();
                    MainActivity.umEvent("video_event;拉取成功");
                } else {
                    // A null ad counts as a failure: code -100 goes to mAdError, the script gets
                    // onVideoError and a short toast appears.
                    mAdError.setValue(new MMAdError(-100));
                    ConchJNI.RunJS("onVideoError()");
                    Toast.makeText(AdManager.activity, "视频播放失败", Toast.LENGTH_SHORT).show();
                    MainActivity.umEvent("video_event;播放失败_"+AdManager.VideoPos);
                    System.out.println("mediation ，视频广告加载失败0000000000");
                }

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError adError) {
                mAdError.setValue(adError);
                // destroyRewardVideo acts only if mAd still holds an ad.
                destroyRewardVideo();
                ConchJNI.RunJS("onVideoError()");
                Toast.makeText(AdManager.activity, "视频播放失败", Toast.LENGTH_SHORT).show();

                MainActivity.umEvent("video_event;拉取失败_"+AdManager.VideoPos+"_"+adError.errorCode+"_"+adError.errorMessage);
            }

        };
    }

    /**
     * Replaces the holders and the ad object with new ones, then loads with a listener that keeps
     * the ad for the next init instead of showing it.
     */
    public void preLoadRewardVideo() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        //初始化广告对象
        mAdRewardVideo = new MMAdRewardVideo(AdManager.activity.getApplication(), AD_PORTRAIT_TAG_ID);
        mAdRewardVideo.onCreate();
        setActivity(AdManager.activity);

        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    mAd.setValue(ad);
                    MainActivity.umEvent("video_event;拉取成功");
                    // The flag is set after the ad is stored, so init's show path finds mAd
                    // filled.
                    isPreLoad = true;

                } else {
                    // The preload failure paths differ from init's: a null ad gets a toast but no
                    // onVideoError, while a load error gets onVideoError but no toast.
                    mAdError.setValue(new MMAdError(-100));

                    Toast.makeText(AdManager.activity, "视频播放失败", Toast.LENGTH_SHORT).show();
                    System.out.println("mediation ，视频广告加载失败11111");
                    MainActivity.umEvent("video_event;播放失败_"+AdManager.VideoPos);

                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError adError) {
                mAdError.setValue(adError);
                destroyRewardVideo();

                System.out.println("mediation ，视频广告加载失败222222");
                MainActivity.umEvent("video_event;拉取失败_"+AdManager.VideoPos+"_"+adError.errorCode+"_"+adError.errorMessage);
                ConchJNI.RunJS("onVideoError()");

            }

        };

        requestAd(true);

    }

    public void requestAd(Boolean isHor) {
        MMAdConfig request = new MMAdConfig();
        request.supportDeeplink = true;
        request.imageHeight = 1920;
        request.imageWidth = 1080;
        request.viewWidth = 1080;
        request.viewHeight = 1920;
        // The reward count, reward name and user id go into the request with the fixed 1080x1920
        // portrait size.
        request.rewardCount = 5;
        request.rewardName = "金币";
        request.userId = "test1234";
        request.setRewardVideoActivity(mActivity);

        // mRewardVideoAdListener must already have been built by loadRewardVideo or
        // preLoadRewardVideo, because the field is passed exactly as it stands.
        mAdRewardVideo.load(request, mRewardVideoAdListener);

    }

    /**
     * Requires mAd to hold an ad. A new listener is attached on every call, so each showing starts
     * with its own rewarded flag set to false; the ad is then shown in mActivity.
     */
    public void showRewardVideo() {

        // 注册广告行为监听器
        getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // Set by onAdReward, so a video closed before its end earns nothing.
            private boolean rewarded = false;

            @Override

            public void onAdVideoComplete(MMRewardVideoAd ad) {
                // 不用理会
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                MainActivity.umEvent("video_event;播放成功_"+AdManager.VideoPos);

            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // This event is logged on every close, whether or not the video reached its end.
                MainActivity.umEvent("video_event;视频播完关闭_"+AdManager.VideoPos);

                // 监听广告关闭并且用户操作行为已经结束
                destroyRewardVideo();

                // The script is told on every close whether onAdReward came first.
                ConchJNI.RunJS("onCallVideo(" + rewarded + ")");
                // Preloading right after close lets the next init show at once if that load has
                // finished; otherwise isPreLoad is still false and init starts its own load,
                // replacing the objects built here.
                preLoadRewardVideo();
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                // 奖励情况：可从 MMAdReward 对象中获取
                rewarded = true;
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                MainActivity.umEvent("video_event;点击视频_"+AdManager.VideoPos);
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                // Playback errors notify the script but neither destroy the ad nor start a
                // preload, unlike onAdClosed.
                ConchJNI.RunJS("onVideoError()");

                System.out.println("mediation ，视频广告加载失败3333");
                MainActivity.umEvent("video_event;播放失败_"+AdManager.VideoPos+"_"+error.errorCode+"_"+error.errorMessage);

            }
        });
        // 显示广告
        getAd().getValue().showAd(mActivity);
    }

    /**
     * Destroys the ad currently in mAd, if any; mAd keeps the reference afterwards.
     */
    public void destroyRewardVideo() {
        MMRewardVideoAd ad = getAd().getValue();
        if (ad != null) {
            ad.destroy();
        }

    }
}
