/*
 * Hosts the device-security menu. It shows a native ad, starts the DSActi scan from the start
 * button, and handles three shortcut rows that clear the clipboard, mark the Wi-Fi password as
 * changed, or go back. The ad comes from the NativeAdLoadDS singleton when it returns one;
 * otherwise showNativeAd loads a new ad and fills its views in the onAdLoaded callback. The three
 * rows share one click handler that ignores taps arriving within a second of the last accepted
 * one.
 */
package com.calnedex.mcleanfaster.DS;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calnedex.mcleanfaster.NativeAdLoadDS;
import com.calnedex.mcleanfaster.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
@SuppressWarnings("deprecation")
public class DSMain extends AppCompatActivity implements View.OnClickListener {

    ImageView btnDSStart;

    TextView TxtWifiPass;
    TextView TxtyesiChange;
    LinearLayout BtnBack,BtnClipboard,BtnWifi;
    /**
     * Elapsed-realtime stamp of the last accepted row tap; the initial 0 lets the first tap
     * through.
     */
    private long mLastClickTime = 0;   //    double tap prevent

    /**
     * This field and the next two are used only by showNativeAd, when no preloaded ad was
     * available.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.acti_ds_main);

        LinearLayout nativeAdContainDS = findViewById(R.id.ntv_fb_ds);
        // A non-null ad here is shown at once; null falls back to loading a fresh one.
        NativeAd nativeAdDS = NativeAdLoadDS.getInstance().getNativeAd();

        if(nativeAdDS != null){

            // Inflating with a root and no attach flag adds the layout to the container and
            // returns the container itself, so nativeAdUnit is the container and the lookups below
            // search the newly added children.
            LinearLayout nativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.ly_ntvfb_ds, nativeAdContainDS);
            ImageView nativeAdIcon = nativeAdUnit.findViewById(R.id.ntv_adicon_ds);
            NativeAd.Image adIcon = nativeAdDS.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            MediaView nativeAdMedia = nativeAdUnit.findViewById(R.id.ntvad_media_ds);
            nativeAdMedia.setNativeAd(nativeAdDS);
            // The AdChoices holder is looked up in the activity layout, not inside the inflated ad
            // unit.
            LinearLayout adChoicesContainer =  findViewById(R.id.adchoices_ds);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAdDS, true);
            adChoicesContainer.addView(adChoicesView);
            TextView titleView = nativeAdUnit.findViewById(R.id.ntv_adtitl_ds);
            titleView.setText(nativeAdDS.getAdTitle());
            TextView txbody = nativeAdUnit.findViewById(R.id.ntv_adbody_ds);
            txbody.setText(nativeAdDS.getAdBody());
            Button button = nativeAdUnit.findViewById(R.id.ntv_btn_ds);
            button.setText(nativeAdDS.getAdCallToAction());
            LinearLayout MainLayout = (LinearLayout) nativeAdUnit.findViewById(R.id.ntv_mainly_ds);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);

            // The main layout and the call-to-action button become the ad's clickable areas.
            nativeAdDS.registerViewForInteraction(nativeAdUnit, clickableViews);

        }
        else {

            showNativeAd();
        }

        // The start button gets its own listener, so it is not covered by the one-second tap
        // filter in onClick.
        addListenerOnbtnDSStart();

        BtnClipboard = (LinearLayout) findViewById(R.id.btn_clipboard_ds);
        BtnWifi = (LinearLayout) findViewById(R.id.btn_wifi_ds);
        BtnBack = (LinearLayout) findViewById(R.id.btn_back_ds);

        BtnClipboard.setOnClickListener(this);
        BtnWifi.setOnClickListener(this);
        BtnBack.setOnClickListener(this);
    }

    public void addListenerOnbtnDSStart() {

        final Context main = this;
        btnDSStart = findViewById(R.id.btn_start_device_security);

        btnDSStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get vibrator service
                Vibrator vibrator = (Vibrator)
                        getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 40 milliseconds
                vibrator.vibrate(40);
                // With CLEAR_TOP, if a DSActi is already in the task, the activities above it are
                // cleared instead of stacking another copy on top.
                Intent c = new Intent(main, DSActi.class);
                c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(c);
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Double tab prevent
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Example: an accepted tap at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the
        // second is dropped without updating the stamp; a tap at 6100 ms then passes.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {

            case R.id.btn_clipboard_ds:
                CleanClipboard();
                break;

            case R.id.btn_wifi_ds:
                markWifiPasswordChanged();
                break;

            case R.id.btn_back_ds:
                goback();
                break;
        }
    }

    private void goback() {
        super.onBackPressed();
    }


    /**
     * Only switches two labels to their done text; repeated taps set the same text again.
     */
    private void markWifiPasswordChanged() {
        Toast.makeText(this, "Great Work!!", Toast.LENGTH_LONG).show();
        TxtWifiPass = findViewById(R.id.txt_change_wifi_password);
        TxtyesiChange = findViewById(R.id.txt_yes_i_change_pass);
        TxtWifiPass.setText(getString(R.string.text_ds_pass_has_changed));
        TxtyesiChange.setText(getString(R.string.sd_txt_done));
    }

    /**
     * Replaces the primary clip with a plain-text clip holding a single space, so a later paste
     * yields that space rather than the earlier content.
     */
    private void CleanClipboard() {
        Toast.makeText(this, getString(R.string.clipboard_is), Toast.LENGTH_LONG).show();

        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("label", " ");
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
    }

    private void showNativeAd(){
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        // The callbacks fire after loadAd below. Only onAdLoaded builds views, so on an error the
        // container stays as laid out.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                nativeAdContainer = findViewById(R.id.ntv_fb_ds);

                LayoutInflater inflater = LayoutInflater.from(DSMain.this);
                // Unlike the preloaded path, the layout is inflated unattached and added
                // explicitly, so adView is the ad layout's own root.
                adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_ds    , nativeAdContainer, false);

                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.ntv_adicon_ds);
                TextView nativeAdTitle = adView.findViewById(R.id.ntv_adtitl_ds);
                MediaView nativeAdMedia = adView.findViewById(R.id.ntvad_media_ds);
                TextView nativeAdBody = adView.findViewById(R.id.ntv_adbody_ds);
                Button nativeAdCallToAction = adView.findViewById(R.id.ntv_btn_ds);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                final NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer =  findViewById(R.id.adchoices_ds);
                AdChoicesView adChoicesView = new AdChoicesView(DSMain.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                LinearLayout MainLayout = adView.findViewById(R.id.ntv_mainly_ds);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);

                // Interaction is registered on the whole container, matching the preloaded-ad
                // path.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();
    }
}
