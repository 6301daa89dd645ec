package com.calnedex.mcleanfaster;

/**
 * Preloads the native ad for the next screen, as NativeAdLoadDS does, in an instance of its own.
 */
public class NativeAdLoadAfter extends NativeAdLoadDS {
    /**
     * It has its own instance, so its ad and context stay apart from NativeAdLoadDS's.
     */
    private static final NativeAdLoadAfter instance = new NativeAdLoadAfter();

    public static NativeAdLoadAfter getInstance() {
        return instance;
    }
}
