/*
 * Tests the tool screens reached from MainActivity, SDActivity and STMain. Each screen is checked
 * by the texts it shows for device readings set up here, or by the intent it starts. A @Before
 * step gives every test the same RAM and storage readings, which single tests override before
 * opening a screen. Expected sizes are built with the platform's Formatter, so they follow the
 * device's own size formatting.
 */
package com.calnedex.mcleanfaster;

import static android.content.pm.PackageManager.*;
import static com.calnedex.mcleanfaster.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnedex.mcleanfaster.Battery.BatteryActivity;
import com.calnedex.mcleanfaster.DT.DTMain;
import com.calnedex.mcleanfaster.appshare.AppData;
import com.calnedex.mcleanfaster.appshare.AppShareMain;
import com.calnedex.mcleanfaster.deviceinfo.DeviceInfoActivity;
import com.calnedex.mcleanfaster.easymode.EasyModeAActivity;
import com.calnedex.mcleanfaster.smart.NetworkLimitSmartActivity;
import com.calnedex.mcleanfaster.smart.SmartActivity;
import com.calnedex.mcleanfaster.status.STMain;
import com.calnedex.mcleanfaster.ui.MemoryCleanActivity;
import com.calnedex.mcleanfaster.wallpaperadviser.WallpaperAdviserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    @Before
    public void readings() {
        memory(4_000_000_000L, 2_000_000_000L);
        storage(1_000_000, 400_000);
    }

    /**
     * Joins the given views' texts in order, each followed by '|'. For example, two views give
     * "a|b|", so a mismatch shows which field differs.
     */
    static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    /**
     * Opens MainActivity, taps the given button and returns the started screen of the given class.
     */
    static <T extends Activity> T fromHome(int button, Class<T> screen) {
        tap(open(MainActivity.class), button);
        return follow(screen);
    }

    static String size(long bytes) {
        return Formatter.formatFileSize(app(), bytes);
    }

    @Test
    public void batteryInfoShowsTheStickyBatteryBroadcast() {
        // The battery screen reads this sticky broadcast. The temperature extra is in tenths of a
        // degree, so 312 is expected as 31 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        BatteryActivity b = fromHome(R.id.btn_battery_info, BatteryActivity.class);
        assertEquals("Level: 57 %|Status: Charging|Health: Overheat|Power source: USB|Voltage: 4012 mV|"
                        + "Temperature: 31 °C|Technology: Li-ion|",
                texts(b, R.id.tx_battery_level, R.id.tx_battery_status, R.id.tx_battery_health,
                        R.id.tx_battery_power_source, R.id.tx_battery_voltage,
                        R.id.tx_battery_temperature, R.id.tx_battery_technology));
    }

    @Test
    public void deviceInfoShowsRamAndStorage() {
        memory(3_000_000_000L, 1_000_000_000L);
        // Storage is counted in 4096-byte blocks. 2,000,000 blocks make 8,192,000,000 bytes in
        // total, and 500,000 free blocks make 2,048,000,000 bytes.
        storage(2_000_000, 500_000);
        DeviceInfoActivity d = fromHome(R.id.btn_deviceinfo_fragto, DeviceInfoActivity.class);
        assertEquals("Total RAM: " + size(3_000_000_000L) + "|Internal storage: " + size(8_192_000_000L)
                        + "|Free internal storage: " + size(2_048_000_000L) + "|",
                texts(d, R.id.tx_device_ram_total, R.id.tx_device_storage_total, R.id.tx_device_storage_free));
    }

    @Test
    public void deviceTestingSaysWhichFeaturesExist() {
        String[] f = {FEATURE_CAMERA_ANY, FEATURE_CAMERA_FLASH, FEATURE_BLUETOOTH, FEATURE_WIFI,
                FEATURE_LOCATION_GPS, FEATURE_NFC, FEATURE_MICROPHONE, FEATURE_SENSOR_ACCELEROMETER};
        for (int i = 0; i < f.length; i++) {
            // Every third feature is present. Indices 0, 3 and 6 (camera, Wi-Fi and microphone)
            // must say Yes, and the other five say No.
            shadowOf(app().getPackageManager()).setSystemFeature(f[i], i % 3 == 0);
        }
        tap(open(SDActivity.class), R.id.btn_device_testing_sdone);
        // All features share one text view, one per line. The replace drops the single trailing
        // '|' that texts adds.
        assertEquals("Camera: Yes\nFlash: No\nBluetooth: No\nWi-Fi: Yes\nGPS: No\nNFC: No\n"
                + "Microphone: Yes\nAccelerometer: No", texts(follow(DTMain.class), R.id.tx_dt_features)
                .replace("|", ""));
    }


    @Test
    public void appShareListsUserAppsAndSharesTheTappedOnesStoreLink() {
        // One user app and one app with FLAG_SYSTEM are installed; only the user app may appear in
        // the list.
        install("org.notes", 0);
        install("org.system", ApplicationInfo.FLAG_SYSTEM);
        ListView list = (ListView) fromHome(R.id.btn_open_dt_acti, AppShareMain.class).findViewById(R.id.lv_app_share);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        assertFalse(shown.contains("org.system"));
        // The item is found by its position in the shown list. After the click, the application
        // object, an AppData, holds the tapped package.
        list.performItemClick(null, shown.indexOf("org.notes"), 0);
        assertEquals("org.notes", ((AppData) app()).getPackageInfo().packageName);
        // The share goes out as a chooser wrapping an ACTION_SEND whose text is the app's Play
        // Store link.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.notes",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smartButtonOpensNetworkLimit() {
        tap(fromHome(R.id.btn_smart_acti, SmartActivity.class), R.id.btn_smart_network_limit);
        assertEquals(NetworkLimitSmartActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void networkLimitShowsTrafficAndOpensDataUsage() {
        // Mobile and total traffic get different values, so a swapped field shows up as a
        // mismatch.
        ShadowTrafficStats.setMobileRxBytes(2_000_000);
        ShadowTrafficStats.setMobileTxBytes(500_000);
        ShadowTrafficStats.setTotalRxBytes(300_000_000);
        ShadowTrafficStats.setTotalTxBytes(40_000_000);
        // The network screen is reached here through STMain's Wi-Fi button.
        tap(open(STMain.class), R.id.btn_wifi_status);
        NetworkLimitSmartActivity n = follow(NetworkLimitSmartActivity.class);
        assertEquals("Mobile data received: " + size(2_000_000) + "|Mobile data sent: " + size(500_000)
                        + "|All data received: " + size(300_000_000) + "|All data sent: " + size(40_000_000) + "|",
                texts(n, R.id.tx_network_mobile_rx, R.id.tx_network_mobile_tx, R.id.tx_network_total_rx,
                        R.id.tx_network_total_tx));
        tap(n, R.id.btn_network_data_usage);
        assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, next().getAction());
    }

    @Test
    public void wallpaperAdviserSaysStillOrLiveAndOpensThePicker() {
        // With no live wallpaper info set, the screen must report a still wallpaper.
        HostWallpaper.live = null;
        WallpaperAdviserActivity w = fromHome(R.id.btn_wall_fragto, WallpaperAdviserActivity.class);
        assertEquals("A still wallpaper is in use.|", texts(w, R.id.tx_wallpaper_status));
        tap(w, R.id.btn_wallpaper_choose);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The adviser is opened again so that its status is read with the live wallpaper set.
        HostWallpaper.live = Shadow.newInstanceOf(WallpaperInfo.class);
        assertEquals("A live wallpaper is in use.|",
                texts(open(WallpaperAdviserActivity.class), R.id.tx_wallpaper_status));
    }

    @Test
    public void pageTwosButtonsOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        // ids and to are parallel arrays: the button at index i must start the class at index i.
        int[] ids = {R.id.btn_widgets_acti, R.id.btn_easy_mode_acti, R.id.btn_oprn_tk_acti};
        Class<?>[] to = {WidgetsTellActivity.class, EasyModeAActivity.class, MemoryCleanActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            assertEquals(to[i].getName(), next().getComponent().getClassName());
        }
    }
}
