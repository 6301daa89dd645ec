/*
 * Fills seven text views with readings from the last battery broadcast. onCreate looks up the
 * views once, and onStart, which runs after it each time the screen comes back, reads the
 * broadcast and writes every line. Level, voltage and temperature are numbers put straight into
 * string resources. Status, health and power source codes go through three switch helpers that map
 * each known BatteryManager constant to its own string and anything else to one shared unknown
 * text.
 */
package com.calnedex.mcleanfaster.Battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;

/**
 * Battery info screen: level, status, health, power source, voltage, temperature and technology,
 * read from the sticky battery broadcast.
 */
public class BatteryActivity extends AppCompatActivity {

    /**
     * Set in onCreate and only written in onStart, so onStart relies on onCreate having looked
     * them up first.
     */
    TextView txLevel, txStatus, txHealth, txPowerSource, txVoltage, txTemperature, txTechnology;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);
        txLevel = (TextView) findViewById(R.id.tx_battery_level);
        txStatus = (TextView) findViewById(R.id.tx_battery_status);
        txHealth = (TextView) findViewById(R.id.tx_battery_health);
        txPowerSource = (TextView) findViewById(R.id.tx_battery_power_source);
        txVoltage = (TextView) findViewById(R.id.tx_battery_voltage);
        txTemperature = (TextView) findViewById(R.id.tx_battery_temperature);
        txTechnology = (TextView) findViewById(R.id.tx_battery_technology);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is sticky, so registering with no receiver just returns the last
        // broadcast; read here so the values are fresh each time the screen comes back.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Every missing int extra falls back to 0. For level that shows 0. For status and health,
        // 0 matches none of the listed constants and shows the unknown text, while a plugged value
        // of 0 shows as no charger.
        txLevel.setText(getString(R.string.battery_info_level,
                battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)));
        txStatus.setText(getString(R.string.battery_info_status,
                statusWord(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0))));
        txHealth.setText(getString(R.string.battery_info_health,
                healthWord(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0))));
        txPowerSource.setText(getString(R.string.battery_info_power_source,
                pluggedWord(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0))));
        // Voltage is the raw extra, which BatteryManager reports in millivolts, so 4200 is written
        // for 4.2 V.
        txVoltage.setText(getString(R.string.battery_info_voltage,
                battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)));
        // Temperature comes in tenths of a degree; integer division drops the fraction.
        txTemperature.setText(getString(R.string.battery_info_temperature,
                battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10));
        // Technology is a string extra, so when it is absent getStringExtra gives null and that
        // null is passed to the format as it is.
        txTechnology.setText(getString(R.string.battery_info_technology,
                battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)));
    }

    /**
     * Only the four listed states get their own words. Every other value, including
     * BATTERY_STATUS_UNKNOWN and the 0 fallback from onStart, gets the unknown string.
     */
    private String statusWord(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return getString(R.string.battery_info_status_charging);
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return getString(R.string.battery_info_status_discharging);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return getString(R.string.battery_info_status_not_charging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return getString(R.string.battery_info_status_full);
            default:
                return getString(R.string.battery_info_unknown);
        }
    }

    /**
     * Six health codes get their own words. Any other value, such as BATTERY_HEALTH_UNKNOWN or the
     * 0 fallback, gets the unknown string.
     */
    private String healthWord(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return getString(R.string.battery_info_health_good);
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return getString(R.string.battery_info_health_overheat);
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return getString(R.string.battery_info_health_dead);
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return getString(R.string.battery_info_health_over_voltage);
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return getString(R.string.battery_info_health_failure);
            case BatteryManager.BATTERY_HEALTH_COLD:
                return getString(R.string.battery_info_health_cold);
            default:
                return getString(R.string.battery_info_unknown);
        }
    }

    /**
     * Matches one exact value: three charger types and 0 get their own words, and any other value
     * falls to the unknown string.
     */
    private String pluggedWord(int plugged) {
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return getString(R.string.battery_info_plugged_ac);
            case BatteryManager.BATTERY_PLUGGED_USB:
                return getString(R.string.battery_info_plugged_usb);
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return getString(R.string.battery_info_plugged_wireless);
            case 0:
                // 0 means no charger is connected.
                return getString(R.string.battery_info_plugged_none);
            default:
                return getString(R.string.battery_info_unknown);
        }
    }
}
