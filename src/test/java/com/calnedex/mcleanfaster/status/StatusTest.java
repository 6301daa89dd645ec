/*
 * Tests STMain: the storage, RAM, battery and Wi-Fi figures it shows for set readings, and the
 * screens its three shortcut buttons start. Expected texts and view ids sit in matching tables,
 * walked by row and column.
 */
package com.calnedex.mcleanfaster.status;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.calnedex.mcleanfaster.BS.BSMain;
import com.calnedex.mcleanfaster.CC.CCjActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Test
    public void showsStorageRamBatteryAndWifiFromTheReadings() {
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, shown as 4.10 GB. The 250,000
        // free blocks give 1.02 GB, and used is their difference, 3.07 GB.
        storage(1_000_000, 250_000);
        memory(4_000_000_000L, 1_020_000_000L);
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 73).putExtra("temperature", 314));
        ShadowWifiManager.setSignalLevelInPercent(0.5f); // Robolectric's stand-in for the RSSI reading
        STMain st = open(STMain.class);
        // The RAM row is ordered Total, Used, Free, unlike the storage row. A null marks a missing
        // third view and is never read, because the loop stops at each row's count of ids.
        String[][] expected = {
            {"Total: 4.10 GB", "Free: 1.02 GB", "Used: 3.07 GB"},
            {" 4.02 GB Total", " 2.96 GB Used", " 1.05 GB Free"},
            {"Battery level: 73 %", "Temperature: 31 \u00B0C", null},
            {"Signal levels received: 2", "Signal levels missing: 2", null}};
        int[][] ids = {
            {R.id.txt_total_interalstorage_stmain, R.id.txt_free_internalstorage_stmain, R.id.txt_used_internalstorage_stmain},
            {R.id.txt_total_ram_stmain, R.id.txt_used_stmain, R.id.txt_free_ram_stmain},
            {R.id.txt_battery_percent_stmain, R.id.txt_battery_temp_stmain},
            {R.id.txt_receiving_wifisig_status, R.id.txt_missing_wifisig_status}};
        for (int r = 0; r < ids.length; r++) {
            for (int c = 0; c < ids[r].length; c++) {
                assertEquals(expected[r][c], ((TextView) st.findViewById(ids[r][c])).getText().toString());
            }
        }
        // The bar has four levels, so a signal at half gives 2 levels received and 2 missing.
        assertEquals(4, ((ProgressBar) st.findViewById(R.id.probar_wifi_stmain)).getMax());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        STMain st = open(STMain.class);
        Object[][] table = {
            {R.id.btn_clean_cc_status, CCjActivity.class},
            {R.id.btn_clean_rb_status, RBActivity.class},
            {R.id.btn_opti_battery_status, BSMain.class}};
        for (Object[] row : table) {
            tap(st, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), next().getComponent().getClassName());
        }
    }
}
