// Stand-in for the ad mediation SDK's feed ad slot (not the SDK): a load gets the list of ads
// that the run put in for the tag ID, or a load error.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.ServedAds;

import java.util.List;

public class MMAdFeed {

    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        ServedAds.load(tagId, listener::onFeedAdLoaded, listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {

        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
