/*
 * Tests the booster widget and WidgetsTellActivity. The Kills shadow records each package the app
 * kills in a static list, which outlives a single test, so the first test empties it before use. A
 * widget is created from its layout, its button is clicked, and the started BoosterWidgetActivity
 * is followed.
 */
package com.calnedex.mcleanfaster.boosterwidget;

import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;
import com.calnedex.mcleanfaster.Kills;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.WidgetsTellActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Kills.class)
public class WidgetTest {
    @Test
    public void widgetButtonBoostsUserAppsAndClosesItself() {
        Kills.killed.clear();
        install("com.user.app", 0);
        // The system app must not be killed, so only com.user.app may end up in the list.
        install("com.sys.app", ApplicationInfo.FLAG_SYSTEM);
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(WidgetMain.class, R.layout.widget_view_booster);
        shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id).findViewById(R.id.btn_widget_booster).performClick();
        BoosterWidgetActivity boost = follow(BoosterWidgetActivity.class);
        assertEquals(List.of("com.user.app"), Kills.killed);
        // The activity is expected to finish on its own, so its isFinishing check is handed to
        // waitFor instead of being asserted at once.
        assertTrue(waitFor(boost::isFinishing));
    }


    @Test
    public void eachWidgetImageShowsItsToast() {
        WidgetsTellActivity tell = open(WidgetsTellActivity.class);
        // Each row pairs an image button with the layout id of the custom toast it must show.
        // Every toast must also be long.
        int[][] table = {
            {R.id.btn_booster_widget_tell, R.id.custom_toast_layout_widget_booster},
            {R.id.btn_cleaner_widget_tell, R.id.custom_toast_layout_widget_cleaner}};
        for (int[] row : table) {
            tap(tell, row[0]);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals(row[1], toast.getView().getId());
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        }
    }
}
