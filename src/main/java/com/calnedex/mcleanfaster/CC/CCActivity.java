/*
 * Shows internal storage figures, asks the system to free app caches, then plays a count of about
 * six seconds before moving to the next screen. onCreate runs cleanit, which fills the status
 * texts, starts a rotation on the circular bar and calls clearAppCaches before ProgressBarVertical
 * starts a worker thread. The worker posts each step to the main-thread handler, and the post for
 * step 100 calls startNext, which picks the next activity by whether the DStoCC extra was present.
 * onStart refills the storage texts and bars, and onDestroy stops the worker and drops any pending
 * posts.
 */
package com.calnedex.mcleanfaster.CC;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnedex.mcleanfaster.BS.BatteryOptActi;
import com.calnedex.mcleanfaster.NativeAdLoadSD;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;
import com.calnedex.mcleanfaster.meminfo.DeviceMemory;
import com.calnedex.mcleanfaster.meminfo.DeviceMemoryInfo;

import java.lang.reflect.Method;

public class CCActivity extends AppCompatActivity {
    private static final int PROGRESS = 1;
    private ProgressBar progressBar;
    private ProgressBar progressIndicator;
    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared between the worker thread, which raises it by one per step, and the posted
     * main-thread runnables, which read it for the bar and text.
     */
    private int progressStatus = 0;
    /**
     * Created during field setup on the main thread, so its posts run on the main thread, where
     * the views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can interrupt the count.
     */
    private Thread worker;
    TextView TxtProgress, usedSpacepercentText, obtaining, txtprocessing;
    Animation animrotateprogressbar;
    /**
     * Null when the launching intent lacks the DStoCC extra, which makes startNext open SDActivity
     * instead of BatteryOptActi; it is read after cleanit starts the worker, but startNext only
     * reads it once the count ends.
     */
    public String actiDStoCC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc);
        // Hands the shared ad loader the application context, then starts a load with the
        // placement id from the ntv_fb_sd string resource.
        NativeAdLoadSD.getInstance().setContext(getApplicationContext());
        NativeAdLoadSD.getInstance().loadAd(getString(R.string.ntv_fb_sd));
        // These lookups must come before cleanit, which writes to obtaining, usedSpacepercentText
        // and txtprocessing and starts animrotateprogressbar.
        obtaining = (TextView) findViewById(R.id.tv_internal_storage_hd);
        TxtProgress = (TextView) findViewById(R.id.txt_progress);
        usedSpacepercentText = (TextView) findViewById(R.id.cleaner_text_used_memory_percentage);
        txtprocessing = (TextView) findViewById(R.id.textView8);
        animrotateprogressbar = AnimationUtils.loadAnimation(CCActivity.this, R.anim.rotaion_anim);
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
        cleanit();
        actiDStoCC = getIntent().getStringExtra("DStoCC");
    }
    @Override
    public void onStart() {
        // Also assigns progressBar, the only place it is set, and the worker's posted updates use
        // it.
        updateInternalMemoryInfo();
        super.onStart();
    }

    /**
     * DeviceMemory values cast to int feed the percentage, the free-space text and the circular
     * bar, while DeviceMemoryInfo byte counts go through Formatter.formatFileSize for the total
     * and used texts.
     */
    private void updateInternalMemoryInfo() {
        TextView TotalMemorySpaceText = (TextView) findViewById(R.id.txt_total_internal_mem_cache_cleaner);
        TextView occupiedSpaceText = (TextView) findViewById(R.id.text_used_internal_mem_clean_cache);
        TextView freeSpaceText = (TextView) findViewById(R.id.text_free_internal_mem_clean_cache);
        progressBar = (ProgressBar) findViewById(R.id.vertical_progressbar_cache_cleaner);
        progressIndicator = (ProgressBar) findViewById(R.id.circle_progressbar_cache_cleaner_menu);
        int usedSpacepercent = (int) DeviceMemory.getInternalUsedSpacepercnt();
        int totalSpace = (int) DeviceMemory.getInternalStorageSpace();
        int occupiedSpace = (int) DeviceMemory.getInternalUsedSpace();
        int freeSpace = (int) DeviceMemory.getInternalFreeSpace();
        String total = Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize());
        String used = Formatter.formatFileSize(this, DeviceMemoryInfo.getUsedInternalMemorySize());
        TotalMemorySpaceText.setText(" " + total);
        occupiedSpaceText.setText(" " + used);
        if (usedSpacepercentText != null) {
            usedSpacepercentText.setText(usedSpacepercent + " %");
        }
        if (freeSpaceText != null) {
            freeSpaceText.setText(freeSpace + "  MB");
        }
        if (progressIndicator != null) {
            // Max is the total and progress is the used amount, so the fill shows the used share;
            // a total of 32000 with 24000 used fills three quarters.
            progressIndicator.setMax(totalSpace);
            progressIndicator.setProgress(occupiedSpace);
        }

    }

    /**
     * clearAppCaches runs on the calling main thread after the texts and animation are set, and
     * only then does the progress thread start.
     */
    private void cleanit() {
        // Looked up here because onStart, which also assigns it, has not run yet during onCreate.
        progressIndicator = (ProgressBar) findViewById(R.id.circle_progressbar_cache_cleaner_menu);
        Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
        progressIndicator.startAnimation(animrotateprogressbar);
        Toast.makeText(this, "Cleaning!", Toast.LENGTH_SHORT).show();
        usedSpacepercentText.setText("hold");
        obtaining.setText("obtaining Memory");
        txtprocessing.setText("processing...");
        clearAppCaches();
        ProgressBarVertical();
    }

    /**
     * Counts progressStatus from 0 to 100, one step per 60 ms, so 100 steps take about 6000 ms
     * before startNext runs. The worker only posts; every view change happens in runnables on the
     * main thread.
     */
    private void ProgressBarVertical() {
        worker = new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    // A final copy of this step, because the shared field keeps changing after the
                    // post is queued.
                    final int step = progressStatus;
                    handler.post(new Runnable() {
                        public void run() {
                            // Reads the shared field when the runnable runs, so a late post can
                            // show a higher number than the step it was made for.
                            progressBar.setProgress(progressStatus);
                            TxtProgress.setText(progressStatus + "/" + progressBar.getMax());
                            // Each post carries the step it was made for, so only the last post
                            // moves on, however late the posts run.
                            if (step == 100) {
                                startNext();
                            }
                        }
                    });
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        // onDestroy interrupts the run when the screen goes before it ends.
                        return;
                    }
                }
            }
        });
        worker.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt wakes the worker from its sleep so it returns, and clearing the handler
        // drops queued posts, so a waiting step-100 post cannot call startNext after the screen is
        // gone.
        worker.interrupt();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * NEW_TASK with CLEAR_TOP brings up an existing copy of the target and clears what sits above
     * it, and finish removes this screen so back does not return to the count.
     */
    private void startNext() {
        if (actiDStoCC!=null){
            Intent intent = new Intent(CCActivity.this, BatteryOptActi.class).putExtra("JCtoBSopt", "Sccess");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(CCActivity.this, SDActivity.class).putExtra("from","CCActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
    // Calls the hidden PackageManager.freeStorage via reflection to clear app caches
    private void clearAppCaches() {
        PackageManager pm = this.getPackageManager();
        Method[] methods = pm.getClass().getDeclaredMethods();
        // Every declared method with that name is tried with Long.MAX_VALUE and a null second
        // argument; an overload whose parameters do not fit makes invoke throw, and the empty
        // catch skips it and goes on to the next.
        for (Method m : methods) {
            if (m.getName().equals("freeStorage")) {
                try {
                    long desiredFreeStorage = Long.MAX_VALUE;
                    m.invoke(pm, desiredFreeStorage, null);
                } catch (Exception e) {
                }
            }
        }
    }
}
