package com.calnedex.mcleanfaster.after;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBActivity;
import com.calnedex.mcleanfaster.RB.RBProActi;
import com.calnedex.mcleanfaster.SDActivity;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterCCTest {

    @Test
    public void messageFollowsTheExtraThatStartedIt() {
        JunkCleanActivity.jnkString = "12.00 MB";
        RBActivity.ramstring = "300.00 MB RAM cleaned";
        RBProActi.ramstringaa = "500.00 MB RAM cleaned";
        String[][] table = {
            {"from", "12.00 MB junk cleaned"},
            {"rbAct", "300.00 MB RAM cleaned"},
            {"ds", "Your device is out of risk"},
            {"eus", "Your device is out of risk now"},
            {"rbproAct", "500.00 MB RAM cleaned"}};
        for (String[] row : table) {
            AfterCC after = open(AfterCC.class, new Intent(app(), AfterCC.class).putExtra(row[0], "x"));
            assertEquals(row[1], ((TextView) after.findViewById(R.id.tx_junk_aftercc)).getText().toString());
        }
    }

    @Test
    public void backButtonReturnsToSdActivityOnTopOfACleanStack() {
        AfterCC after = open(AfterCC.class, new Intent(app(), AfterCC.class).putExtra("ds", "x"));
        tap(after, R.id.btn_back_aftercc);
        assertTrue(after.isFinishing());
        int flags = follow(SDActivity.class).getIntent().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, flags);
    }
}
