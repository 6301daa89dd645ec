package com.calnedex.mcleanfaster.BS;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;

/**
 * Result screen after a battery optimization run. It shows the current battery level and sends
 * back presses to SDActivity.
 */
public class BatterySaverResult extends AppCompatActivity {
    TextView txLevel;
    LinearLayout BtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_result);

        // ACTION_BATTERY_CHANGED is sticky, so registering with no receiver returns the last
        // battery intent at once.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // "level" is the key BatteryManager.EXTRA_LEVEL names; 0 is shown when the extra is
        // missing.
        int level = battery.getIntExtra("level", 0);
        txLevel = (TextView) findViewById(R.id.tx_level_bsresult);
        txLevel.setText(getString(R.string.battery_level_bsresult, level));

        BtnBack = (LinearLayout) findViewById(R.id.btn_back_bsresult);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same exit as the back key.
                goBack();
            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TOP reuses an existing SDActivity and removes the screens above it.
     */
    private void goBack() {
        Intent intent = new Intent(BatterySaverResult.this, SDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closes this screen even when no SDActivity is below it for CLEAR_TOP to clear.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to SDActivity instead of the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        // The key still goes to the default handling after goBack has run.
        return super.onKeyDown(keyCode, event);
    }
}
