// Stand-in for the ad mediation SDK's feed ad (not the SDK): its texts and image URL as the run
// made it. registerView shows its title in the container, in a view made with the given context,
// and passes clicks on the click views on; an ad with a showError reports that instead.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    public MMAdError showError;

    private final String title;
    private final String description;
    private final String brand;
    private final List<Image> images;

    public MMFeedAd(String title, String description, String brand, String imageUrl) {
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.images = Collections.singletonList(new Image(imageUrl));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public List<Image> getImageList() {
        return images;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        if (showError != null) {
            listener.onAdError(this, showError);
            return;
        }
        container.removeView(container.findViewWithTag(MMFeedAd.class));
        TextView text = new TextView(context);
        text.setTag(MMFeedAd.class);
        text.setText(title);
        container.addView(text);
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface FeedAdInteractionListener {

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
