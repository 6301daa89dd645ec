package com.calnedex.mcleanfaster;

/**
 * Preloads the native ad for the next screen, as NativeAdLoadDS does, in an instance of its own.
 */
public class NativeAdLoadSD extends NativeAdLoadDS {
    /**
     * It has its own instance, so its ad and context stay apart from NativeAdLoadDS's.
     */
    private static final NativeAdLoadSD instance = new NativeAdLoadSD();

    public static NativeAdLoadSD getInstance() {
        return instance;
    }
}
