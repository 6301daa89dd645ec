// Stand-in for Facebook Audience Network's banner AdView: an empty view. No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Nothing to fetch; the banner stays empty. */
    public void loadAd() {
    }
}
