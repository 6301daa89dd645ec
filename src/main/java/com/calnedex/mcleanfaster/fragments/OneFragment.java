/*
 * Builds a dashboard screen that shows RAM and internal storage usage and opens tool activities
 * when its icons or progress areas are tapped. onCreateView inflates the layout, caches the text
 * views and progress bars in fields, and registers the fragment itself as the click listener for
 * every tappable view. onStart fills those cached views each time the fragment starts, so the
 * figures refresh whenever the screen comes back. onClick throttles taps through a shared
 * timestamp and maps each view id to an activity launch.
 */
package com.calnedex.mcleanfaster.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.CC.CCjActivity;
import com.calnedex.mcleanfaster.DS.DSMain;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.appshare.AppShareMain;
import com.calnedex.mcleanfaster.meminfo.DeviceMemory;
import com.calnedex.mcleanfaster.meminfo.DeviceMemoryInfo;
import com.calnedex.mcleanfaster.status.STMain;

import java.text.DecimalFormat;

public class OneFragment extends Fragment implements View.OnClickListener {
    // View Objects
    //INTERNAL MEMORY
    ProgressBar progressIndicator;
    private TextView txtAvail,txtTotal, freeramtext, totalramtext, usedSpacepercentText,usedrampercentagetext;
    //RAM MEMORY
    ProgressBar ramprogressbar;
    //OPENACTIVITY
    ImageView btnStatusActi,imgbtnramboosterActi,imgbtncachecleanerActi,btnTKActi,powerSaverActi,btndeviceSecurity;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    RelativeLayout btnprogressbarboost,btnprogressbarclearcache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        usedSpacepercentText = (TextView) view.findViewById(R.id.used_memory_percentage);
        progressIndicator = (ProgressBar) view.findViewById(R.id.progressBar);
/********************************** RAM INFO ******************************/
        freeramtext = (TextView) view.findViewById(R.id.free_ram_text);
        usedrampercentagetext = (TextView) view.findViewById(R.id.used_ram_percentage);
        ramprogressbar = (ProgressBar) view.findViewById(R.id.progressbar_ram);
        txtTotal = (TextView) view.findViewById(R.id.total_internal_memory);
        txtAvail = (TextView) view.findViewById(R.id.free_internal_space);
        totalramtext = (TextView) view.findViewById(R.id.total_ram_text);
        imgbtnramboosterActi = (ImageView) view.findViewById(R.id.btn_img_ram_booster);
        imgbtncachecleanerActi = (ImageView) view.findViewById(R.id.btn_img_cache_cleaner);
        btnTKActi=(ImageView)view.findViewById(R.id.btn_open_dt_acti);
        btndeviceSecurity=(ImageView)view.findViewById(R.id.btn_security_device_acti);
        powerSaverActi=(ImageView)view.findViewById(R.id.btn_p_saver_acti);
        btnStatusActi=(ImageView)view.findViewById(R.id.btn_status_acti);
        btnprogressbarboost=(RelativeLayout)view.findViewById(R.id.btn_boost_ram_prog);
        btnprogressbarclearcache=(RelativeLayout)view.findViewById(R.id.btn_clear_cache_prog);

        imgbtnramboosterActi.setOnClickListener(this);
        imgbtncachecleanerActi.setOnClickListener(this);
        btnTKActi.setOnClickListener(this);
        btndeviceSecurity.setOnClickListener(this);
        powerSaverActi.setOnClickListener(this);
        btnStatusActi.setOnClickListener(this);
        btnprogressbarboost.setOnClickListener(this);
        btnprogressbarclearcache.setOnClickListener(this);



