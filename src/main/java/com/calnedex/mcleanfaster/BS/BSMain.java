/*
 * Shows a battery screen with a native ad, a live charge and temperature readout, a
 * memory-and-Bluetooth status label, and buttons leading to display settings and to the optimizer
 * screen. onCreate uses an ad already held by NativeAdLoadDS when there is one, and otherwise
 * loads a new ad whose listener fills the same container later. onResume registers a battery
 * broadcast receiver and onStop unregisters it, so the progress bar and texts update only while
 * the screen is visible. The receiver writes to views that Battery() looks up, which is why those
 * lookups happen just before it is registered.
 */
package com.calnedex.mcleanfaster.BS;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.calnedex.mcleanfaster.NativeAdLoadDS;
import com.calnedex.mcleanfaster.R;

import java.util.ArrayList;
import java.util.List;

public class BSMain extends AppCompatActivity implements View.OnClickListener {

    TextView textbatterytemprature;
    Button Settingdisplay;
    LinearLayout BtnBack;
    ShimmerTextView textbatterypercent, txBatteryStatus;
    Shimmer shimmer;
    ProgressBar pb;
    LinearLayout BtnOptimize;
    /**
     * Latest values from the battery broadcast; temperature is in whole degrees Celsius after the
     * receiver divides it.
     */
    int level, temperature;
    /**
     * Elapsed-realtime stamp of the last tap onClick accepted; starting at 0 lets the first tap
     * through.
     */
    private long mLastClickTime = 0;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Runs on each battery broadcast and rewrites the bar, the percentage and the temperature; a
     * missing extra shows as 0.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            level = intent.getIntExtra("level", 0);
            // The extra is in tenths of a degree and integer division truncates, so 312 shows as
            // 31 °C.
            temperature = intent.getIntExtra("temperature", 0) / 10;
            pb.setProgress(level);
            textbatterypercent.setText((level) + " %");
            textbatterytemprature.setText((temperature) + " °C temperature");
        }

    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_main);

        LinearLayout nativeAdContainBS = (LinearLayout) findViewById(R.id.ntv_fb_bs);
        NativeAd nativeAdBS = NativeAdLoadDS.getInstance()
                .getNativeAd();
        // A ad from NativeAdLoadDS is shown at once; a null result means none is ready, so a new
        // one is requested instead.
        if (nativeAdBS != null) {
            // Inflating with a root attaches the ad layout to the container and returns the
            // container, so the lookups below search the whole container.
            LinearLayout nativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.ly_ntvfb_bs,
                    nativeAdContainBS);
            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.ntv_adicon_bs);
            NativeAd.Image adIcon = nativeAdBS.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.ntvad_media_bs);
            nativeAdMedia.setNativeAd(nativeAdBS);

            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.adchoices_bs);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAdBS, true);
            adChoicesContainer.addView(adChoicesView);

            TextView titleView = (TextView) nativeAdUnit.findViewById(R.id.ntv_adtitl_bs);
            titleView.setText(nativeAdBS.getAdTitle());

            TextView txbody = (TextView) nativeAdUnit.findViewById(R.id.ntv_adbody_bs);
            txbody.setText(nativeAdBS.getAdBody());

            Button button = (Button) nativeAdUnit.findViewById(R.id.ntv_btn_bs);
            button.setText(nativeAdBS.getAdCallToAction());

            LinearLayout MainLayout = (LinearLayout) nativeAdUnit.findViewById(R.id.ntv_mainly_bs);
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);
            // Only the layout body and the button react to taps, and the ad SDK handles those
            // taps.
            nativeAdBS.registerViewForInteraction(nativeAdUnit, clickableViews);

        }
        else {
            // The fetched ad fills the container later, in the listener's onAdLoaded, and does not
            // block the rest of onCreate.
            showNativeAd();
        }
        //Shimmer
        textbatterypercent = (ShimmerTextView) findViewById(R.id.text_battery_percentage_saver);
        txBatteryStatus = (ShimmerTextView) findViewById(R.id.txt_battery_status_saver);
        shimmer = new Shimmer();
        // Both labels shimmer from now on and keep doing so while their text changes.
        shimmer.start(textbatterypercent);
        shimmer.start(txBatteryStatus);
        addListenerOnOptimizeBatterty();
        // Must follow the lookup of txBatteryStatus, which it writes to.
        showStatus();
        Settingdisplay = (Button) findViewById(R.id.btn_display_settings_ps);
        BtnBack = (LinearLayout) findViewById(R.id.btn_back_bs);
        Settingdisplay.setOnClickListener(this);
        BtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted one are dropped; a tap at 700 ms returns before
        // updating the stamp, so a tap at 1100 ms still goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.btn_back_bs:
                goback();
                break;
            case R.id.btn_display_settings_ps:
                Opensettingsdisplay();
                break;
        }
    }

    private void goback() {
        super.onBackPressed();
    }

    private void Opensettingsdisplay() {
        Intent DisplaysettingsIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        startActivity(DisplaysettingsIntent);
    }

    public void addListenerOnOptimizeBatterty() {
        BtnOptimize = (LinearLayout) findViewById(R.id.btn_optimize_saver);
        BtnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BSMain.this, BatteryOptActi.class);
                startActivity(intent);

            }

        });
    }

    private void showStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        newActivityManager.getMemoryInfo(memoryInfo);
        // Free memory in units of 1,020,000 bytes; 1,020,000,000 bytes available gives 1000.
        int freeram = (int) (memoryInfo.availMem / 1020000L);

        // On levels below 16, totalMem is not read and the label keeps the text from the layout.
        if (Build.VERSION.SDK_INT >= 16) {
            // A 4,500,000,000-byte device gives 1000, so with the 1000 free units above the check
            // is not greater and the label reads Fast Draining.
            int exactram = (int) (memoryInfo.totalMem / 4500000L);
            // A device with no Bluetooth adapter gets null from getDefaultAdapter, so its Bluetooth
            // counts as off.
            if (freeram > exactram && (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())) {
                txBatteryStatus.setText("Excellent");
                txBatteryStatus.setTextColor(Color.GREEN);
            } else {
                txBatteryStatus.setText("Fast Draining");
                txBatteryStatus.setTextColor(Color.RED);
            }
        }
    }


    private void Battery() {
        textbatterytemprature = (TextView) findViewById(R.id.txt_battery_temp_saver);
        pb = (ProgressBar) findViewById(R.id.progressbar_battery_saver);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current values at once and
        // the screen fills in without waiting for a change; the views are found first.
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onStop() {
        // Matches the registration made in onResume, so the receiver is never left registered
        // after the screen stops.
        unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Registers again on every resume, and the sticky broadcast refreshes the readout right
        // away.
        Battery();
        super.onResume();
    }
    private void showNativeAd() {
        // The listener below fills the views only after loadAd succeeds; nothing happens on
        // failure.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.ntv_fb_bs);
                LayoutInflater inflater = LayoutInflater.from(BSMain.this);
                // Inflated without attaching, then added by hand, which gives the same tree as the
                // preloaded branch.
                adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_bs, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.ntv_adicon_bs);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ntv_adtitl_bs);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ntvad_media_bs);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.ntv_adbody_bs);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.ntv_btn_bs);
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.adchoices_bs);
                AdChoicesView adChoicesView = new AdChoicesView(BSMain.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                LinearLayout MainLayout = (LinearLayout) adView.findViewById(R.id.ntv_mainly_bs);
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);
                // Here the container is registered instead of the inflated layout, but the
                // clickable views are the same.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews );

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
