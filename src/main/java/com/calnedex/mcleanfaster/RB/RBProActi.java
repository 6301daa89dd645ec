/*
 * Runs a timed cleaning screen as a chain of five Handler stages. Each stage counts to 100 with a
 * fixed delay per step, then sends the first message of the next stage. The first three stages
 * drive progress bars and swap icons. The last two only measure time for the fan to stop and the
 * rocket animation to play. After the chain, it asks ActivityManager to kill background processes,
 * compares available memory with the reading taken in onCreate, and stores formatted text in
 * ramstring. Two seconds later it opens one of two screens, chosen by an intent extra.
 */
package com.calnedex.mcleanfaster.RB;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnedex.mcleanfaster.DS.DSActi;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBProActi extends AppCompatActivity {

    private ProgressBar probarA, probarB, probarC;
    /**
     * The bar counters start at 5, so each bar moves 95 steps to reach 100. The End and Rocket
     * counters start at 0, take 100 steps, and have no view attached.
     */
    private int probarStatusA = 5;
    private int probarStatusB = 5;
    private int probarStatusC = 5;
    private int probarStatusEnd = 0;
    private int probarStatusRocket = 0;

    /**
     * These plain Handlers are replaced in onCreate by the subclasses built in probarC through
     * probarRocket. The plain ones never see a message.
     */
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();
    private Handler handlerEnd = new Handler();
    private Handler handlerRocket = new Handler();

    TextView txRbAA, txRbBB, txRbCC, txtprocess, txFinal;
    private ImageView imgRBa, imgRBb, imgRBc, imgfan;

    private ActivityManager manager;
    double startFreeMb, freedMb;
    Animation rotateAnim, RockAnim, FadeInAnimation;
    LinearLayout Lyrocket;
    /**
     * Public and static, so the last result stays after the activity finishes. If the chain is cut
     * short, it keeps its previous value.
     */
    public static String ramstring;
    private Timer timer;

    /**
     * Caps how many entries each of getRunningTasks and getRunningServices returns, so at most 70
     * of each are processed.
     */
    private static final int maxNum = 70;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbpro);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  /////keep screen ON

        probarA = (ProgressBar)findViewById(R.id.probar_rb_a);
        probarB = (ProgressBar)findViewById(R.id.probar_rb_b);
        probarC = (ProgressBar)findViewById(R.id.probar_rb_c);

        txRbAA = (TextView)findViewById(R.id.tx_rb_aa);
        txRbBB = (TextView)findViewById(R.id.tx_rb_bb);
        txRbCC = (TextView)findViewById(R.id.tx_rb_cc);

        imgRBa = (ImageView)findViewById(R.id.img_rb_a);
        imgRBb = (ImageView)findViewById(R.id.img_rb_b);
        imgRBc = (ImageView)findViewById(R.id.img_rb_c);
        imgfan = (ImageView)findViewById(R.id.img_rb_fan);

        txtprocess = (TextView)findViewById(R.id.tx_rb_pro);
        txFinal = (TextView)findViewById(R.id.tx_rb_final);

        // Stays hidden until showFinalText makes it visible and fades it in.
        txFinal.setVisibility(View.GONE);

        // All five handlers must exist before the first message is sent. Each stage reads the next
        // stage's field only when it finishes, and a plain Handler would drop the message,
        // stopping the chain.
        probarC();
        probarB();
        probarA();
        probarEnd();
        probarRocket();

        imgfan.setImageResource(R.mipmap.ic_rb_dd);
        // Starts the chain C -> B -> A -> End -> Rocket. Each stage sends to the next only when its
        // own counter hits 100.
        handlerc.sendEmptyMessage(0);
        txtprocess.setText(getString(R.string.tx_obtaining));

        //rotation image fan
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim);
        imgfan.startAnimation(rotateAnim);

       Lyrocket = (LinearLayout)findViewById(R.id.ly_rb_aa);
       Lyrocket.bringToFront();
       RockAnim = AnimationUtils.loadAnimation(this, R.anim.rb_anim);
       FadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);

        ////mem
       ActivityManager newActivityManager = (ActivityManager)getBaseContext().getSystemService(ACTIVITY_SERVICE);
       ActivityManager.MemoryInfo newMemoryInfo = new ActivityManager.MemoryInfo();
       newActivityManager.getMemoryInfo(newMemoryInfo);
       // availMem is a long, so this is integer division and the fraction is lost before the
       // widening to double. For example, 1,900,000,000 / 950000 = 2000.0. The same divisor is
       // used in showFinalText so the two readings can be compared.
       startFreeMb = newMemoryInfo.availMem/950000;

    }

    /**
     * Requests a kill for the package of every running task and service returned, up to maxNum of
     * each. A package can appear in both lists and is then requested twice.
     */
    private void killBackgroundApps(){
        // Fills the manager field, which only this method uses.
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks =manager.getRunningTasks(maxNum);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxNum);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        }

        for (ActivityManager.RunningServiceInfo service : services) {
            manager.killBackgroundProcesses(service.service.getPackageName());
        }
    }

    private void probarC(){
        // The no-argument Handler binds to the looper of the creating thread. That is the main
        // thread here, so handleMessage may update views directly.
        handlerc = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // At count 99 this branch queues one more message and raises the count to 100. The
                // check below then fires in the same call, so the stage ends without waiting a
                // further 10 ms. From 5, the stage takes about 95 × 10 ms = 0.95 s.
                if (probarStatusC < 100) {
                    handlerc.sendEmptyMessageDelayed(0, 10);
                    probarStatusC++;
                    probarC.setProgress(probarStatusC);
                }

                if(probarStatusC == 100) {
                    // Drops the message queued just above. Without this, that message would hit
                    // the == 100 branch again and start stage B a second time.
                    handlerc.removeCallbacksAndMessages(null);
                    imgRBc.setImageResource(R.drawable.rocket_blue);
                    txRbCC.setVisibility(View.INVISIBLE);
                    txtprocess.setText(getString(R.string.closing_apps_and));
                    handlerb.sendEmptyMessage(0);
                }
            }
        };
    }

    private void probarB(){
        handlerb = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // B waits 20 ms per step, so its 95 steps take about 1.9 s, twice as long as C or
                // A.
                if (probarStatusB < 100) {
                    handlerb.sendEmptyMessageDelayed(0, 20);
                    probarStatusB++;
                    probarB.setProgress(probarStatusB);
                }

                if(probarStatusB == 100) {
                    handlerb.removeCallbacksAndMessages(null);
                    imgRBb.setImageResource(R.drawable.rocket_yellow);
                    txRbBB.setVisibility(View.INVISIBLE);
                    txtprocess.setText(getString(R.string.refreshing_mem));
                    // Starts stage A. B's text stays in txtprocess through A and End, because A
                    // sets no text of its own.
                    handlera.sendEmptyMessage(0);
                }
            }
        };
    }

    private void probarA(){
        handlera = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (probarStatusA < 100) {
                    handlera.sendEmptyMessageDelayed(0, 10);
                    probarStatusA++;
                    probarA.setProgress(probarStatusA);
                }

                if(probarStatusA == 100) {
                    // Removing the last queued message here stops the End stage from being started
                    // twice.
                    handlera.removeCallbacksAndMessages(null);
                    imgRBa.setImageResource(R.drawable.rocket_red);
                    txRbAA.setVisibility(View.INVISIBLE);
                    handlerEnd.sendEmptyMessage(0);
                }
            }
        };
    }

    private void probarEnd(){
        handlerEnd = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The counter works only as a timer: 100 steps × 10 ms gives about one second of
                // fan spinning after the bars are full.
                if (probarStatusEnd < 100) {
                    handlerEnd.sendEmptyMessageDelayed(0, 10);
                    probarStatusEnd++;
                }

                if(probarStatusEnd == 100) {
                    handlerEnd.removeCallbacksAndMessages(null);
                    // The fan's rotation is cleared before it is hidden. The rocket animation then
                    // runs on Lyrocket, which onCreate brought to the front.
                    imgfan.clearAnimation();
                    imgfan.setVisibility(View.GONE);
                    Lyrocket.startAnimation(RockAnim);
                      /////  vibrator
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // A 30 ms pulse, sent once when the rocket starts.
                    v.vibrate(30);
                    handlerRocket.sendEmptyMessage(0);
                }
            }
        };
    }

    private void probarRocket(){
        handlerRocket = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 100 steps × 20 ms gives the rocket animation about two seconds before the layout
                // is hidden.
                if (probarStatusRocket < 100) {
                    handlerRocket.sendEmptyMessageDelayed(0, 20);
                    probarStatusRocket++;
                }

                if(probarStatusRocket == 100) {
                    handlerRocket.removeCallbacksAndMessages(null);
                   Lyrocket.clearAnimation();
                    Lyrocket.setVisibility(View.GONE);
                    txtprocess.setVisibility(View.INVISIBLE);
                    // The kills happen only here, after every stage has finished. showFinalText
                    // then reads memory right after them.
                    killBackgroundApps();
                    showFinalText();

                }
            }
        };
    }

    private void showFinalText(){
        txFinal.setVisibility(View.VISIBLE);
        txFinal.startAnimation(FadeInAnimation);

        ////mem
        ActivityManager newActivityManager = (ActivityManager)getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo newMemoryInfo = new ActivityManager.MemoryInfo();
        newActivityManager.getMemoryInfo(newMemoryInfo);
        // Uses the same integer division as onCreate. For example, a start of 2000 and a reading
        // of 2150 give freedMb = 150.0, shown as "150.00 MB " followed by the rami_cleaned text.
        // If less memory is free than at the start, the result is negative, for example -12.00.
        double freeram = newMemoryInfo.availMem/950000;
        // The localized text is placed inside the DecimalFormat pattern as a suffix after the
        // number.
        DecimalFormat decimalformat = new DecimalFormat("0.00 MB " + getString(R.string.rami_cleaned));
        freedMb = freeram - startFreeMb;
        ramstring = decimalformat.format(freedMb);

        ///// next screen depends on which activity started this one
        final String actiRb = getIntent().getStringExtra("fromfstoRB");
        // Any non-null value of the extra, whatever its content, routes to DSActi. Without the
        // extra, the route is AfterCC.
        if (actiRb != null){
            startDS();
        } else {
            startAfterCC();
        }
    }

    private void startDS(){
        // TimerTask.run executes on the Timer's own background thread after 2000 ms. Cancelling
        // inside run ends that thread once the single launch is done.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBProActi.this, DSActi.class).putExtra("RBtoDS", "Sccess");
                // CLEAR_TOP with NEW_TASK makes the next screen replace any copy of it above in
                // the stack, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }

    private void startAfterCC(){
        timer = new Timer();
        // Same two-second delayed launch as startDS, with a different target and extra.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(RBProActi.this, AfterCC.class).putExtra("rbproAct", "Success");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 2000);
    }

    /**
     * Any move away from the screen stops all pending steps and finishes the activity, so the
     * sequence never resumes. The delayed Timer launch is cancelled too.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // If the screen stops before the Rocket stage reaches 100, the kills and showFinalText
        // never run.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerEnd.removeCallbacksAndMessages(null);
        handlerRocket.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        ///// dialog
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Do nothing
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        handlerc.removeCallbacksAndMessages(null);
                        handlerb.removeCallbacksAndMessages(null);
                        handlera.removeCallbacksAndMessages(null);
                        handlerEnd.removeCallbacksAndMessages(null);
                        handlerRocket.removeCallbacksAndMessages(null);
                        // The timer is null until showFinalText has run, hence the check.
                        if (timer != null) timer.cancel();
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you)).setPositiveButton(getString(R.string.continue_a), dialogClickListener)
                .setNegativeButton(getString(R.string.quit_a), dialogClickListener).show();
    }


}
