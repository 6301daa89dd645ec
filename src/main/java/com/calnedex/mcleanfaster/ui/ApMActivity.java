package com.calnedex.mcleanfaster.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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
 * App manager: lists the installed apps that are not system apps; tapping one asks the system to
 * uninstall it.
 */
public class ApMActivity extends AppCompatActivity {
    ListView listApm;
    /**
     * Same order as the rows of the list, so a row position picks its app.
     */
    private List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apm);
        listApm = (ListView) findViewById(R.id.list_apm);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Same filter as the share screen: apps with FLAG_SYSTEM, including updated system
            // apps, are not listed.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(app);
                labels.add(app.loadLabel(pm).toString());
            }
        }
        listApm.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listApm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DELETE with a package: URI opens the system uninstall prompt, where the
                // user confirms.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + apps.get(position).packageName));
                startActivity(intent);
            }
        });
    }
}
