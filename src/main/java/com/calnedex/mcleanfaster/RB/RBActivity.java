/*
 * Shows device memory figures on a RAM booster screen, kills background processes of running tasks
 * and services when a boost button is tapped, and then moves on to AfterCC with a "rbAct" extra.
 * onCreate reads free memory once into initialFreeRam, builds the progress Handler and wires the
 * three buttons. onStart refills the memory labels and the circular bar each time the screen
 * shows. The full boost drives the Handler through 100 ticks, then computeRamCleaned stores the
 * gain in the static ramstring and a Timer launches AfterCC after one second. The quick boost
 * measures the gain at once and launches after three seconds, and onStop cancels pending ticks and
 * the timer before finishing.
 */
package com.calnedex.mcleanfaster.RB;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calnedex.mcleanfaster.NativeAdLoadAfter;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBActivity extends AppCompatActivity {

    ImageView btnrambooster;
    private ProgressBar progressBar;
    private TextView infoLabel;
    private ActivityManager manager;
    private TextView freeramtext;
    private TextView usedrampercentagetext;
    private TextView txtObtainingRAM;


    private ProgressBar ramprogressbar;
    /**
     * Rocket layout, hidden in onCreate and shown with RockAnim when any boost starts, at the same
     * moment btnrambooster is hidden.
     */
    LinearLayout boosterForTranslate;

    Animation RockAnim;
    Animation fadeAnim;
    LinearLayout btnrbpoweract;
    LinearLayout btnquickrb;

    /**
     * Counts Handler ticks from 0 to 100; nothing in this class resets it, so a fresh 0 comes only
     * from a new instance after onStop finishes this one.
     */
    private int progressStatus = 0;
    /**
     * Created on the main thread, so handleMessage and its delayed ticks run there and may update
     * views directly.
     */
    private Handler handler = new Handler();
    /**
     * Caps how many running tasks and how many running services the full boost lists; the quick
     * boost uses maxNumQuick instead.
     */
    private static final int maxNum = 80;
    private static final int maxNumQuick = 15;
    /**
     * Holds availMem / 950000 from onCreate, truncated by long division, e.g. 1,900,000,000 bytes
     * gives 2000; cleanedRam is a later reading minus this, so it goes negative if free memory
     * dropped.
     */
    double initialFreeRam;
    double cleanedRam;

    /**
     * This is static, so it holds the last result computed by computeRamCleaned across instances.
     */
    public static String ramstring;
    /**
     * Shared by startAfterCC and startAfterCCQuick; each schedule assigns a new Timer, and onStop
     * cancels whichever one is current.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_rbreal);


        // setContext runs before loadAd on the same singleton, with the ad ID read from the
        // ntv_fb_aftercc string.
        NativeAdLoadAfter.getInstance().setContext(getApplicationContext());
        NativeAdLoadAfter.getInstance().loadAd(getString(R.string.ntv_fb_aftercc));

        // The banner becomes visible only once a load succeeds and is hidden on failure, through
        // the listener set below.
        final AdView adView = (AdView) findViewById(R.id.adV_rb_bot);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

        // Must run before the button listeners are wired, so their sendEmptyMessage calls reach
        // the ticking Handler and not the one created with the field.
        ProgressBarVertical();


        boosterForTranslate = (LinearLayout) findViewById(R.id.lyo_rockets_trans_rb);
        RockAnim = AnimationUtils.loadAnimation(this, R.anim.rock_anim);
        // bringToFront keeps the rocket layout drawn above its siblings once it is made visible.
        boosterForTranslate.bringToFront();
        boosterForTranslate.setVisibility(View.GONE);


        ramprogressbar = (ProgressBar) findViewById(R.id.cir_prbar_rb);
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);

        addListenerOnBtnRB();


        addListenerOnBtnRBAct();
        addListenerOnBtnRBQuick();

        btnrambooster = (ImageView) findViewById(R.id.btn_ram_booster);
        btnrambooster.bringToFront();



        progressBar = (ProgressBar) findViewById(R.id.vertical_progressbar);

        freeramtext = (TextView) findViewById(R.id.free_ram_txt_rambooster);
        infoLabel = (TextView) findViewById(R.id.infoLabela);
        usedrampercentagetext = (TextView) findViewById(R.id.booster_text_used_ram_percentage);
        txtObtainingRAM = (TextView) findViewById(R.id.txt_obtaining_ram_rb);

        // manager is kept for the kill calls in the listeners; the second lookup only reads
        // MemoryInfo once for the starting figures.
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); // initialized object
        newActivityManager.getMemoryInfo(memoryInfo);


        // This local shadows the field freeramtext: it targets text_free_ram_rb, while the field
        // targets free_ram_txt_rambooster.
        TextView freeramtext = (TextView) findViewById(R.id.text_free_ram_rb);

        // Long division truncates before the double conversion, e.g. availMem 2,117,152,000 /
        // 1058576 = 2000, then 2000 / 950 formats as 2.11 GB Free RAM.
        final double freeram = (memoryInfo.availMem / 1058576);

        DecimalFormat decimalformat = new DecimalFormat("0.00 GB Free RAM");

        if (freeramtext != null)
            freeramtext.setText(decimalformat.format(freeram / 950));

        // This keeps the start-of-screen reading, in computeRamCleaned's unit (divisor 950000), so
        // that computeRamCleaned can subtract it from the later reading.
        initialFreeRam = memoryInfo.availMem / 950000;

    }

    /**
     * Below SDK 19 the booster image runs the same full boost as the power button, Handler ticks
     * included; from SDK 19 on it only vibrates and opens RBProActi.
     */
    private void addListenerOnBtnRB() {
        btnrambooster = (ImageView) findViewById(R.id.btn_ram_booster);

        btnrambooster.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT <19) {

                    // Same start as the power button, so the Handler ticks carry the rest of the
                    // flow through to AfterCC.
                    handler.sendEmptyMessage(0);

                    btnrambooster.setVisibility(View.GONE);
                    boosterForTranslate.setVisibility(View.VISIBLE);
                    boosterForTranslate.startAnimation(RockAnim);

                    ramprogressbar.startAnimation(fadeAnim);

                    // The kill loops run synchronously on the UI thread between disabling and
                    // re-enabling the view, and a package found in both lists is passed to
                    // killBackgroundProcesses twice.
                    v.setEnabled(false);
                    // kill background processes of running tasks and services
                    final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(maxNum);
                    final List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxNum);
                    for (ActivityManager.RunningTaskInfo task : tasks) {
                        manager.killBackgroundProcesses(task.baseActivity.getPackageName());
                    }
                    for (ActivityManager.RunningServiceInfo service : services) {
                        manager.killBackgroundProcesses(service.service.getPackageName());
                    }
                    v.setEnabled(true);

                    Vibrator btn_vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    btn_vibe.vibrate(40);

                    // These waiting texts stay until onStart's Raminfo writes freeramtext and
                    // usedrampercentagetext again.
                    freeramtext.setText(getString(R.string.releasing_ram));
                    usedrampercentagetext.setText(getString(R.string.hold));
                    txtObtainingRAM.setText(getString(R.string.tx_obtaining));

                    // These two fields are assigned in addListenerOnBtnRBAct and
                    // addListenerOnBtnRBQuick. onCreate calls both before any click can reach this
                    // listener.
                    btnrbpoweract.setVisibility(View.INVISIBLE);
                    btnquickrb.setVisibility(View.INVISIBLE);

                }
                else
                {
                    // No processes are killed in this branch; only the vibration and the RBProActi
                    // launch happen.
                    Vibrator btn_vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    btn_vibe.vibrate(40);
                    Intent intent = new Intent(RBActivity.this, RBProActi.class);
                    startActivity(intent);

                }

            }
        });
    }

    /**
     * Each message below 100 queues the next one 50 ms later, advances progressBar and shows
     * progressStatus over the bar's max in infoLabel.
     */
    private void ProgressBarVertical(){

        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (progressStatus < 100) {
                    // The next tick is queued before the increment, so the tick that reaches 100
                    // leaves one message pending, which removeCallbacksAndMessages below drops;
                    // from 0 that is 100 messages, about 99 × 50 ms ≈ 5 s.
                    handler.sendEmptyMessageDelayed(0, 50);

                    progressStatus++;
                    progressBar.setProgress(progressStatus);

                    infoLabel.setText(progressStatus + "/" + progressBar.getMax());
                }

                // Checked apart from the < 100 branch so that the tick reaching 100 finishes the
                // run in the same call.
                if(progressStatus == 100)
                {
                    handler.removeCallbacksAndMessages(null);
                    ramprogressbar.clearAnimation();
                    computeRamCleaned(); // RAM cleaned
                    startAfterCC();
                }

            }
        };
    }

    /**
     * Reads free memory again with the same divisor as initialFreeRam and formats the difference,
     * e.g. 2000 at start and 2100 now give 100.00 MB followed by the rami_cleaned text; the result
     * is only stored in ramstring, not shown here.
     */
    private void computeRamCleaned(){

        ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); // initialized object
        newActivityManager.getMemoryInfo(memoryInfo);



        final double freeram = (memoryInfo.availMem / 950000);

        DecimalFormat decimalformat = new DecimalFormat("0.00 MB " +getString(R.string.rami_cleaned));

        cleanedRam = freeram - initialFreeRam;

        ramstring = decimalformat.format(cleanedRam);


    }
    @Override
    protected void onStop() {
        super.onStop();
        // This stops the progress ticks and a pending move on when the screen leaves view. Because
        // of finish, coming back starts a fresh activity with progress at 0.
        handler.removeCallbacksAndMessages(null);
        // Cancelling the timer drops a pending AfterCC launch if the screen stops during the 1 s
        // or 3 s wait.
        if (timer != null) timer.cancel();
        finish();
    }

    /**
     * Called from the Handler once progress hits 100. The TimerTask runs on the Timer's own thread
     * after 1000 ms, starts AfterCC with CLEAR_TOP and NEW_TASK, finishes this activity and
     * cancels the timer so its thread ends.
     */
    private void startAfterCC(){
        timer=new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() { Intent intent= new Intent(RBActivity.this, AfterCC.class ).putExtra("rbAct","Success");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); finish(); timer.cancel(); }
        }, 1000);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both run on every start, after onCreate has bound the view fields and the Handler they
        // rely on.
        Raminfo();
        Raminfoother();
    }

    /**
     * Fills the detail labels; used and total divide totalMem by 1048000 and availMem by 1020000,
     * each truncated, then divide by 950 for GB, e.g. totalMem 4,192,000,000 gives 4000 and 4.21
     * GB Total RAM.
     */
    private void Raminfoother() {
        ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); // initialized object
        newActivityManager.getMemoryInfo(memoryInfo);


        TextView totalramtext = (TextView) findViewById(R.id.txt_total_ram_rb);

        TextView freeramtext = (TextView) findViewById(R.id.text_free_ram_rb);

        TextView usedramtext = (TextView) findViewById(R.id.txt_used_ram_rb);

        TextView thresholdramtext = (TextView) findViewById(R.id.txt_threshold_ram_rb);




        // Overwrites the GB text onCreate put in text_free_ram_rb with an MB figure, e.g. availMem
        // 1,020,000,000 shows 1000.00 MB Free RAM.
        final double freeram = (memoryInfo.availMem / 1020000);

        DecimalFormat decimalformat = new DecimalFormat("0.00 MB Free RAM");

        if (freeramtext != null)
            freeramtext.setText(decimalformat.format(freeram));

        // MemoryInfo.totalMem needs API 16, so below that the used, total and threshold labels
        // keep their layout text.
        if(Build.VERSION.SDK_INT >= 16) {
            final double usedram = (memoryInfo.totalMem / 1048000) - (memoryInfo.availMem / 1020000);

            DecimalFormat usedFormat = new DecimalFormat("0.00 GB Used RAM");

            if (usedramtext != null)
                usedramtext.setText(usedFormat.format(usedram / 950));


            final double totalram = (memoryInfo.totalMem / 1048000);

            DecimalFormat totalFormat = new DecimalFormat("0.00 GB Total RAM");

            if (totalramtext != null)
                totalramtext.setText(totalFormat.format(totalram / 950));


            // The low-memory threshold is scaled with the same divisors as total memory.
            final double thresholdram = (memoryInfo.threshold / 1048000);

            DecimalFormat thresholdFormat = new DecimalFormat("0.00 GB");

            if (thresholdramtext != null)
                thresholdramtext.setText(thresholdFormat.format(thresholdram / 950));
        }
    }


    /**
     * Updates the header: free memory in GB on the freeramtext field, and on API 16 and up the
     * used percentage and the circular bar.
     */
    private void Raminfo() {

        ActivityManager newActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); // initialized object
        newActivityManager.getMemoryInfo(memoryInfo);


        final double freeram = (memoryInfo.availMem / 1020000);

        DecimalFormat decimalformat = new DecimalFormat("0.00 GB Free RAM");

        if (freeramtext != null)
            freeramtext.setText(decimalformat.format(freeram/950));

        if(Build.VERSION.SDK_INT >= 16) {

            final int totalram = (int) (memoryInfo.totalMem / 1048000);

            final int usedram = (int) ((memoryInfo.totalMem / 1048000) - (memoryInfo.availMem / 1020000));

            // Computed in long bytes and truncated, e.g. totalMem 4,000,000,000 and availMem
            // 1,000,000,000 give 300,000,000,000 / 4,000,000,000 = 75 %.
            final int usedrampercentage = (int) (((memoryInfo.totalMem - memoryInfo.availMem) * 100) / memoryInfo.totalMem);

            if (usedrampercentagetext != null)
                usedrampercentagetext.setText(usedrampercentage + " %");


            // Max and progress share the totalMem divisor, but used subtracts availMem / 1020000,
            // e.g. total 4,192,000,000 gives 4000 and avail 1,020,000,000 gives 1000, so the bar
            // shows 3000 of 4000.
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalram);
                ramprogressbar.setProgress(usedram);
            }
        }

    }

    /**
     * Full boost: starts the ticks, plays the rocket and fade animations, kills background
     * processes for up to maxNum tasks and services, and hides both boost buttons so neither
     * receives taps during the run.
     */
    private void addListenerOnBtnRBAct() {
        btnrbpoweract = (LinearLayout) findViewById(R.id.btn_rb_power_act);

        btnrbpoweract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This starts the 5-second progress run. Its completion at 100 triggers
                // computeRamCleaned and the delayed move to AfterCC.
                handler.sendEmptyMessage(0);

                btnrambooster.setVisibility(View.GONE);
                boosterForTranslate.setVisibility(View.VISIBLE);
                boosterForTranslate.startAnimation(RockAnim);

                ramprogressbar.startAnimation(fadeAnim);

                v.setEnabled(false);
                // kill background processes of running tasks and services
                final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(maxNum);
                final List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxNum);
                // Each list holds at most maxNum entries, and an empty list simply skips its loop.
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    manager.killBackgroundProcesses(task.baseActivity.getPackageName());
                }
                for (ActivityManager.RunningServiceInfo service : services) {
                    manager.killBackgroundProcesses(service.service.getPackageName());
                }
                v.setEnabled(true);

                Vibrator btn_vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                btn_vibe.vibrate(40);

                freeramtext.setText(getString(R.string.releasing_ram));
                usedrampercentagetext.setText(getString(R.string.hold));
                txtObtainingRAM.setText(getString(R.string.tx_obtaining));

                btnrbpoweract.setVisibility(View.INVISIBLE);
                btnquickrb.setVisibility(View.INVISIBLE);


            }
        });
    }

    /**
     * The quick boost lists only maxNumQuick (15) tasks and services. It does not start the
     * progress handler.
     */
    private void addListenerOnBtnRBQuick() {
        btnquickrb = (LinearLayout) findViewById(R.id.btn_rb_quick);

        btnquickrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnrambooster.setVisibility(View.GONE);
                boosterForTranslate.setVisibility(View.VISIBLE);
                boosterForTranslate.startAnimation(RockAnim);

                ramprogressbar.startAnimation(fadeAnim);

                v.setEnabled(false);
                // With maxNumQuick, at most 15 tasks and 15 services feed killBackgroundProcesses.
                final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(maxNumQuick);
                final List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxNumQuick);
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    manager.killBackgroundProcesses(task.baseActivity.getPackageName());
                }
                for (ActivityManager.RunningServiceInfo service : services) {
                    manager.killBackgroundProcesses(service.service.getPackageName());
                }
                v.setEnabled(true);

                Vibrator btn_vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A 30 ms buzz, shorter than the 40 ms of the full boost.
                btn_vibe.vibrate(30);

                freeramtext.setText(getString(R.string.releasing_ram));
                usedrampercentagetext.setText(getString(R.string.hold));
                txtObtainingRAM.setText(getString(R.string.tx_obtaining));

                btnrbpoweract.setVisibility(View.INVISIBLE);
                btnquickrb.setVisibility(View.INVISIBLE);
                // Skips the Handler ticks entirely, so progressBar and infoLabel keep their
                // current values while the delayed launch is pending.
                startAfterCCQuick();
            }
        });

    }

    /**
     * computeRamCleaned runs before scheduling, so ramstring is set before the delayed launch
     * reads it.
     */
    private void startAfterCCQuick(){
        computeRamCleaned();
        timer=new Timer();
        // Same launch as startAfterCC but after 3000 ms; the gain was already measured right after
        // the kill loops, before this wait.
        timer.schedule(new TimerTask(){
            @Override
            public void run() { Intent intent= new Intent(RBActivity.this, AfterCC.class ).putExtra("rbAct","Success");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); finish(); timer.cancel(); }
        }, 3000);
    }

}