        return view;
    }



    @Override
    public void onClick(View v) {
        // Preventing multiple clicks using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // The timestamp is stored only after a tap passes the check, so taps inside the 1000 ms
        // window are dropped without extending it; taps at 5000, 5400 and 6100 ms open activities
        // on the first and last only.
        mLastClickTime = SystemClock.elapsedRealtime();
        Context context=getActivity();
        // Several views share a destination: the boost area and the RAM-booster icon open the same
        // activity, as do the clear-cache area and the cache-cleaner icon through openCleanActi;
        // an id with no case does nothing.
        switch (v.getId())

        {
            case R.id.btn_boost_ram_prog:
                startActivity(new Intent(context, RBActivity.class));
                break;
            case R.id.btn_clear_cache_prog:
                startActivity(new Intent(context, CCjActivity.class));
                break;
            case R.id.btn_img_cache_cleaner:
openCleanActi();
                break;
            case R.id.btn_img_ram_booster:
                startActivity(new Intent(context, RBActivity.class));
                break;
            case R.id.btn_open_dt_acti:
                startActivity(new Intent(context, AppShareMain.class));
                break;
            case R.id.btn_status_acti:
                startActivity(new Intent(context, STMain.class));
                break;
            case R.id.btn_security_device_acti:
openDeviceSecurityActi();
                break;
            case R.id.btn_p_saver_acti:
openSaverActi();
                break;

        }

    }

    private void openDeviceSecurityActi() {
        startActivity(new Intent(getActivity(), DSMain.class));
    }

    private void openSaverActi() {
        startActivity(new Intent(getActivity(), BSMain.class));
    }

    private void openCleanActi() {
        startActivity(new Intent(getActivity(), CCjActivity.class));
    }


    @Override
    public void onStart() {
        // Runs after onCreateView has cached the views, so every restart of the fragment refreshes
        // the RAM and storage figures from fresh system readings.
        Raminfo();
        InternalStorageInfo();
        super.onStart();

    }
    private void Raminfo()

    {

        ActivityManager newActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo=new ActivityManager.MemoryInfo();
        newActivityManager.getMemoryInfo(memoryInfo);
        // MemoryInfo.totalMem exists only from API 16, so the total, the bar and the percentage
        // are filled only there; the free figure below is shown on every version.
        if(Build.VERSION.SDK_INT >=16) {

            DecimalFormat totalFormat = new DecimalFormat(" 0.00 GB");
            // The long division truncates before the result is widened to double, so totalMem of
            // 4,000,000,000 gives 3816.0, and dividing by 950 shows " 4.02 GB".
            double totalram = memoryInfo.totalMem / (1048 * 1000);

            if (totalramtext != null) {

                totalramtext.setText(totalFormat.format(totalram / 950));
            }

            int totalramBar = (int) (memoryInfo.totalMem / (1048 * 1000));

            // Total and available memory use different divisors here; with total 4,000,000,000 and
            // avail 1,500,000,000 the bar's max is 3816 and its progress is 3816 - 1470 = 2346.
            int usedram = (int) ((memoryInfo.totalMem / (1048 * 1000)) - (memoryInfo.availMem / (1020 * 1000)));
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalramBar);
                ramprogressbar.setProgress(usedram);

            }
            // Works on raw bytes, so it does not depend on the bar scaling; the same figures give
            // (2,500,000,000 * 100) / 4,000,000,000 = 62, and integer division drops the fraction.
            int usedrampercentage = (int) (((memoryInfo.totalMem - memoryInfo.availMem) * 100) / memoryInfo.totalMem);
            if (usedrampercentagetext != null) {
                usedrampercentagetext.setText(usedrampercentage + " %");
            }
        }
        else{
            Toast.makeText(getActivity(),"You have an old version of Andoid that's why total RAM is not showing",Toast.LENGTH_SHORT).show();
        }
        // availMem is read on all versions, so free RAM is shown in both branches; 1,500,000,000
        // bytes gives 1470.0, and dividing by 950 shows " 1.55 GB".
        double freeram=memoryInfo.availMem / (1020 * 1000);
        DecimalFormat decimalformat=new DecimalFormat(" 0.00 GB");
        if(freeramtext!=null){
            freeramtext.setText(decimalformat.format(freeram/950));
        }


    }
    /******************************** INTERNAL MEM INFO**********************************/
    private void InternalStorageInfo() {
        // Formatter.formatFileSize turns each long value into a locale-aware size string with
        // units, which is then prefixed with the label resource.
        String total = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String avail = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        txtTotal.setText(getString(R.string.heart_txt_storage)+" " + total);
        txtAvail.setText(getString(R.string.tx_free)+" " +avail);
        /********* INT MEM*********/
        int usedSpacepercent =(int)(DeviceMemory.getInternalUsedSpacepercnt());
        int totalSpace =(int)(DeviceMemory.getInternalStorageSpace());
        int occupiedSpace =(int)(DeviceMemory.getInternalUsedSpace());
        if(usedSpacepercentText != null){

            usedSpacepercentText.setText(usedSpacepercent+" %");
        }

        if(progressIndicator != null){
            progressIndicator.setMax(totalSpace);
            progressIndicator.setProgress(occupiedSpace);

        }
    }

}
