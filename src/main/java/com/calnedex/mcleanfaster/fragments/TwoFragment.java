/*
 * Presents a second menu of tool shortcuts, each a LinearLayout that starts its own activity when
 * tapped. onCreateView inflates the layout, registers the fragment as the listener on every
 * shortcut, and hides the task-manager shortcut on API 24 and later. onClick drops taps that
 * arrive within one second of the last accepted one, then switches on the view id to start the
 * matching activity, either directly or through a small helper.
 */
package com.calnedex.mcleanfaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnedex.mcleanfaster.Battery.BatteryActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.WidgetsTellActivity;
import com.calnedex.mcleanfaster.deviceinfo.DeviceInfoActivity;
import com.calnedex.mcleanfaster.easymode.EasyModeAActivity;
import com.calnedex.mcleanfaster.smart.SmartActivity;
import com.calnedex.mcleanfaster.tmanager.TaskManagerMainActivty;
import com.calnedex.mcleanfaster.ui.MemoryCleanActivity;
import com.calnedex.mcleanfaster.wallpaperadviser.WallpaperAdviserActivity;

public class TwoFragment extends Fragment implements View.OnClickListener {

    //Buttons
    LinearLayout btnEasymodeActi,BtnWidgetActi,BtnTKacti, BtnBatteryInfoActi,BtnSmart, Btnwall, deviceInfo;
    //Others
    private long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        //Init
        BtnTKacti = (LinearLayout) view.findViewById(R.id.btn_oprn_tk_acti);
        BtnBatteryInfoActi = (LinearLayout) view.findViewById(R.id.btn_battery_info);
        btnEasymodeActi = (LinearLayout) view.findViewById(R.id.btn_easy_mode_acti);
        BtnWidgetActi=(LinearLayout)view.findViewById(R.id.btn_widgets_acti);
        BtnSmart = (LinearLayout)view.findViewById(R.id.btn_smart_acti);
        Btnwall = (LinearLayout) view.findViewById(R.id.btn_wall_fragto);
        deviceInfo = (LinearLayout) view.findViewById(R.id.btn_deviceinfo_fragto);


        //EventListeners
        BtnTKacti.setOnClickListener(this);
        BtnBatteryInfoActi.setOnClickListener(this);
        btnEasymodeActi.setOnClickListener(this);
        BtnWidgetActi.setOnClickListener(this);
        BtnSmart.setOnClickListener(this);
        Btnwall.setOnClickListener(this);
        deviceInfo.setOnClickListener(this);


        // Together with the version check in onClick this gives three cases: on API 24 and later
        // the shortcut is never shown, API 20 to 23 opens MemoryCleanActivity, and API 19 and
        // below open TaskManagerMainActivty.
        if(Build.VERSION.SDK_INT >=24){
            BtnTKacti.setVisibility(View.GONE);
        }



        return view;
    }


    @Override

    public void onClick(View v) {
        // Preventing multiple clicks using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Stored only after the 1000 ms check passes, so a burst of taps launches at most one
        // activity per second instead of stacking several copies.
        mLastClickTime = SystemClock.elapsedRealtime();
        Context context=getActivity();
        // Each of the seven ids registered in onCreateView has its own case here, so no registered
        // shortcut falls through without an action.
        switch (v.getId()) {
//            tools

            case R.id.btn_oprn_tk_acti:
                if (Build.VERSION.SDK_INT > 19) {
                    startActivity(new Intent(context, MemoryCleanActivity.class));

                }
                else {
                    startActivity(new Intent(context, TaskManagerMainActivty.class));
                }
                break;


            case R.id.btn_deviceinfo_fragto:
                startActivity(new Intent(context, DeviceInfoActivity.class));
                break;

            case R.id.btn_battery_info:
               openBatteryInfo();

                break;

            case R.id.btn_wall_fragto:
                startActivity(new Intent(context, WallpaperAdviserActivity.class));
                break;
            case R.id.btn_smart_acti:
                openSmartActi();
                break;

            case R.id.btn_easy_mode_acti:
                openEasyModeActi();

                break;

            case R.id.btn_widgets_acti:
                openWidgetActivity();
                break;



        }
    }

    private void openEasyModeActi() {
        startActivity(new Intent(getActivity(), EasyModeAActivity.class));
    }

    private void openWidgetActivity() {
        startActivity(new Intent(getActivity(), WidgetsTellActivity.class));
    }

    private void openBatteryInfo() {
        startActivity(new Intent(getActivity(), BatteryActivity.class));
    }

    private void openSmartActi() {
        startActivity(new Intent(getActivity(), SmartActivity.class));
    }



}
