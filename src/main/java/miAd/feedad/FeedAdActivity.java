/*
 * Requests a native feed ad for the main ad area, renders it into views found by id in
 * AdManager.activity, and calls the game script's showNative with its image and texts. init sets
 * the slot, builds fresh LiveData holders, finds the views and calls requestAd. A load error on
 * slot 1 hides the views and reruns init with slot 2. A second error is passed to
 * MainActivity.umEvent and to loadNaFail with code 1.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fl.net.superhunter.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;

import miAd.AdManager;

/**
 * 信息流广告
 */
public class FeedAdActivity {
    /**
     * Id loaded for type 1; FEED_POS_ID2 is loaded for type 2 and after a slot-1 error.
     */
    public static final String FEED_POS_ID = "3bac2d6de7f7f2b77b7ad87e6a54eb15";
    public static final String FEED_POS_ID2 = "73681cecf91e502314b94c4a348da90b";
    String imgUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";
    private MMAdFeed mmAdFeed;
    private MutableLiveData<MMFeedAd> mAd;
    private FrameLayout mAdViewContainer;
    private MutableLiveData<MMAdError> mAdError;
    private int mSize = 0;
    private ImageView mAdContent;
    private ImageView mCTAView;
    /**
     * Which slot is in use, 1 or 2; the load error branch depends on it.
     */
    Integer idType=0;
    /**
     * Only types 1 and 2 assign mmAdFeed; any other value leaves the earlier feed in place. The
     * LiveData holders are replaced on every call, so observers of earlier ones see no later
     * results.
     */
    public void init(int type) {
        idType=type;
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        if(idType==1){
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        }else if(idType==2){
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);
        }
        // These may be null if the layout has no such ids; renderAd and hideNativeAdVance test for
        // that.
        mAdViewContainer=AdManager.activity.findViewById(R.id.view_ad_container);
        mAdContent = AdManager.activity.findViewById(R.id.view_ad_view);
        mCTAView = AdManager.activity.findViewById(R.id.view_ad_cta);
        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // One ad at 240x240 is requested; renderAd only ever reads index 0.
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(final List<MMFeedAd> ads) {
                // An empty or null list posts error -100 only, without falling back to slot 2 or
                // calling loadNaFail.
                if (ads == null ||  ads.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));

                } else {
                    mAd.setValue(ads.get(0));
                    onAdLoaded(ads.get(0));
                }

            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                System.out.println("mediation ，原生广告加载出错1"+adError);
                mAdError.setValue(adError);
                // Fall back to the second slot once; report the failure if that fails too
                if(idType==1){
                    // After hiding, init(2) swaps in the second slot and loads again; with idType
                    // now 2, a further failure reports instead of retrying, so at most two loads
                    // follow one init(1).
                    hideNativeAdVance();
                    init(2);
                }else if(idType==2){
                    MainActivity.umEvent("native_event;拉取失败_"+AdManager.NativePos+"_"+adError.errorCode+"_"+adError.errorMessage);
                    layaair.game.browser.ConchJNI.RunJS("loadNaFail( 1)");
                }
            }
        });
    }
    private void onAdLoaded(MMFeedAd ad) {
        MainActivity.umEvent("native_event;拉取成功");
        renderAd(ad);
    }

    /**
     * Makes the views visible, registers them with the SDK, then copies title, description and
     * brand with null mapped to "" and sends them with the first image URL to showNative.
     */
    private void renderAd(MMFeedAd ad) {
        if(mAdViewContainer==null){
            return;
        }
        if(mAdContent==null){
            return;
        }


        mAdViewContainer.setVisibility(View.VISIBLE);
        mAdContent.setVisibility(View.VISIBLE);

        List<View> clickViewList = new ArrayList<>();
        // The content image is the view registered for clicks; the CTA image is registered as
        // creative view.
        clickViewList.add(mAdContent);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCTAView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        // mAd was set to this same ad in onFeedAdLoaded right before onAdLoaded ran.
        mAd.getValue().registerView(AdManager.activity, mAdViewContainer, mAdContent, clickViewList, creativeViewList, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
                MainActivity.umEvent("native_event;点击原生_"+AdManager.NativePos);

            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                MainActivity.umEvent("native_event;显示失败_"+AdManager.NativePos+"_"+error.errorMessage);

                mAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);

            }

            @Override
            public void onAdShown(MMFeedAd ad) {

            }

        }, null);
        titleText = ad.getTitle()!=null ? ad.getTitle() : "";
        descText = ad.getDescription()!=null ? ad.getDescription() : "";
        brandText = ad.getBrand()!=null ? ad.getBrand():"";
        // An ad without images still fills the text fields but triggers no showNative call.
        if(ad.getImageList().size()>0) {
            imgUrl = ad.getImageList().get(0).getUrl();
            // The trailing 1 is the same code this class sends to loadNaFail.
            layaair.game.browser.ConchJNI.RunJS("showNative('" + escapeJs(imgUrl) + "','" + escapeJs(brandText) + "','" + escapeJs(titleText) + "','" + escapeJs(descText) + "','" + 1 + "')");
        }
    }

    // Escapes a value for use inside a single-quoted JS string
    private static String escapeJs(String value) {
        // Escaping backslashes before adding new ones keeps them from being doubled; a value like
        // a'b becomes a\'b, and a null value becomes null as text.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void hideNativeAdVance() {

        // Does nothing if either view lookup in init returned null.
        if(mAdViewContainer==null){
            return;
        }
        if(mAdContent==null){
            return;
        }
        mAdViewContainer.setVisibility(View.GONE);
        mAdContent.setVisibility(View.GONE);
    }


    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

}
