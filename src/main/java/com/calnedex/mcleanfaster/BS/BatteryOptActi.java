/*
 * Runs a timed optimization sequence: it asks the system to kill background processes of running
 * tasks and services, then moves four progress bars in a fixed chain, with bar C first, then B,
 * then A, then the vertical bar. Each stage is a Handler that sends itself delayed messages until
 * its counter reaches 100, then updates images and text, vibrates, and sends the first message to
 * the next stage's handler. When the last stage finishes, a one-shot Timer waits 2 s and opens
 * FSReport if the launching intent carried the JCtoBSopt extra, or BatterySaverResult if not, then
 * finishes this screen. Leaving the screen or quitting from the back dialog clears every handler
 * and the timer.
 */
package com.calnedex.mcleanfaster.BS;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnedex.mcleanfaster.FS.FSReport;
import com.calnedex.mcleanfaster.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BatteryOptActi extends AppCompatActivity {
    Animation mAnimation, FadeInAnimation;
    TextView txtprocess, txtextended;
    private ProgressBar probarA, probarB, probarC;
    private ActivityManager manager;

    /**
     * Caps how many tasks and services are fetched for killBackgroundApps().
     */
    private static final int maxNum = 40;
    private ImageView imgbtryA, imgbtryB, imgbtryC, imgupdownscan, imgSaveBulb;
    private ProgressBar probarVer;
    /**
     * Horizontal bars start at 5, so each needs 95 steps to reach 100; the vertical bar needs all
     * 100.
     */
    private int probarStatusA = 5;
    private int probarStatusB = 5;
    private int probarStatusC = 5;
    private int probarStatusVer = 0;
    /**
     * These initial handlers have no handleMessage and only hold the fields until the probar
     * methods replace them in onCreate.
     */
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();
    private Handler handlerVer = new Handler();
    private RelativeLayout LYbatteryBig;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_opt);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        probarA = (ProgressBar) findViewById(R.id.probar_opt_btry_a);
        probarB = (ProgressBar) findViewById(R.id.probar_opt_btry_b);
        probarC = (ProgressBar) findViewById(R.id.probar_opt_btry_c);
        probarVer = (ProgressBar)  findViewById(R.id.verprobar_btry_opt);
        imgbtryA = (ImageView) findViewById(R.id.img_btry_opt_a);
        imgbtryB = (ImageView) findViewById(R.id.img_btry_opt_b);
        imgbtryC = (ImageView) findViewById(R.id.img_btry_opt_c);
        imgupdownscan = (ImageView) findViewById(R.id.imgv_up_down_scan);
        imgSaveBulb = (ImageView) findViewById(R.id.img_savbulb_btry_opt);
        txtprocess = (TextView) findViewById(R.id.tx_pro_btry_opt);
        txtextended = (TextView) findViewById(R.id.tx_extend_btry_opt);
        txtextended.setVisibility(View.GONE);
        FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        LYbatteryBig = (RelativeLayout) findViewById(R.id.lyout_btry_opt);

        imgupdownscan.bringToFront();
        // Runs before any animation starts, so the kill requests are made as the screen appears.
        killBackgroundApps();
        txtprocess.setText("Analyzing battery usage...");
        // Moves the scan image from its own place down by one full parent height, and the reverse
        // repeat brings it back, every 1500 ms, until stage A clears it.
        mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        imgupdownscan.setAnimation(mAnimation);
        // All four handlers must be swapped in before the first message below, because each stage
        // sends straight to the next stage's handler field.
        probarC();
        probarB();
        probarA();
        probarverti();
        // Starts the chain; at 20, 40, 10 and 15 ms per step the stages take about 1.9, 3.8, 0.95
        // and 1.5 s, close to 8 s before the 2 s timer.
        handlerc.sendEmptyMessage(0);
    }

    private void killBackgroundApps() {
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Each list holds at most maxNum entries, and a package found in both lists or twice in
        // one is just asked again.
        List<ActivityManager.RunningTaskInfo> recentTasks = manager.getRunningTasks(maxNum);
        List<ActivityManager.RunningServiceInfo> recentServices = manager.getRunningServices(maxNum);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
        // processes the system thinks are in the background.
        for (ActivityManager.RunningTaskInfo recentTask : recentTasks)
            manager.killBackgroundProcesses(recentTask.baseActivity.getPackageName());

        for (ActivityManager.RunningServiceInfo recentService : recentServices)
            manager.killBackgroundProcesses(recentService.service.getPackageName());

    }
    private void startResult() {
        // The task runs once on the Timer's own thread; cancelling inside it ends that thread
        // after the move.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(BatteryOptActi.this, BatterySaverResult.class);
                // CLEAR_TOP removes any activities stacked above an existing copy of the result
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }
    private void startFSReport() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(BatteryOptActi.this, FSReport.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }

    private void probarC() {
        handlerc = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // At 99 it queues one more step and then reaches 100, so the check below must drop
                // that just-queued message or the stage would run again.
                if (probarStatusC < 100) {
                    handlerc.sendEmptyMessageDelayed(0, 20);
                    probarStatusC++;
                    probarC.setProgress(probarStatusC);
                }
                if (probarStatusC == 100) {
                    handlerc.removeCallbacksAndMessages(null);
                    imgbtryC.setImageResource(R.mipmap.ic_circle_battery);
                    Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibs.vibrate(30);
                    txtprocess.setText(getString(R.string.closing_battery_dra));
                    // The first message for stage B, which runs from its own counter of 5.
                    handlerb.sendEmptyMessage(0);
                }

            }
        };
    }

    private void probarB() {
        handlerb = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (probarStatusB < 100) {
                    // The slowest stage, 40 ms a step.
                    handlerb.sendEmptyMessageDelayed(0, 40);
                    probarStatusB++;
                    probarB.setProgress(probarStatusB);
                }
                if (probarStatusB == 100) {
                    handlerb.removeCallbacksAndMessages(null);
                    imgbtryB.setImageResource(R.mipmap.ic_circle_battery_b);
                    Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibs.vibrate(30);
                    txtprocess.setText(getString(R.string.completing_battery_opt));
                    handlera.sendEmptyMessage(0);
                }

            }
        };
    }

    private void probarA() {
        handlera = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (probarStatusA < 100) {
                    handlera.sendEmptyMessageDelayed(0, 10);
                    probarStatusA++;
                    probarA.setProgress(probarStatusA);
                }
                if (probarStatusA == 100) {
                    handlera.removeCallbacksAndMessages(null);
                    imgbtryA.setImageResource(R.mipmap.ic__circle_battery_c);
                    // From here the scan line is gone and the large battery layout shows for the
                    // last stage.
                    LYbatteryBig.setVisibility(View.VISIBLE);
                    imgupdownscan.setVisibility(View.GONE);
                    imgupdownscan.clearAnimation();
                    Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibs.vibrate(30);
                    txtprocess.setText("Finalizing...");
                    handlerVer.sendEmptyMessage(0);
                }

            }
        };
    }
    private void probarverti() {
        handlerVer = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (probarStatusVer < 100) {
                    handlerVer.sendEmptyMessageDelayed(0, 15);
                    probarStatusVer++;
                    probarVer.setProgress(probarStatusVer);
                }
                if (probarStatusVer == 100) {
                    handlerVer.removeCallbacksAndMessages(null);
                    Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibs.vibrate(30);
                    imgSaveBulb.setVisibility(View.GONE);
                    txtextended.setVisibility(View.VISIBLE);
                    txtextended.startAnimation(FadeInAnimation);
                    txtprocess.setText(getString(R.string.successfully_done));
                    // The extra is read only for being present; any value, even empty, picks
                    // FSReport.
                    String actibtry = getIntent().getStringExtra("JCtoBSopt");
                    if(actibtry != null){
                        startFSReport();
                    }else {
                         startResult();
                    }
                }

            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping all four handlers and the pending move on halts the chain wherever it is.
        // Leaving the screen ends the run, and it is not resumed.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerVer.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        finish();
    }
    @Override
    public void onBackPressed() {
        // Continue does nothing except close the dialog, so the handlers keep running; Quit stops
        // them and the timer as onStop does.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        handlerc.removeCallbacksAndMessages(null);
                        handlerb.removeCallbacksAndMessages(null);
                        handlera.removeCallbacksAndMessages(null);
                        handlerVer.removeCallbacksAndMessages(null);
                        if (timer != null) timer.cancel();
                        finish();
                        break;
                }
            }
        };

        // The back press is not passed to super, so only the Quit button closes the screen from
        // here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you)).setPositiveButton(getString(R.string.continue_a), dialogClickListener)
                .setNegativeButton(getString(R.string.quit_a), dialogClickListener).show();
    }
}
