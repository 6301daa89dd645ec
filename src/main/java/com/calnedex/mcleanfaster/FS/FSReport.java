package com.calnedex.mcleanfaster.FS;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedex.mcleanfaster.MainActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBProActi;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;

/**
 * Report at the end of the full scan: RAM freed, junk cleaned and battery optimized. Back and
 * home return to MainActivity with the back stack cleared.
 */
public class FSReport extends AppCompatActivity implements View.OnClickListener {
    TextView txRam, txJunk, txBattery;
    LinearLayout btnhome;
    /**
     * Starts at 0, so the first press passes once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fsreport);
        txRam = (TextView) findViewById(R.id.tx_ram_fsreport);
        txJunk = (TextView) findViewById(R.id.tx_junk_fsreport);
        txBattery = (TextView) findViewById(R.id.tx_battery_fsreport);

        // Both values are static fields left by the earlier screens of the scan.
        txRam.setText("" + RBProActi.ramstring);
        // If no junk clean has finished in this process, jnkString is null and the text starts
        // with "null".
        txJunk.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));
        txBattery.setText(getString(R.string.battery_optimized_fsreport));

        btnhome = (LinearLayout) findViewById(R.id.btn_home_fsreport);
        btnhome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Presses within one second of the previous accepted press are dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Only accepted presses restart the one-second window; dropped presses do not extend it.
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_home_fsreport:
                goHome();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity instead of the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
        }
        // The key still goes to the default handling after goHome has run.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * NEW_TASK with CLEAR_TOP reuses a MainActivity already in the stack and removes the screens
     * above it.
     */
    private void goHome() {
        Intent intent = new Intent(FSReport.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
