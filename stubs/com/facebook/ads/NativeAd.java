// Stand-in for Facebook Audience Network's NativeAd: always fills with a plain stand-in ad. No network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;

    /** The ad's icon; here a plain solid placeholder. */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Always fills: onAdLoaded is posted to the main thread. */
    public void loadAd() {
        // Always reports onAdLoaded, never onError, unlike the real ad's network fetch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Test ad";
    }

    public String getAdBody() {
        return "This is a stand-in ad.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    /** Shows the icon as a solid grey square. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    /** Plain stand-in: the ad's views are not wired to anything. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
