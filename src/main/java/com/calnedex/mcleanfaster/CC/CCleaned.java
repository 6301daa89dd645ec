/*
 * Result screen after a cache clean, showing a fading shield image, a native ad and a home button.
 * onCreate first uses the ad already held by the NativeAdLoadDS instance and fills the
 * ly_ntvfb_cclean layout from it; when none is held, showNativeAd requests a new ad and fills the
 * same layout once it loads. Both the home button and the back key jump to MainActivity with the
 * stack above it cleared and finish this screen.
 */
package com.calnedex.mcleanfaster.CC;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calnedex.mcleanfaster.MainActivity;
import com.calnedex.mcleanfaster.NativeAdLoadDS;
import com.calnedex.mcleanfaster.R;

import java.util.ArrayList;
import java.util.List;

public class CCleaned extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btnhome,btnmore;
    ImageView Circle;
    Animation CircleAnimation;
    private LinearLayout nativeAdContainer;
    /**
     * Set in onAdLoaded to the inflated ad layout.
     */
    private LinearLayout adView;
    /**
     * Kept in a field so the load listener can read the ad's texts and icon after loadAd returns.
     */
    private NativeAd nativeAd;
    /**
     * Time of the last accepted tap, used to drop taps less than 1000 ms apart.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccleaned);
        LinearLayout nativeAdContaincclean = (LinearLayout) findViewById(R.id.ntv_fb_cclean);
        NativeAd nativeAdcclean = NativeAdLoadDS.getInstance().getNativeAd();
        if (nativeAdcclean != null) {
            // Inflating with a parent and no attach flag attaches the layout to
            // nativeAdContaincclean and returns that container, so the cast and the finds below
            // work on the container.
            LinearLayout nativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.ly_ntvfb_cclean, nativeAdContaincclean);
            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.ntv_adicon_cclean);
            NativeAd.Image adIcon = nativeAdcclean.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.ntvad_media_cclean);
            nativeAdMedia.setNativeAd(nativeAdcclean);
            // The AdChoices slot is found in the activity layout, not in the inflated ad unit.
            LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.adchoices_cclean);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAdcclean, true);
            adChoicesContainer.addView(adChoicesView);
            TextView titleView = (TextView)nativeAdUnit.findViewById(R.id.ntv_adtitl_cclean);
            titleView.setText(nativeAdcclean.getAdTitle());
            TextView txbody = (TextView)nativeAdUnit.findViewById(R.id.ntv_adbody_cclean);
            txbody.setText(nativeAdcclean.getAdBody());
            Button button = (Button) nativeAdUnit.findViewById(R.id.ntv_btn_cclean);
            button.setText(nativeAdcclean.getAdCallToAction());
            LinearLayout MainLayout = (LinearLayout) nativeAdUnit.findViewById(R.id.ntv_mainly_cclean);
            // Only the main ad area and the call-to-action button take clicks; both are registered
            // together with the whole unit.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);
            nativeAdcclean.registerViewForInteraction(nativeAdUnit, clickableViews);
        } else {
            // No ad is held, so one is requested now, and the container stays empty until it
            // loads.
            showNativeAd();
        }
        Circle=(ImageView)findViewById(R.id.img_circle_ccleaned);
        Circle.setImageResource(R.drawable.circle_of_sheild_png);
        CircleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        // fade_anim starts on the shield image as soon as the screen is built.
        Circle.startAnimation(CircleAnimation);
        btnhome =(LinearLayout)findViewById(R.id.btn_home_ccleaned);
        btnhome.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are ignored, so a quick double tap cannot
        // start MainActivity twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_home_ccleaned:
                Intent intent = new Intent(CCleaned.this, MainActivity.class);
                // CLEAR_TOP removes the screens above an existing MainActivity, so back from home
                // does not lead through the cleaning screens again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back triggers the same jump home as the button; the key event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CCleaned.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and loads a new ad; all view work waits for onAdLoaded, while onError does nothing,
     * leaving the container empty on a failed load.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError (Ad ad, AdError error){

            }
            @Override
            public void onAdLoaded (Ad ad){
                nativeAdContainer = (LinearLayout) findViewById(R.id.ntv_fb_cclean);
                LayoutInflater inflater = LayoutInflater.from(CCleaned.this);
                // Inflated with attachToRoot false, so it takes the container's layout params but
                // must be added by hand on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_cclean, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.ntv_adicon_cclean);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ntv_adtitl_cclean);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ntvad_media_cclean);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.ntv_adbody_cclean);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.ntv_btn_cclean);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.adchoices_cclean);
                AdChoicesView adChoicesView = new AdChoicesView(CCleaned.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                LinearLayout MainLayout = (LinearLayout) adView.findViewById(R.id.ntv_mainly_cclean);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);
                // This path registers the whole container, not just the inflated unit, with the
                // main area and button as the clickable views.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked (Ad ad){

            }

            @Override
            public void onLoggingImpression (Ad ad){

            }
        });
        nativeAd.loadAd();
    }
}
