// Stand-in for Facebook Audience Network's MediaView: an empty view usable in layouts.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in ad has no media, so nothing is shown. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
