/*
 * Shows one button that opens NetworkLimitSmartActivity on top of this screen, so back returns
 * here.
 */
package com.calnedex.mcleanfaster.smart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.calnedex.mcleanfaster.R;

/**
 * Smart settings screen: its button opens the network limit screen.
 */
public class SmartActivity extends AppCompatActivity {

    Button btnNetworkLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart);
        btnNetworkLimit = (Button) findViewById(R.id.btn_smart_network_limit);
        btnNetworkLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A plain explicit intent with no flags or extras, since the network screen reads
                // nothing from it.
                startActivity(new Intent(SmartActivity.this, NetworkLimitSmartActivity.class));
            }
        });
    }
}
