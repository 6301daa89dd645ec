package com.calnedex.mcleanfaster.smart;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.calnedex.mcleanfaster.R;

/**
 * Smart settings screen: buttons to the network limit screen and to the system Wi-Fi, Bluetooth
 * and display settings.
 */
public class SmartActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnNetworkLimit, btnWifi, btnBluetooth, btnDisplay;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);
        btnNetworkLimit = (Button) findViewById(R.id.btn_smart_network_limit);
        btnWifi = (Button) findViewById(R.id.btn_smart_wifi);
        btnBluetooth = (Button) findViewById(R.id.btn_smart_bluetooth);
        btnDisplay = (Button) findViewById(R.id.btn_smart_display);
        btnNetworkLimit.setOnClickListener(this);
        btnWifi.setOnClickListener(this);
        btnBluetooth.setOnClickListener(this);
        btnDisplay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps within one second of the previous accepted tap are dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_smart_network_limit:
                startActivity(new Intent(this, NetworkLimitSmartActivity.class));
                break;
            case R.id.btn_smart_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_smart_bluetooth:
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.btn_smart_display:
                startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                break;
        }
    }
}
