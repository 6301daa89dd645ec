/*
 * Entry screen for the cache cleaner: it shows internal storage totals, a banner ad and two
 * buttons. The start button opens CCActivity below API 19; from API 19 on it opens
 * JunkCleanActivity once write-storage access is held, asking for it through EasyPermissions
 * otherwise. The system's permission answer is passed through onRequestPermissionsResult to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. Storage figures are
 * refilled on every onStart, so they change when the user comes back from a cleaning screen.
 */
package com.calnedex.mcleanfaster.CC;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.meminfo.DeviceMemory;
import com.calnedex.mcleanfaster.meminfo.DeviceMemoryInfo;
import com.calnedex.mcleanfaster.ui.ApMActivity;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;
import com.calnedex.mcleanfaster.util.ContextUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CCjActivity extends AppCompatActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks  {
    /**
     * Passed to EasyPermissions with the request and handed back in its callbacks.
     */
    private static final int RC_STORAGE_PERM = 123;
    private static final String TAG = "CCj";
    private ProgressBar progressIndicator;
    /**
     * The one permission checked, and requested if absent, before JunkCleanActivity opens.
     */
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TextView usedSpacepercentText,Txtfree;
    private AdView adView;
    ImageView btnstart;
    LinearLayout btnAppM;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, so this needs a theme
        // that supplies one; the up arrow leads to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_ccj);
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adV_fb_ccj);
        // The banner is built in code and added to its container before loadAd, so it already has
        // a place on screen when it fills.
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        btnstart = (ImageView) findViewById(R.id.btn_start_ccj);
        btnAppM = (LinearLayout) findViewById(R.id.btn_appm_ccj);
        btnstart.setOnClickListener(this);
        btnAppM.setOnClickListener(this);
        // Stores the application context in a static field on API 19 and up, the same levels on
        // which start opens JunkCleanActivity.
        if (Build.VERSION.SDK_INT >= 19) {
            ContextUtil.sApplicationContext = getApplicationContext();
        }
    }
    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are dropped; taps at 5000 and 5600 ms run
        // once, and a third at 6100 ms runs again, since 1100 is not under 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_start_ccj:
                start();
                break;
            case R.id.btn_appm_ccj:
                startActivity(new Intent(CCjActivity.this, ApMActivity.class));
                break;
        }
    }
    private void start() {
        // KITKAT is API 19; below it CCActivity is opened with no permission check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(CCjActivity.this, CCActivity.class));
        } else {
            if (EasyPermissions.hasPermissions(this, permissionArray)) {
                startActivity(new Intent(CCjActivity.this, JunkCleanActivity.class));

            } else {
                // The rationale text is shown to explain the request; the user's answer comes back
                // through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, permissionArray);
            }
        }
    }
    @Override
    public void onStart() {
        updateInternalMemoryInfo();
        super.onStart();
    }

    /**
     * Same figures as the cleaning screen, plus the available size formatted from bytes into the
     * free text.
     */
    private void updateInternalMemoryInfo() {
        TextView TotalMemorySpaceText = (TextView) findViewById(R.id.tv_total_mem_ccj);
        TextView occupiedSpaceText = (TextView) findViewById(R.id.tv_used_mem_ccj);
        TextView freeSpaceText = (TextView) findViewById(R.id.tv_free_mem_ccj);
        usedSpacepercentText = (TextView) findViewById(R.id.tv_percent_ccj);
        Txtfree = (TextView) findViewById(R.id.tv_freegb_ccj);

        progressIndicator = (ProgressBar) findViewById(R.id.progbar_ccj);
        int usedSpacepercent = (int) DeviceMemory.getInternalUsedSpacepercnt();
        int totalSpace = (int) DeviceMemory.getInternalStorageSpace();
        int occupiedSpace = (int) DeviceMemory.getInternalUsedSpace();
        int freeSpace = (int) DeviceMemory.getInternalFreeSpace();
        String total = Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize());
        String used = Formatter.formatFileSize(this, DeviceMemoryInfo.getUsedInternalMemorySize());
        String free = Formatter.formatFileSize(this, DeviceMemoryInfo.getAvailableInternalMemorySize());
        TotalMemorySpaceText.setText(" " + total);
        occupiedSpaceText.setText(" " + used);
        Txtfree.setText(" " + free);
        if (usedSpacepercentText != null) {
            usedSpacepercentText.setText(usedSpacepercent + " %");
        }
        if (freeSpaceText != null) {
            freeSpaceText.setText(freeSpace + "  MB");
        }
        if (progressIndicator != null) {
            progressIndicator.setMax(totalSpace);
            progressIndicator.setProgress(occupiedSpace);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions sort the results into granted and denied and call this activity's
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the junk cleaner straight after the grant, so the user need not tap start again.
        startActivity(new Intent(CCjActivity.this, JunkCleanActivity.class));
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only logs the request code and how many permissions were denied; the user stays on this
        // screen.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);}
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back and closes this screen; returning true marks the event
        // handled.
        super.onBackPressed();
        return true;
    }
}
