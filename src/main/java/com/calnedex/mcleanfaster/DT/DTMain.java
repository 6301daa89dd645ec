/*
 * Checks a fixed list of hardware features with the package manager and writes one line per
 * feature into a single text view. Two parallel arrays give each feature key and its display name
 * at a shared index.
 */
package com.calnedex.mcleanfaster.DT;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;

/**
 * Device testing screen: one line per hardware feature saying whether the device has it.
 */
public class DTMain extends AppCompatActivity {

    // Each feature is shown with the name at the same index.
    private static final String[] FEATURES = {
            PackageManager.FEATURE_CAMERA_ANY,
            PackageManager.FEATURE_CAMERA_FLASH,
            PackageManager.FEATURE_BLUETOOTH,
            PackageManager.FEATURE_WIFI,
            PackageManager.FEATURE_LOCATION_GPS,
            PackageManager.FEATURE_NFC,
            PackageManager.FEATURE_MICROPHONE,
            PackageManager.FEATURE_SENSOR_ACCELEROMETER
    };
    /**
     * Must keep the same length and order as FEATURES. The loop runs to FEATURES.length and reads
     * NAMES[i], so a shorter array throws and a reordered one mislabels lines.
     */
    private static final int[] NAMES = {
            R.string.dt_camera,
            R.string.dt_flash,
            R.string.dt_bluetooth,
            R.string.dt_wifi,
            R.string.dt_gps,
            R.string.dt_nfc,
            R.string.dt_microphone,
            R.string.dt_accelerometer
    };

    TextView txFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtmain);
        txFeatures = (TextView) findViewById(R.id.tx_dt_features);

        PackageManager pm = getPackageManager();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < FEATURES.length; i++) {
            // The newline goes before every line but the first, so there is no trailing blank
            // line; eight features give seven newlines.
            if (i > 0) {
                lines.append('\n');
            }
            // Picks yes or no from what the device declares, then formats it with the feature name
            // into one line.
            String answer = getString(pm.hasSystemFeature(FEATURES[i]) ? R.string.dt_yes : R.string.dt_no);
            lines.append(getString(R.string.dt_feature_line, getString(NAMES[i]), answer));
        }
        txFeatures.setText(lines.toString());
    }
}
