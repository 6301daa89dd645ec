/*
 * Checks the RAM figure that AfterCC reports after each of RBActivity's three boost buttons. The
 * figure depends on memory(total, available) readings set before and after each run. Each test
 * opens RBActivity, taps one button, follows the run to AfterCC and reads that screen's text view.
 */
package com.calnedex.mcleanfaster.RB;

import static com.calnedex.mcleanfaster.Device.follow;
import static com.calnedex.mcleanfaster.Device.memory;
import static com.calnedex.mcleanfaster.Device.open;
import static com.calnedex.mcleanfaster.Device.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {

    private static String shown(AfterCC after) {
        return ((TextView) after.findViewById(R.id.tx_junk_aftercc)).getText().toString();
    }

    @Test
    public void quickBoostShowsNothingFreedWhenMemoryIsUnchanged() {
        memory(4_000_000_000L, 2_000_000_000L);
        tap(open(RBActivity.class), R.id.btn_rb_quick);
        assertEquals("0.00 MB RAM cleaned", shown(follow(AfterCC.class)));
    }

    @Test
    public void powerBoostShowsTheRamFreedDuringItsRun() {
        memory(4_000_000_000L, 1_900_000_000L);
        tap(open(RBActivity.class), R.id.btn_rb_power_act);
        // The second reading is set after the tap but before AfterCC is followed. Its rise of
        // 950,000,000 bytes is expected as 1000.00 MB, and the 475,000,000-byte rise in the last
        // test as 500.00 MB, half of it.
        memory(4_000_000_000L, 2_850_000_000L);
        assertEquals("1000.00 MB RAM cleaned", shown(follow(AfterCC.class)));
    }

    @Test
    public void boostButtonRunsRbProActiToAfterCc() {
        memory(4_000_000_000L, 1_900_000_000L);
        tap(open(RBActivity.class), R.id.btn_ram_booster);
        // This button passes through RBProActi before AfterCC, so that screen is followed first
        // and the reading changes only after it is open.
        follow(RBProActi.class);
        memory(4_000_000_000L, 2_375_000_000L);
        assertEquals("500.00 MB RAM cleaned", shown(follow(AfterCC.class)));
    }
}
