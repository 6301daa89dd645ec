/*
 * Checks that AfterCC's back button finishes the screen and starts SDActivity over a cleared
 * stack.
 */
package com.calnedex.mcleanfaster.after;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;

import android.content.Intent;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterCCTest {

    @Test
    public void backButtonReturnsToSdActivityOnTopOfACleanStack() {
        AfterCC after = open(AfterCC.class, new Intent(app(), AfterCC.class).putExtra("ds", "x"));
        tap(after, R.id.btn_back_aftercc);
        assertTrue(after.isFinishing());
        int flags = follow(SDActivity.class).getIntent().getFlags();
        // Unlike assertMain in SDActivityTest, the flags are compared whole, so any further flag
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, flags);
    }
}
