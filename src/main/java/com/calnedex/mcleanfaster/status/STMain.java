/*
 * Shows a device status screen with internal storage, RAM, battery level and temperature, and
 * Wi-Fi signal strength, each as text plus a progress bar, and four tiles that open other screens.
 * onCreate fills a native ad slot, either from an ad already held by NativeAdLoadDS or by
 * requesting a new one in showNativeAd, then binds the views, starts the shimmer on four headings
 * and wires the tile clicks. Each onStart reads storage, RAM and Wi-Fi once and registers a
 * battery receiver that keeps the battery views current. onStop unregisters that receiver, so the
 * two lifecycle calls must stay paired.
 */
package com.calnedex.mcleanfaster.status;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.CC.CCjActivity;
import com.calnedex.mcleanfaster.NativeAdLoadDS;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.meminfo.DeviceMemory;
import com.calnedex.mcleanfaster.meminfo.DeviceMemoryInfo;
import com.calnedex.mcleanfaster.smart.NetworkLimitSmartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class STMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only on the showNativeAd path, where the listener fills these fields once loading
     * finishes.
     */
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout adView;

    private ProgressBar progressBar, ramprogressbar, batterprogbar, batteryTempprogbar, wifiprogressbar;
    TextView txtTotal, txtAvail, txtused;
    TextView freeramtext, totalramtext,usedramtext;
    TextView textbatterypercent, textbatterytemprature;
    LinearLayout CleanCC, CleanRB, optiBattery, btnWifi;
    TextView txtwifiReceiving,txtwifiMissing;



    ShimmerTextView txtInternalStorage, txtRam, txtbattery, txtwifi;
    Shimmer shimmer;

    /**
     * Last battery level and whole-degree temperature, written by mBatInfoReceiver on each battery
     * broadcast.
     */
    int level,temperature;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stmain);

        // The single ad slot both ad paths fill; here it is also the root passed to inflate below.
        LinearLayout nativeAdContStmain = (LinearLayout) findViewById(R.id.ntv_fb_stmain);

        NativeAd nativeAdStmain = NativeAdLoadDS.getInstance().getNativeAd();

        if (nativeAdStmain != null) {

            // Inflating with a root attaches the layout and returns that root, so nativeAdUnit is
            // the slot itself; the findViewById calls below still reach the inflated children.
            LinearLayout nativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.ly_ntvfb_stmain, nativeAdContStmain);

            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.ntv_adicon_stmain);
            NativeAd.Image adIcon = nativeAdStmain.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.ntvad_media_stmain);
            nativeAdMedia.setNativeAd(nativeAdStmain);

            // Looked up on the whole activity, not inside the ad unit, so the layout must hold
            // this container outside the inflated ad layout.
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.adchoices_stmain);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAdStmain, true);
            adChoicesContainer.addView(adChoicesView);

            TextView titleView = (TextView) nativeAdUnit.findViewById(R.id.ntv_adtitl_stmain);
            titleView.setText(nativeAdStmain.getAdTitle());

            TextView txbody = (TextView) nativeAdUnit.findViewById(R.id.ntv_adbody_stmain);
            txbody.setText(nativeAdStmain.getAdBody());

            Button button = (Button) nativeAdUnit.findViewById(R.id.ntv_btn_stmain);
            button.setText(nativeAdStmain.getAdCallToAction());

            LinearLayout MainLayout = (LinearLayout) nativeAdUnit.findViewById(R.id.ntv_mainly_stmain);

            // Only the main ad layout and the call-to-action button react to taps; the icon,
            // media, title and body views are not registered.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);

            nativeAdStmain.registerViewForInteraction(nativeAdUnit, clickableViews);

        } else {
            // No ad is held yet, so one is requested; its views are filled later, when loading
            // finishes.
            showNativeAd();
        }


        progressBar = (ProgressBar) findViewById(R.id.probar_strg_stmain);
        ramprogressbar = (ProgressBar) findViewById(R.id.probar_ram_stmain);

        batterprogbar = (ProgressBar) findViewById(R.id.probar_btry_stmain);
        batteryTempprogbar = (ProgressBar) findViewById(R.id.probar_temp_stmain);

        wifiprogressbar = (ProgressBar) findViewById(R.id.probar_wifi_stmain);


        txtTotal = (TextView) findViewById(R.id.txt_total_interalstorage_stmain);
        txtAvail = (TextView) findViewById(R.id.txt_free_internalstorage_stmain);
        txtused = (TextView) findViewById(R.id.txt_used_internalstorage_stmain);

        freeramtext = (TextView)findViewById(R.id.txt_free_ram_stmain);
        totalramtext= (TextView)findViewById(R.id.txt_total_ram_stmain);
        usedramtext = (TextView)findViewById(R.id.txt_used_stmain);
        textbatterypercent= (TextView)findViewById(R.id.txt_battery_percent_stmain);
        textbatterytemprature= (TextView)findViewById(R.id.txt_battery_temp_stmain);

        txtwifiReceiving = (TextView) findViewById(R.id.txt_receiving_wifisig_status) ;
        txtwifiMissing = (TextView) findViewById(R.id.txt_missing_wifisig_status);





        txtInternalStorage = (ShimmerTextView) findViewById(R.id.txt_internalstorage_shimmer_stmain);
        txtRam = (ShimmerTextView) findViewById(R.id.txt_ram_shimmer_stmain);
        txtbattery = (ShimmerTextView) findViewById(R.id.txt_battery_shimmer_stmain);
        txtwifi = (ShimmerTextView) findViewById(R.id.txt_wifi_shimmer_stmain);



        // One Shimmer instance drives the animation on all four heading views.
        shimmer = new Shimmer();
        shimmer.start(txtInternalStorage);
        shimmer.start(txtRam);
        shimmer.start(txtbattery);
        shimmer.start(txtwifi);


        CleanCC = (LinearLayout) findViewById(R.id.btn_clean_cc_status);
        CleanRB = (LinearLayout) findViewById(R.id.btn_clean_rb_status);
        optiBattery = (LinearLayout) findViewById(R.id.btn_opti_battery_status);
        btnWifi = (LinearLayout) findViewById(R.id.btn_wifi_status);

        // All four tiles share this activity's onClick, which tells them apart by view id.
        CleanCC.setOnClickListener(this);
        CleanRB.setOnClickListener(this);
        optiBattery.setOnClickListener(this);
        btnWifi.setOnClickListener(this);



    }

    /**
     * Starts at 0, so the first click passes whenever more than a second has elapsed since boot.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Recorded only for accepted clicks, so a burst of taps opens at most one screen per
        // second.
        mLastClickTime = SystemClock.elapsedRealtime();
        // Ids not listed below fall through and do nothing.
        switch (v.getId()) {

            case R.id.btn_clean_cc_status:
                startActivity(new Intent(this, CCjActivity.class));
                break;
            case R.id.btn_clean_rb_status:
                startActivity(new Intent(this, RBActivity.class));
                break;
            case R.id.btn_opti_battery_status:
                startActivity(new Intent(this, BSMain.class));
                break;
            case R.id.btn_wifi_status:
                startActivity(new Intent(this, NetworkLimitSmartActivity.class));
                break;

        }
    }

    @Override
    public void onStart() {
        // Storage, RAM and Wi-Fi are read once per start; Battery only registers a receiver, which
        // then updates its views whenever the system sends a battery broadcast.
        updateInternalMemoryInfo();
        updateRAMInfo();
        Battery();
        UpdateWifiInfo();

        super.onStart();
    }

    @Override
    public void onStop() {
        // Undoes the registration made by Battery in onStart, so a later onStart can register
        // again without stacking receivers.
        unregisterReceiver(mBatInfoReceiver);

        super.onStop();
    }


    private void  updateInternalMemoryInfo(){

        // Formatter turns each raw size into a readable string with units for the three labels.
        final String total = Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize());
        final String avail = Formatter.formatFileSize(this, DeviceMemoryInfo.getAvailableInternalMemorySize());
        final String used = Formatter.formatFileSize(this, DeviceMemoryInfo.getUsedInternalMemorySize());

        txtTotal.setText(getString(R.string.tx_trotal)+" "+total);
        txtAvail.setText(getString(R.string.tx_free)+" "+avail);
        txtused.setText(getString(R.string.fragment_one_text_a)+ ": " + used);

        // The long values are narrowed to int; max and progress come from the same class, so the
        // bar shows occupied space as a share of total.
        int totalSpace = (int) DeviceMemory.getInternalStorageSpace();
        int occupiedSpace = (int) DeviceMemory.getInternalUsedSpace();

        // Each view is null-checked, so the screen still works if the layout leaves a view out.
        if (progressBar != null) {
            progressBar.setMax(totalSpace);
            progressBar.setProgress(occupiedSpace);
        }
    }


    private void updateRAMInfo(){
       // The system fills MemoryInfo with totalMem and availMem in bytes.
       ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        newActivityManager.getMemoryInfo(memoryInfo);

        // totalMem is only available from API 16, so total, used and the RAM bar are set only
        // there; older devices get a toast and just the free figure.
        if(Build.VERSION.SDK_INT >= 16) {
            DecimalFormat totalFormat = new DecimalFormat(" 0.00 GB Total");
            // The long division truncates before the value becomes a double. Example: totalMem
            // 4,000,000,000 gives 3816, and 3816 / 950.0 shows as " 4.02 GB Total".
            double totalram = (memoryInfo.totalMem/1048000);
            DecimalFormat usedFormat = new DecimalFormat(" 0.00 GB Used");
            // Total and available are divided by different divisors, each truncated. Example:
            // total 3816 minus availMem 1,500,000,000 / 1,020,000 = 1470 gives 2346, shown as "
            // 2.47 GB Used".
            double usedram = ((memoryInfo.totalMem/1048000)-(memoryInfo.availMem/1020000));
            if (totalramtext != null) {
                totalramtext.setText(totalFormat.format(totalram/950.0));
            }if (usedramtext != null) {
                usedramtext.setText(usedFormat.format(usedram/950.0));
            }

            // The bar uses the same truncated quotients without the 950 scaling, so in the example
            // it has max 3816 and progress 2346.
            int totalramBar = (int) ((memoryInfo.totalMem)/1048000);
            int usedramBar = (int) ((memoryInfo.totalMem/1048000)-(memoryInfo.availMem/1020000));
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalramBar);
                ramprogressbar.setProgress(usedramBar);

            }
        }else{
            Toast.makeText(this,"You have an old version of Andoid that's why total RAM is not showing",Toast.LENGTH_SHORT).show();
        }
        // Computed on every API level. Example: 1470 / 950.0 shows as " 1.55 GB Free".
        double freeram = (memoryInfo.availMem/1020000);
        DecimalFormat decimalformat = new DecimalFormat(" 0.00 GB Free");
        if (freeramtext != null) {
            freeramtext.setText(decimalformat.format(freeram/950.0));
        }
    }


    /**
     * Registered without a handler, so onReceive runs on the main thread and can update the views
     * directly.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context c, Intent intent) {
            // Missing extras read as 0. The level bar's max is never set here, so it keeps
            // whatever the layout or the default gives it.
            level = intent.getIntExtra("level", 0);
            // The battery temperature extra is in tenths of a degree Celsius, and integer division
            // drops the fraction. Example: 315 gives 31.
            temperature = intent.getIntExtra("temperature",0) / 10;

            batterprogbar.setProgress(level);
            if(batteryTempprogbar!=null) {
                // A fixed scale of 50 degrees; readings above 50 just show a full bar.
                batteryTempprogbar.setMax(50);
                batteryTempprogbar.setProgress(temperature);
            }
            textbatterypercent.setText(getString(R.string.textLevel)+" "+level+" %");
            textbatterytemprature.setText(getString(R.string.textTemperature)+" "+temperature+" \u00B0C");
        }
    };


    private void Battery(){
        // Battery broadcasts are sticky, so the receiver gets the last status right away and then
        // each change until onStop.
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    private void UpdateWifiInfo(){

        int numberOfLevels = 5;
        // getConnectionInfo reports the current link, and its RSSI feeds the level calculation.
        WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // With 5 levels the result is 0 to 4, so the bar's maximum and the "missing" count
        // are taken from the top level, 4.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);

        // Example: level 3 gives 5 - 1 - 3 = 1 missing step, so receiving plus missing always adds
        // up to 4.
        int signalMissing = numberOfLevels - 1 - level;

        if (wifiprogressbar != null) {
            wifiprogressbar.setMax(numberOfLevels - 1);
            wifiprogressbar.setProgress(level);
        }
        if (txtwifiReceiving != null) {
            // Shows the raw step index, 0 to 4, not a percentage.
            txtwifiReceiving.setText(getString(R.string.txt_receiving_wifisig)+" "+level);
        }
        if (txtwifiMissing != null) {
            txtwifiMissing.setText(getString(R.string.txt_missing_wifisig)+" "+signalMissing);
        }

    }

    private void showNativeAd() {
        // Kept in a field because the listener below reads the ad's title, body, icon and media
        // from it.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            // On a load error nothing is added, so the slot stays empty.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdContainer = (LinearLayout) findViewById(R.id.ntv_fb_stmain);
                LayoutInflater inflater = LayoutInflater.from(STMain.this);
                // Inflated with attachToRoot false, so the ad layout itself comes back and is
                // added to the slot on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_stmain, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.ntv_adicon_stmain);

                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.ntv_adtitl_stmain);

                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ntvad_media_stmain);

                TextView nativeAdBody = (TextView) adView.findViewById(R.id.ntv_adbody_stmain);

                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.ntv_btn_stmain);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);

                // As in onCreate, the AdChoices view goes in a container looked up on the
                // activity, not inside adView.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.adchoices_stmain);
                AdChoicesView adChoicesView = new AdChoicesView(STMain.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                LinearLayout MainLayout = (LinearLayout) adView.findViewById(R.id.ntv_mainly_stmain);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole slot rather than adView, with the same two clickable views
                // as the preloaded-ad path in onCreate.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        // Loading runs in the background; onCreate goes on binding the status views, and
        // onAdLoaded fills the slot later.
        nativeAd.loadAd();

    }
}
