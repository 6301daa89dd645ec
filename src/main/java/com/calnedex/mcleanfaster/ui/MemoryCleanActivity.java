/*
 * Shows the name of each running app process in a list. On the clean button it kills the
 * background processes of every package in those processes except this app's own, then opens
 * CCleaned and finishes. onCreate fetches the process list once and keeps it in a field, and
 * onClick walks that same list, so the clean acts on what was running when the screen opened.
 */
package com.calnedex.mcleanfaster.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.calnedex.mcleanfaster.CC.CCleaned;
import com.calnedex.mcleanfaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Memory cleaner: lists the running app processes and, on the clean button, kills the background
 * processes of their packages, leaving this app alone, then opens CCleaned.
 */
public class MemoryCleanActivity extends AppCompatActivity implements View.OnClickListener {
    ListView listMemory;
    Button btnClean;
    private ActivityManager activityManager;
    /**
     * Taken once in onCreate and reused by onClick, so processes that start after the screen opens
     * are not in it.
     */
    private List<ActivityManager.RunningAppProcessInfo> processes;
    /**
     * Elapsed realtime of the last accepted tap; starting at 0 lets the first tap through once the
     * device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);
        listMemory = (ListView) findViewById(R.id.list_memory_clean);
        btnClean = (Button) findViewById(R.id.btn_memory_clean);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        processes = activityManager.getRunningAppProcesses();
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            names.add(process.processName);
        }
        listMemory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        btnClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps within one second of the last accepted tap are ignored, so CCleaned opens once.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_memory_clean:
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // A process can host several packages, and one package can show up in several
                    // processes, so the same package may be killed more than once.
                    for (String pkg : process.pkgList) {
                        // Skips this app's own package so that its process stays up to start
                        // CCleaned.
                        if (!pkg.equals(getPackageName())) {
                            activityManager.killBackgroundProcesses(pkg);
                        }
                    }
                }
                startActivity(new Intent(this, CCleaned.class));
                // finish takes this screen off the back stack, so back from CCleaned does not
                // return here.
                finish();
                break;
        }
    }
}
