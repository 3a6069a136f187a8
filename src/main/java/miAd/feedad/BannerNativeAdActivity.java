/*
 * Loads one native feed ad for the banner area, draws it into views looked up from
 * AdManager.activity, and hands its text and image to the game's JavaScript layer. init picks a
 * slot, binds the views and calls requestAd. The load callback either renders the first ad or, on
 * a first-slot error, hides the views and restarts init on the second slot. If the second slot
 * fails too, the error goes to MainActivity.umEvent and the script function loadNaFail runs with
 * code 2.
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

public class BannerNativeAdActivity {
    /**
     * Slot id used when init gets type 1; FEED_POS_ID2 serves type 2 and the fallback.
     */
    public static final String FEED_POS_ID = "3bac2d6de7f7f2b77b7ad87e6a54eb15";
    public static final String FEED_POS_ID2 = "73681cecf91e502314b94c4a348da90b";
    String imgUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";
    private MMAdFeed bmmAdFeed;
    private MutableLiveData<MMFeedAd> bmAd;
    private FrameLayout bmAdViewContainer;
    private ImageView bmAdContent;
    private ImageView bmCTAView;
    private MutableLiveData<MMAdError> bmAdError;
    /**
     * Current slot, 1 or 2; the load error handler reads it to choose between retrying and giving
     * up.
     */
    Integer idType=0;
    private int mSize = 0;
    /**
     * type must be 1 or 2 for bmmAdFeed to be assigned here, otherwise the previous feed object
     * stays. Each call creates new LiveData objects, so one returned earlier by getAd or
     * getAdError gets no further values.
     */
    public void init(int type) {
        idType=type;
        bmAd = new MutableLiveData<>();
        bmAdError = new MutableLiveData<>();
        if(idType==1){
            bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        }else if(idType==2){
            bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);
        }

        // findViewById returns null when the current layout lacks an id, which renderAd and
        // hideNativeAdVance check before touching the views.
        bmAdViewContainer = AdManager.activity.findViewById(R.id.view_bad_container);
        bmAdContent = AdManager.activity.findViewById(R.id.view_bad_view);
        bmCTAView = AdManager.activity.findViewById(R.id.view_bad_cta);

        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // Requests a single 240x240 ad; only the first list entry is used.
        adConfig.adCount = 1;
        bmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(final List<MMFeedAd> ads) {
                // A null or empty result only posts error code -100; it neither falls back nor
                // notifies the script.
                if (ads == null || ads.size() == 0) {
                    bmAdError.setValue(new MMAdError(-100));

                } else {
                    bmAd.setValue(ads.get(0));
                    onAdLoaded(ads.get(0));
                }

            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                bmAdError.setValue(adError);
                // Fall back to the second slot once; report the failure if that fails too
                if(idType==1){
                    // Hiding first clears the old views, then init(2) rebuilds state on
                    // FEED_POS_ID2; idType becomes 2, so a second failure ends in the else branch
                    // instead of looping.
                    hideNativeAdVance();
                    init(2);
                }else if(idType==2){
                    MainActivity.umEvent("native_event;banner原生拉取失败_"+AdManager.NativePos+"_"+adError.errorCode+"_"+adError.errorMessage);
                    layaair.game.browser.ConchJNI.RunJS("loadNaFail( 2)");
                }
            }
        });
    }
    private void onAdLoaded(MMFeedAd ad) {
        MainActivity.umEvent("native_event;拉取成功");
        renderAd(ad);
    }

    /**
     * Shows the views, registers them with the SDK ad, then stores title, description and brand
     * with null turned into "" and passes them with the first image URL to showNative.
     */
    private void renderAd(MMFeedAd ad) {
        if(bmAdViewContainer==null){
            return;
        }
        if(bmAdContent==null){
            return;
        }

        bmAdViewContainer.setVisibility(View.VISIBLE);
        bmAdContent.setVisibility(View.VISIBLE);

        // The content image is the clickable view; the CTA image goes in the creative list.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(bmAdContent);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(bmCTAView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        // bmAd holds the same object as ad, because onFeedAdLoaded sets it just before calling
        // onAdLoaded.
        bmAd.getValue().registerView(AdManager.activity, bmAdViewContainer, bmAdContent, clickViewList, creativeViewList, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
                MainActivity.umEvent("native_event;点击banner原生_"+AdManager.NativePos);

            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError error) {
                MainActivity.umEvent("native_event;banner原生显示失败_"+AdManager.NativePos+"_"+error.errorMessage);
                bmAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);

            }

            @Override
            public void onAdShown(MMFeedAd ad) {

            }

        }, null);
        titleText = ad.getTitle()!=null ? ad.getTitle() : "";
        descText = ad.getDescription()!=null ? ad.getDescription() : "";
        brandText = ad.getBrand()!=null ? ad.getBrand():"";
        // Without images the text fields are still stored, but showNative is not called.
        if(ad.getImageList().size()>0) {
            imgUrl = ad.getImageList().get(0).getUrl();
            // The last argument 2 matches the code this class passes to loadNaFail.
            layaair.game.browser.ConchJNI.RunJS("showNative('"+escapeJs(imgUrl)+"','"+escapeJs(brandText)+"','"+escapeJs(titleText)+"','"+escapeJs(descText)+"','"+2+"')");


        }
    }

    // Escapes a value for use inside a single-quoted JS string
    private static String escapeJs(String value) {
        // Backslashes are escaped first so those added for quotes and line breaks are not doubled;
        // for example it's becomes it\'s, and null becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Returns without change when either view was not found.
     */
    public void hideNativeAdVance() {
        if(bmAdViewContainer==null){
            return;
        }
        if(bmAdContent==null){
            return;
        }
        bmAdViewContainer.setVisibility(View.GONE);
        bmAdContent.setVisibility(View.GONE);
    }

    public MutableLiveData<MMFeedAd> getAd() {
        return bmAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return bmAdError;
    }
}
