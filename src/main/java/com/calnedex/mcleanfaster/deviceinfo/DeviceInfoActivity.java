/*
 * Gathers device facts once in onCreate and writes each into its own text view through a formatted
 * string resource. Build supplies maker, model and version. ActivityManager supplies total RAM.
 * DeviceMemoryInfo supplies total and free bytes of the data partition. The display metrics supply
 * the screen size. Byte counts go through Formatter.formatFileSize to become readable sizes.
 */
package com.calnedex.mcleanfaster.deviceinfo;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.meminfo.DeviceMemoryInfo;

/**
 * Device info screen: maker, model, Android version, total RAM, internal storage and screen size.
 */
public class DeviceInfoActivity extends AppCompatActivity {

    TextView txManufacturer, txModel, txAndroidVersion, txRamTotal, txStorageTotal, txStorageFree,
            txScreenSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        txManufacturer = (TextView) findViewById(R.id.tx_device_manufacturer);
        txModel = (TextView) findViewById(R.id.tx_device_model);
        txAndroidVersion = (TextView) findViewById(R.id.tx_device_android_version);
        txRamTotal = (TextView) findViewById(R.id.tx_device_ram_total);
        txStorageTotal = (TextView) findViewById(R.id.tx_device_storage_total);
        txStorageFree = (TextView) findViewById(R.id.tx_device_storage_free);
        txScreenSize = (TextView) findViewById(R.id.tx_device_screen_size);

        txManufacturer.setText(getString(R.string.device_info_manufacturer, Build.MANUFACTURER));
        txModel.setText(getString(R.string.device_info_model, Build.MODEL));
        // Two arguments, the release name and then the SDK level number, so the resource must take
        // both in that order.
        txAndroidVersion.setText(getString(R.string.device_info_android_version,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT));

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, and totalMem is the total RAM in bytes.
        activityManager.getMemoryInfo(memoryInfo);
        txRamTotal.setText(getString(R.string.device_info_ram_total,
                Formatter.formatFileSize(this, memoryInfo.totalMem)));

        // Each storage line takes its own StatFs reading, so total and free come from two separate
        // reads of the partition.
        txStorageTotal.setText(getString(R.string.device_info_storage_total,
                Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize())));
        txStorageFree.setText(getString(R.string.device_info_storage_free,
                Formatter.formatFileSize(this, DeviceMemoryInfo.getAvailableInternalMemorySize())));

        // Width and height are pixels in the current orientation, so turning the device swaps
        // them.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        txScreenSize.setText(getString(R.string.device_info_screen_size,
                metrics.widthPixels, metrics.heightPixels));
    }
}
