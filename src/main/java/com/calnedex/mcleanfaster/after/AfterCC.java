/*
 * Shows a result screen after a cleaning, boosting or risk check. It picks its message from
 * whichever intent extra is set and shows a native Facebook ad. The ad comes from the preloaded
 * NativeAdLoadAfter singleton, or is requested fresh when none is ready. It starts preloading the
 * ad for the SD screen. The on-screen back button and the back key both return to SDActivity,
 * clearing activities above it.
 */
package com.calnedex.mcleanfaster.after;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calnedex.mcleanfaster.NativeAdLoadAfter;
import com.calnedex.mcleanfaster.NativeAdLoadSD;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.RB.RBProActi;
import com.calnedex.mcleanfaster.SDActivity;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterCC extends AppCompatActivity
{

    /**
     * Result message label; it must be assigned before detectActivities runs, which writes into
     * it.
     */
    TextView junk;
    LinearLayout BtnBack;
    /**
     * Used only on the fallback path; it is set in showNativeAd and read inside onAdLoaded.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_cc);



        LinearLayout nativeAdContainafter = (LinearLayout) findViewById(R.id.ntv_fb_aftercc);
        NativeAd nativeAdafter = NativeAdLoadAfter.getInstance().getNativeAd();
        if (nativeAdafter != null)
        {

            // inflate with a root attaches the layout to that root and returns the root itself, so
            // nativeAdUnit is the container and the lookups below search inside it.
            LinearLayout nativeAdUnit = (LinearLayout)getLayoutInflater().inflate(R.layout.ly_ntvfb_aftercc,nativeAdContainafter);
            // Download and display the ad icon.
            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.ntv_ad_icon_stm);
            NativeAd.Image adIcon = nativeAdafter.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.ntv_ad_media_stm);
            nativeAdMedia.setNativeAd(nativeAdafter);
            // Looked up on the whole activity rather than the ad unit, matching the fallback path
            // in onAdLoaded.
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.choices_stm);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAdafter, true);
            adChoicesContainer.addView(adChoicesView);
            TextView nativeAdTitle = (TextView) nativeAdUnit.findViewById(R.id.ntv_ad_title_stm);
            nativeAdTitle.setText(nativeAdafter.getAdTitle());
            TextView txbody =(TextView) nativeAdUnit.findViewById(R.id.ntv_ad_body_stm);
            txbody.setText(nativeAdafter.getAdBody());
            Button button = (Button)nativeAdUnit.findViewById(R.id.ntv_ad_btn_stm);
            button.setText(nativeAdafter.getAdCallToAction());
            LinearLayout MainLayout =(LinearLayout)nativeAdUnit.findViewById(R.id.ntv_mainly_aftercc);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);
            // Only the main layout and the call-to-action button are registered as click targets
            // for the ad.
            nativeAdafter.registerViewForInteraction(nativeAdUnit, clickableViews);
        }
        else {
            // No preloaded ad is available, so one is requested asynchronously and filled in when
            // it loads.
            showNativeAd();
        }




        // The application context is passed because the preload is not tied to this activity's
        // lifecycle; the context is set before loadAd is called.
        NativeAdLoadSD.getInstance().setContext(getApplicationContext());
        NativeAdLoadSD.getInstance().loadAd(getString(R.string.ntv_fb_sd));

        junk = (TextView) findViewById(R.id.tx_junk_aftercc);
        // Called after junk is assigned, because detectActivities writes into it.
        detectActivities();

        BtnBack = (LinearLayout) findViewById(R.id.btn_back_aftercc);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AfterCC.this,SDActivity.class);
                // CLEAR_TOP brings an existing SDActivity to the front and drops activities above
                // it; this screen then finishes itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AfterCC.this.finish();
            }
        });
    }

    /**
     * Checks the extras in a fixed priority and shows the text for the first non-null one. For
     * example, an intent carrying both "from" and "ds" shows the junk-cleaned message. If no extra
     * is set, the label keeps its layout text.
     */
    private void detectActivities()
    {
        String act = getIntent().getStringExtra("from");
        String actrb = getIntent().getStringExtra("rbAct");
        String actds  = getIntent().getStringExtra("ds");
        String acteus = getIntent().getStringExtra("eus");
        String actrbpro = getIntent().getStringExtra("rbproAct");


        if(act != null){
            // jnkString is a static field of JunkCleanActivity, read at the moment this screen
            // opens.
            junk.setText(JunkCleanActivity.jnkString +" "+getString(R.string.junk_cleaned));
        }
        else if(actrb != null){
           // The empty-string concatenation turns the static ramstring into text, and yields
           // "null" if it is null.
           junk.setText(""+ RBActivity.ramstring);

        }
        else if(actds != null){
            junk.setText(getString(R.string.out_of_risk));
        }
        else if(acteus != null){
            junk.setText(getString(R.string.outof_risk_now));
        }
        else if(actrbpro != null){
            junk.setText(""+RBProActi.ramstring);

        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key does the same navigation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(AfterCC.this, SDActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // The super call still runs after finish, so default back handling also applies.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads asynchronously; the views are built only in onAdLoaded. The error, click and
     * impression callbacks are empty, so a failed load leaves the container blank.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.ntv_fb_aftercc);
                LayoutInflater inflater = LayoutInflater.from(AfterCC.this);
                // Inflated with attachToRoot false and then added explicitly, so adView is the ad
                // layout itself rather than the container.
                adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_aftercc, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.ntv_ad_icon_stm);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ntv_ad_title_stm);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ntv_ad_media_stm);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.ntv_ad_body_stm);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.ntv_ad_btn_stm);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.choices_stm);
                AdChoicesView adChoicesView = new AdChoicesView(AfterCC.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                LinearLayout MainLayout = (LinearLayout) adView.findViewById(R.id.ntv_mainly_aftercc);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);
                // Registers the outer container as the ad view, with the main layout and button as
                // the click targets.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();
    }
}
