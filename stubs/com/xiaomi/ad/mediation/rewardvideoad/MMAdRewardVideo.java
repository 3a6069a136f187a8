// Stand-in for the ad mediation SDK's reward video slot (not the SDK): a load gets the ad that the
// run put in for the tag ID, or a load error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.ServedAds;

public class MMAdRewardVideo {

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        ServedAds.load(tagId, listener::onRewardVideoAdLoaded, listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
