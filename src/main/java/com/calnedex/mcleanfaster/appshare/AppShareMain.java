package com.calnedex.mcleanfaster.appshare;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnedex.mcleanfaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Share apps screen: lists the installed apps that are not system apps; tapping one shares its
 * store link through the system share sheet.
 */
public class AppShareMain extends AppCompatActivity {

    ListView listApps;
    // Package names in the same order as the labels shown in the list.
    List<String> packageNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_share);
        listApps = (ListView) findViewById(R.id.lv_app_share);

        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        // Flags 0 asks for no optional data, so only the basic app info is read.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Apps with FLAG_SYSTEM are left out, including updated system apps.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                labels.add(app.loadLabel(pm).toString());
                // Added in step with labels, so a list position also indexes packageNames.
                packageNames.add(app.packageName);
            }
        }
        listApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Fetched again at tap time; a package removed since the list was built throws
                    // NameNotFoundException.
                    PackageInfo info = getPackageManager().getPackageInfo(packageNames.get(position), 0);
                    ((AppData) getApplication()).setPackageInfo(info);
                } catch (PackageManager.NameNotFoundException e) {
                    // The app was removed after the list was built; there is nothing to share.
                    return;
                }
                // Runs only after the PackageInfo was stored, since shareApp reads it back from
                // AppData.
                shareApp();
            }
        });
    }

    /**
     * Shares the store link of the app stored in AppData as plain text.
     */
    private void shareApp() {
        String packageName = ((AppData) getApplication()).getPackageInfo().packageName;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        // createChooser shows the picker every time, even if the user has set a default share
        // target.
        startActivity(Intent.createChooser(share, getString(R.string.app_share_chooser)));
    }
}
