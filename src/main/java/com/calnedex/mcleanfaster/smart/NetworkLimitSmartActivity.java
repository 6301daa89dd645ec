package com.calnedex.mcleanfaster.smart;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;

/**
 * Network limit screen: data received and sent since boot, mobile and in all, and a button to the
 * system data usage settings, where a limit is set.
 */
public class NetworkLimitSmartActivity extends AppCompatActivity {

    TextView txMobileRx, txMobileTx, txTotalRx, txTotalTx;
    Button btnDataUsage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_limit);
        txMobileRx = (TextView) findViewById(R.id.tx_network_mobile_rx);
        txMobileTx = (TextView) findViewById(R.id.tx_network_mobile_tx);
        txTotalRx = (TextView) findViewById(R.id.tx_network_total_rx);
        txTotalTx = (TextView) findViewById(R.id.tx_network_total_tx);
        btnDataUsage = (Button) findViewById(R.id.btn_network_data_usage);
        btnDataUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This leaves the screen; onStart reads the counts again on return.
                startActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read here so coming back from the settings shows fresh counts. Where a count is unknown
        // TrafficStats returns UNSUPPORTED (-1), shown as the formatter writes it.
        txMobileRx.setText(getString(R.string.network_limit_mobile_rx,
                Formatter.formatFileSize(this, TrafficStats.getMobileRxBytes())));
        txMobileTx.setText(getString(R.string.network_limit_mobile_tx,
                Formatter.formatFileSize(this, TrafficStats.getMobileTxBytes())));
        // The totals cover every network interface, mobile included, so when both are supported
        // each total is at least the mobile figure.
        txTotalRx.setText(getString(R.string.network_limit_total_rx,
                Formatter.formatFileSize(this, TrafficStats.getTotalRxBytes())));
        txTotalTx.setText(getString(R.string.network_limit_total_tx,
                Formatter.formatFileSize(this, TrafficStats.getTotalTxBytes())));
    }
}
