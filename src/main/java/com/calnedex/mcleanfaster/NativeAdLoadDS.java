package com.calnedex.mcleanfaster;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Preloads one native ad so the next screen can show it at once. NativeAdLoadSD and
 * NativeAdLoadAfter reuse this logic, each with its own instance.
 */
public class NativeAdLoadDS {
    private static final NativeAdLoadDS instance = new NativeAdLoadDS();
    private Context context;
    private NativeAd nativeAd;

    /**
     * Protected so NativeAdLoadSD and NativeAdLoadAfter can extend this, each with one static
     * instance.
     */
    protected NativeAdLoadDS() {
    }

    public static NativeAdLoadDS getInstance() {
        return instance;
    }

    /**
     * Must be set before loadAd, which passes it to the NativeAd.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The ad is kept only once it has loaded, so getNativeAd() returns null until then.
     */
    public void loadAd(String placementId) {
        final NativeAd ad = new NativeAd(context, placementId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad a, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad a) {
                // Only a loaded ad replaces the field; after an error the previous ad, or null,
                // stays.
                nativeAd = ad;
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
            }
        });
        ad.loadAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
