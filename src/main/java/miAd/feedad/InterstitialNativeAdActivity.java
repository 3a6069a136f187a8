/*
 * Loads a native feed ad for the interstitial area, shows it in views found by id on
 * AdManager.activity, and forwards its image and texts to the game script via showNative. init
 * chooses slot 1 or 2, resets the LiveData holders, binds the views and starts requestAd. On a
 * slot-1 load error the views are hidden and init reruns with slot 2. A slot-2 error is reported
 * through MainActivity.umEvent and loadNaFail with code 3.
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

public class InterstitialNativeAdActivity {
    /**
     * Id requested for type 1; FEED_POS_ID2 covers type 2 and the retry.
     */
    public static final String FEED_POS_ID = "3bac2d6de7f7f2b77b7ad87e6a54eb15";
    public static final String FEED_POS_ID2 = "73681cecf91e502314b94c4a348da90b";
    String imgUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";
    private MMAdFeed inmmAdFeed;
    private MutableLiveData<MMFeedAd> inmAd;
    private FrameLayout inmAdViewContainer;
    private ImageView inmAdContent;
    private ImageView inmCTAView;
    private MutableLiveData<MMAdError> inmAdError;
    /**
     * Slot in use, 1 or 2; onFeedAdLoadError uses it to decide between retry and report.
     */
    Integer idType=0;
    private int mSize = 0;
    /**
     * inmmAdFeed is only assigned for type 1 or 2. New LiveData holders are made on each call, so
     * ones obtained earlier through the getters stop receiving values.
     */
    public void init(int type) {
        idType=type;
        inmAd = new MutableLiveData<>();
        inmAdError = new MutableLiveData<>();
        if(idType==1){
            inmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        }else if(idType==2){
            inmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);
        }

        // renderAd and hideNativeAdVance use these views without null checks, so the layout must
        // contain all three ids.
        inmAdViewContainer = AdManager.activity.findViewById(R.id.view_inad_container);
        inmAdContent = AdManager.activity.findViewById(R.id.view_inad_view);
        inmCTAView = AdManager.activity.findViewById(R.id.view_inad_cta);

        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // A single 240x240 ad is asked for; just the first one is rendered.
        adConfig.adCount = 1;
        inmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(final List<MMFeedAd> ads) {
                // A null or empty list sets error -100 only, with no slot-2 retry and no
                // loadNaFail call.
                if (ads == null || ads.size() == 0) {
                    inmAdError.setValue(new MMAdError(-100));

                } else {
                    inmAd.setValue(ads.get(0));
                    onAdLoaded(ads.get(0));
                }

            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                inmAdError.setValue(adError);

                // Fall back to the second slot once; report the failure if that fails too
                if(idType==1){
                    // init(2) rebuilds the feed on the second slot after the views are hidden;
                    // idType is then 2, so another failure is reported instead of retried.
                    hideNativeAdVance();
                    init(2);
                }else if(idType==2){
                    MainActivity.umEvent("native_event;拉取失败_"+AdManager.NativePos+"_"+adError.errorCode+"_"+adError.errorMessage);
                    layaair.game.browser.ConchJNI.RunJS("loadNaFail( 3)");
                }
            }
        });
    }
    private void onAdLoaded(MMFeedAd ad) {
        MainActivity.umEvent("native_event;拉取成功");
        renderAd(ad);
    }

    /**
     * Shows the views, registers them with the SDK ad, stores the texts with null as "" and passes
     * them with the first image URL to showNative.
     */
    private void renderAd(MMFeedAd ad) {
        inmAdViewContainer.setVisibility(View.VISIBLE);
        inmAdContent.setVisibility(View.VISIBLE);

        List<View> clickViewList = new ArrayList<>();
        // Clicks are bound to the content image; the CTA image is passed as creative view.
        clickViewList.add(inmAdContent);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(inmCTAView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        // inmAd holds the ad passed in, set by onFeedAdLoaded just before onAdLoaded.
        inmAd.getValue().registerView(AdManager.activity, inmAdViewContainer, inmAdContent, clickViewList, creativeViewList, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
                MainActivity.umEvent("native_event;点击插屏原生_"+AdManager.NativePos);

            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                MainActivity.umEvent("native_event;显示失败_"+AdManager.NativePos+"_"+error.errorMessage);
                inmAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);

            }

            @Override
            public void onAdShown(MMFeedAd ad) {

            }

        }, null);
        titleText = ad.getTitle()!=null ? ad.getTitle() : "";
        descText = ad.getDescription()!=null ? ad.getDescription() : "";
        brandText = ad.getBrand()!=null ? ad.getBrand():"";
        // With an empty image list only the text fields change; showNative is skipped.
        if(ad.getImageList().size()>0) {
            imgUrl = ad.getImageList().get(0).getUrl();
            // The last argument 3 is the code this class also gives loadNaFail.
            layaair.game.browser.ConchJNI.RunJS("showNative('" + escapeJs(imgUrl) + "','" + escapeJs(brandText) + "','" + escapeJs(titleText) + "','" + escapeJs(descText) + "','" + 3 + "')");

        }
    }

    // Escapes a value for use inside a single-quoted JS string
    private static String escapeJs(String value) {
        // Backslashes go first so the ones added before quotes and line breaks stay single; it's
        // turns into it\'s and null into the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void hideNativeAdVance() {
        inmAdViewContainer.setVisibility(View.GONE);
        inmAdContent.setVisibility(View.GONE);
    }
    public MutableLiveData<MMFeedAd> getAd() {
        return inmAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return inmAdError;
    }
}
