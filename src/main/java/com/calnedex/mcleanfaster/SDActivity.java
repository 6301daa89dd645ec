/*
 * Acts as a hub screen: onCreate binds a native ad, counts its own creations to offer a rate
 * dialog once, and sends taps on twelve tile layouts through one click handler to other activities
 * or to a store listing. The ad comes from a preloaded instance when one is available; otherwise
 * showNativeAd requests one and fills the same container in its load callback. StartCount decides
 * whether StartDialogue runs. The dialog's buttons store a skip flag in the PREFS_NAME file, and
 * StartDialogue checks that flag before showing. The home tile and the back key both return to
 * MainActivity with a cleared stack and finish this activity.
 */
package com.calnedex.mcleanfaster;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.Battery.BatteryActivity;
import com.calnedex.mcleanfaster.DS.DSMain;
import com.calnedex.mcleanfaster.DT.DTMain;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.appshare.AppShareMain;
import com.calnedex.mcleanfaster.deviceinfo.DeviceInfoActivity;
import com.calnedex.mcleanfaster.status.STMain;
import com.calnedex.mcleanfaster.tmanager.TaskManagerMainActivty;
import com.calnedex.mcleanfaster.ui.ApMActivity;
import com.calnedex.mcleanfaster.ui.MemoryCleanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SDActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared-preferences file holding the rate dialog's skipMessage flag, separate from the
     * activity-keyed file that stores the counter.
     */
    public static final String PREFS_NAME = "MyPrefsFile57";
    LinearLayout Btndailwallpapers;
    private LinearLayout adView;
    LinearLayout btnDevicescrty;
    LinearLayout btnStatus;
    LinearLayout btnappshare;
    LinearLayout btnbatteryinfo;
    LinearLayout btnbatterysaver;
    LinearLayout btnbooster;
    LinearLayout btndeviceinfo;
    LinearLayout btndevicetesting;
    LinearLayout btnhome;
    LinearLayout btntaskmanager;
    LinearLayout btnuninstaller;
    /**
     * Set when the rate dialog is built and read by both of its button listeners to record the
     * skip choice.
     */
    public CheckBox dontShowAgain;
    private SharedPreferences.Editor editor;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    /**
     * prefs, editor and totalCount are assigned only in StartCount, and only outside the "in" and
     * "th" locales; otherwise they keep their defaults.
     */
    private SharedPreferences prefs;
    /**
     * After the increment in StartCount this ranges from 1 to 6, and it stops changing once 6 is
     * stored.
     */
    private int totalCount;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; compared against 0, the
     * first click passes whenever more than a second has gone by since boot.
     */
    private long mLastClickTime = 0;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd);
        LinearLayout nativeAdContainsd = (LinearLayout) findViewById(R.id.ntv_fb_sd);
        // A preloaded ad from the shared loader is bound at once; without one, showNativeAd
        // requests a fresh ad and binds it when it loads.
        NativeAd nativeSD = NativeAdLoadSD.getInstance().getNativeAd();
        if (nativeSD != null) {
            // With a non-null root, inflate attaches the layout and returns the root itself, so
            // nativeAdUnit is the ntv_fb_sd container and the lookups below search through it.
            LinearLayout nativeAdUnit = (LinearLayout) getLayoutInflater().inflate(R.layout.ly_ntvfb_sd, nativeAdContainsd);
            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.ntv_ad_icon_sd);
            NativeAd.Image adIcon = nativeSD.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.ntv_ad_media_sd);
            nativeAdMedia.setNativeAd(nativeSD);
            // The AdChoices container is looked up on the whole activity layout rather than on the
            // ad unit.
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.choices_sd);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeSD, true);
            adChoicesContainer.addView(adChoicesView);
            TextView titleView = (TextView) nativeAdUnit.findViewById(R.id.ntv_ad_title_sd);
            titleView.setText(nativeSD.getAdTitle());
            TextView txbody = (TextView) nativeAdUnit.findViewById(R.id.ntv_ad_body_sd);
            txbody.setText(nativeSD.getAdBody());
            Button button = (Button) nativeAdUnit.findViewById(R.id.ntv_ad_btn_sd);
            button.setText(nativeSD.getAdCallToAction());
            LinearLayout MainLayout = (LinearLayout) nativeAdUnit.findViewById(R.id.ntv_mainly_sd);
            // The unit is registered with two views chosen as clickable: the main ad layout and
            // the call-to-action button.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(MainLayout);
            clickableViews.add(button);
            nativeSD.registerViewForInteraction(nativeAdUnit, clickableViews);
        } else {
            showNativeAd();
        }
        // Runs on each creation of this activity, re-creations included, so the counter tracks
        // onCreate calls rather than app starts.
        StartCount();
        this.btnappshare = (LinearLayout) findViewById(R.id.btn_apps_share_sdone);
        this.btnbatterysaver = (LinearLayout) findViewById(R.id.btn_battery_saver_sdone);
        this.btntaskmanager = (LinearLayout) findViewById(R.id.btn_task_manager_sdone);
        this.btnbooster = (LinearLayout) findViewById(R.id.btn_booster_sdone);
        this.btndeviceinfo = (LinearLayout) findViewById(R.id.btn_device_info_sdone);
        this.btnbatteryinfo = (LinearLayout) findViewById(R.id.btn_battery_info_sdone);
        this.btnuninstaller = (LinearLayout) findViewById(R.id.btn_uninstaller_sdone);
        this.btnhome = (LinearLayout) findViewById(R.id.btn_home_sdone);
        this.btnStatus = (LinearLayout) findViewById(R.id.btn_status_sdone);
        this.btnDevicescrty = (LinearLayout) findViewById(R.id.btn_device_security_sdone);
        this.btndevicetesting = (LinearLayout) findViewById(R.id.btn_device_testing_sdone);
        // The pranks tile is stored in Btndailwallpapers and leads to opendailywallp rather than
        // to another activity.
        this.Btndailwallpapers = (LinearLayout) findViewById(R.id.btn_pranks_sd);
        this.btnappshare.setOnClickListener(this);
        this.btnbatterysaver.setOnClickListener(this);
        this.btntaskmanager.setOnClickListener(this);
        this.btnbooster.setOnClickListener(this);
        this.btndeviceinfo.setOnClickListener(this);
        this.btnbatteryinfo.setOnClickListener(this);
        this.btnuninstaller.setOnClickListener(this);
        this.btnhome.setOnClickListener(this);
        this.btnStatus.setOnClickListener(this);
        this.btnDevicescrty.setOnClickListener(this);
        this.btndevicetesting.setOnClickListener(this);
        this.Btndailwallpapers.setOnClickListener(this);
        // On API 25 and higher the task manager entry is hidden, though its click case remains.
        if (Build.VERSION.SDK_INT >= 25) {
            this.btntaskmanager.setVisibility(View.GONE);
        }
    }

    // Counts launches and offers the rate dialog on the fifth one, except for "in" and "th" locales.
    private void StartCount() {
        // getLanguage gives only the language code, so every region variant of "in" or "th" skips
        // both the counter and the dialog.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("in") && !language.equals("th")) {
            // getPreferences keys the file to this activity, unlike the PREFS_NAME file used by
            // the dialog.
            this.prefs = getPreferences(MODE_PRIVATE);
            this.editor = this.prefs.edit();
            this.totalCount = this.prefs.getInt("counter", 0);
            // The counter grows only while it is at most 5, so it stops at 6: creations one to
            // five store 1 to 5, the sixth stores 6, and later ones leave 6 in place.
            if (this.totalCount <= 5) {
                this.totalCount++;
                this.editor.putInt("counter", this.totalCount);
                // commit writes the new count synchronously, before the dialog decision below.
                this.editor.commit();
            }
            // Equality with 5 holds on just one creation, the fifth, because the next one moves
            // the stored value to 6 and later calls leave it there.
            if (this.totalCount == 5) {
                StartDialogue();
            }
        }
    }

    @Override 
    public void onClick(View v) {
        // Ignore clicks that come within one second of the previous one.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 1000) {
            // Example: with the last accepted click at 5000 ms, a click at 5600 is dropped, while
            // one at 6000 is handled and becomes the new reference time.
            this.mLastClickTime = SystemClock.elapsedRealtime();
            // Every case returns, so none falls through; ids not listed reach default and do
            // nothing.
            switch (v.getId()) {
                case R.id.btn_home_sdone:
                    Intent intent = new Intent(this, MainActivity.class);
                    // An existing MainActivity is reused above a cleared stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish closes this screen once control has been handed to MainActivity.
                    finish();
                    return;
                case R.id.btn_status_sdone:
                    startActivity(new Intent(this, STMain.class));
                    return;
                case R.id.btn_battery_saver_sdone:
                    startActivity(new Intent(this, BSMain.class));
                    return;
                case R.id.btn_device_security_sdone:
                    startActivity(new Intent(this, DSMain.class));
                    return;
                case R.id.btn_device_testing_sdone:
                    startActivity(new Intent(this, DTMain.class));
                    return;
                case R.id.btn_task_manager_sdone:
                    // Above API 19 the memory-clean screen opens, and on 19 and lower the task
                    // manager does; for example API 21 goes to MemoryCleanActivity and API 19 to
                    // TaskManagerMainActivty. Since the tile is hidden from API 25, this case is
                    // reached only below 25.
                    if (Build.VERSION.SDK_INT > 19) {
                        startActivity(new Intent(this, MemoryCleanActivity.class));
                        return;
                    }
                    startActivity(new Intent(this, TaskManagerMainActivty.class));
                    return;
                case R.id.btn_pranks_sd:
                    opendailywallp();
                    return;
                case R.id.btn_apps_share_sdone:
                    startActivity(new Intent(this, AppShareMain.class));
                    return;
                case R.id.btn_battery_info_sdone:
                    startActivity(new Intent(this, BatteryActivity.class));
                    return;
                case R.id.btn_booster_sdone:
                    startActivity(new Intent(this, RBActivity.class));
                    return;
                case R.id.btn_device_info_sdone:
                    startActivity(new Intent(this, DeviceInfoActivity.class));
                    return;
                case R.id.btn_uninstaller_sdone:
                    startActivity(new Intent(this, ApMActivity.class));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Opens the store listing for the package in the URIs. The market scheme goes to an installed
     * store app; if no activity handles it, the ActivityNotFoundException leads to the web listing
     * instead.
     */
    private void opendailywallp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.love.prank")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.love.prank")));
        }
    }

    /**
     * Builds the rate dialog with a custom view and shows it unless the skip box was ticked on an
     * earlier answer; each button stores the box's current state as the flag.
     */
    private void StartDialogue() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies the container through setView.
        View rateUsLayout = LayoutInflater.from(this).inflate(R.layout.custom_dialoge_rate_us, null);
        // Kept in a field so the anonymous button listeners can read the tick state when a button
        // is pressed.
        this.dontShowAgain = (CheckBox) rateUsLayout.findViewById(R.id.skip_b);
        adb.setView(rateUsLayout);
        adb.setPositiveButton(getString(R.string.rate_us), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market scheme targets an installed store app; without one, the catch
                    // below opens the web page.
                    SDActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calnedex.mcleanfaster")));
                } catch (ActivityNotFoundException e) {
                    SDActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calnedex.mcleanfaster")));
                }
                // Stored as the string "checked" or "NOT checked"; only the exact string "checked"
                // suppresses the dialog in the check below.
                String checkBoxResult = "NOT checked";
                if (SDActivity.this.dontShowAgain.isChecked()) {
                    checkBoxResult = "checked";
                }
                SharedPreferences.Editor editor = SDActivity.this.getSharedPreferences(SDActivity.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("skipMessage", checkBoxResult);
                editor.commit();
            }
        });
        adb.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel stores the same flag without opening the store, so ticking the box and
                // cancelling also suppresses later dialogs.
                String checkBoxResult = "NOT checked";
                if (SDActivity.this.dontShowAgain.isChecked()) {
                    checkBoxResult = "checked";
                }
                SharedPreferences.Editor editor = SDActivity.this.getSharedPreferences(SDActivity.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("skipMessage", checkBoxResult);
                editor.commit();
            }
        });
        // A missing key reads as "NOT checked", so the dialog shows the first time; when the flag
        // is "checked" the built dialog is simply never shown.
        if (!getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("skipMessage", "NOT checked").equals("checked")) {
            adb.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home screen is started before the default handling, which would finish this
        // activity anyway.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests a new ad and builds its views only in onAdLoaded; onError does nothing, so after a
     * failed load the container stays empty.
     */
    private void showNativeAd() {
        this.nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        this.nativeAd.setAdListener(new AdListener() {
            @Override 
            public void onError(Ad ad, AdError error) {
            }

            @Override 
            public void onAdLoaded(Ad ad) {
                // The container is looked up at load time, after onCreate has already set the
                // content view.
                SDActivity.this.nativeAdContainer = (LinearLayout) SDActivity.this.findViewById(R.id.ntv_fb_sd);
                LayoutInflater inflater = LayoutInflater.from(SDActivity.this);
                // With attachToRoot false the new layout itself is returned, taking layout params
                // from the container, and it is then added explicitly.
                SDActivity.this.adView = (LinearLayout) inflater.inflate(R.layout.ly_ntvfb_sd, SDActivity.this.nativeAdContainer, false);
                SDActivity.this.nativeAdContainer.addView(SDActivity.this.adView);
                ImageView nativeAdIcon = (ImageView) SDActivity.this.adView.findViewById(R.id.ntv_ad_icon_sd);
                TextView nativeAdTitle = (TextView) SDActivity.this.adView.findViewById(R.id.ntv_ad_title_sd);
                MediaView nativeAdMedia = (MediaView) SDActivity.this.adView.findViewById(R.id.ntv_ad_media_sd);
                TextView nativeAdBody = (TextView) SDActivity.this.adView.findViewById(R.id.ntv_ad_body_sd);
                Button nativeAdCallToAction = (Button) SDActivity.this.adView.findViewById(R.id.ntv_ad_btn_sd);
                nativeAdTitle.setText(SDActivity.this.nativeAd.getAdTitle());
                nativeAdBody.setText(SDActivity.this.nativeAd.getAdBody());
                nativeAdCallToAction.setText(SDActivity.this.nativeAd.getAdCallToAction());
                NativeAd.Image adIcon = SDActivity.this.nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(SDActivity.this.nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) SDActivity.this.findViewById(R.id.choices_sd);
                AdChoicesView adChoicesView = new AdChoicesView(SDActivity.this, SDActivity.this.nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                LinearLayout MainLayout = (LinearLayout) SDActivity.this.adView.findViewById(R.id.ntv_mainly_sd);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(MainLayout);
                clickableViews.add(nativeAdCallToAction);
                // Here the whole container is registered rather than the inflated unit, with the
                // main layout and the call-to-action button as the clickable views.
                SDActivity.this.nativeAd.registerViewForInteraction(SDActivity.this.nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener set above receives the outcome of this load.
        this.nativeAd.loadAd();
    }
}
