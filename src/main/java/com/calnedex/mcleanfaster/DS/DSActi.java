/*
 * Runs a timed device-security scan screen. A Handler-driven progress bar fills over about 8 s
 * while a ticker thread cycles the status text, and then two system settings are read to show a
 * risk or no-risk result. The outcome and the launching intent's "RBtoDS" extra decide what comes
 * next. With the extra, startCC moves on to CCActivity or JunkCleanActivity, the latter only after
 * storage permission is held, requesting it through EasyPermissions if needed. Without the extra,
 * a 2 s Timer opens EnableUnSources on risk or AfterCC otherwise. The handler, ticker and timer
 * are shared fields that onStop and the quit dialog tear down, and onStop always finishes the
 * activity.
 */
package com.calnedex.mcleanfaster.DS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnedex.mcleanfaster.CC.CCActivity;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;
import com.calnedex.mcleanfaster.ui.JunkCleanActivity;
import com.calnedex.mcleanfaster.util.ContextUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("Registered")
@SuppressWarnings("deprecation")
public class DSActi extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to EasyPermissions; the grant and deny callbacks receive it but do not
     * compare it.
     */
    private static final int RC_STORAGE_PERM = 123;
    private static final String TAG = "DSActi";
    /**
     * Step counter for showNextScanText(); values 0 to 8 each show one message, and from 9 on it
     * changes nothing, so the text stays on the last step.
     */
    private int state = 0;

    TextView TxtThreats;

    Animation CircleAnimation;
    ImageView Circle,lock;
    /**
     * Holds the "RBtoDS" extra of the launching intent; any non-null value sends both results
     * through startCC instead of the timed follow-up screens.
     */
    public String actiDStoJC;

    /**
     * Storage permission that startCC checks and requests, and only from KitKat on.
     */
    private String[] permissionArray = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    TextView txtprocess;
    private ProgressBar progressBar;
    /**
     * Percent shown by the bar, advanced by one per handler message from 0 to 100; nothing resets
     * it, so the scan completes only once per activity.
     */
    private int progressStatus = 0;
    /**
     * Replaced by probarA before the first message is sent; a message sent to this initial plain
     * Handler would be dropped unhandled.
     */
    private Handler handlera = new Handler();
    private Thread ticker;
    /**
     * Holds the Timer of the delayed launch scheduled last, so onStop and the quit button can
     * cancel it; it stays null until a result is shown without the extra.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_device_security);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressBar = findViewById(R.id.horizontal_progressbar_device_security) ;

        txtprocess = findViewById(R.id.txt_processing_device_security);
        TxtThreats = findViewById(R.id.txt_threats_ds);

        lock = findViewById(R.id.img_lock_device_security);
        lock.setImageResource(R.drawable.tala);

        Circle = findViewById(R.id.img_circle_device_security);
        Circle.setImageResource(R.drawable.circle_of_lock_png);

        CircleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        Circle.startAnimation(CircleAnimation);

        // The extra is read once here and fixes the routing for the whole scan; ContextUtil's
        // static context field is assigned only when the extra is present.
        actiDStoJC = getIntent().getStringExtra("RBtoDS");
        if (actiDStoJC != null) {
            ContextUtil.sApplicationContext = getApplicationContext();
        }
        // probarA must install the message-handling Handler before the first message below, or the
        // bar would never start moving.
        probarA();
        //  call the start handler on UI thread
        handlera.sendEmptyMessage(0);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Ticks the status text every 700 ms until onStop interrupts it.
        ticker = new Thread() {

            @Override
            public void run() {
                try {
                    // Each pass sleeps first, so the first text appears about 700 ms after
                    // onStart; an interrupt during the sleep throws and ends the loop through the
                    // empty catch.
                    while (!isInterrupted()) {
                        Thread.sleep(700);
                        // Views may only be changed on the UI thread, so each step is posted there
                        // from the ticker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNextScanText();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        ticker.start();



    }

    /**
     * With the ticker's 700 ms period, step 8 is shown about 6.3 s after onStart, before the
     * roughly 8 s bar finishes and the result text replaces it.
     */
    private void showNextScanText() {
        if (state == 0) {
            txtprocess.setText("Scanning: Please wait.");
            state++;
        } else if (state == 1) {
            txtprocess.setText("Scanning: Please wait. .");
            state++;
        } else if (state == 2) {
            txtprocess.setText("Scanning: Please wait. . .");
            state++;
        } else if (state == 3) {
            txtprocess.setText("Scanning: Searching...");
            state++;
        } else if (state == 4) {
            txtprocess.setText("Scanning: Device Security..");
            state++;
        } else if (state == 5) {
            txtprocess.setText("Scanning: Device Security....");
            state++;
        }else if (state == 6) {
            txtprocess.setText("Scanning: Finishing.");
            state++;
        }else if (state == 7) {
            txtprocess.setText("Scanning: Finishing. .");
            state++;
        }else if (state == 8) {
            txtprocess.setText("Scanning: Finishing. . .");
            state++;
        }
    }

    //  UI Thread Linking for progressbar (100 steps of 80 ms)
    private void probarA() {
        handlera = new Handler() {
            // handleMessage method that will be used for updating ProgressBar
            @Override
            public void handleMessage(Message msg) {
                // Each message schedules the next one 80 ms later before counting, so 100 messages
                // take about 8 s in total.
                if (progressStatus < 100) {
                    // increasing progressStatus by 1 and setting progress
                    handlera.sendEmptyMessageDelayed(0, 80);
                    progressStatus++;
                    progressBar.setProgress(progressStatus);
                }
                // Trace at 99: the next message is scheduled, progressStatus becomes 100, and this
                // branch removes that pending message, so Check runs exactly once and no further
                // ticks arrive.
                if (progressStatus == 100) {
                    handlera.removeCallbacksAndMessages(null);
                    Check();
                }
            }
        };
    }

    /**
     * getInt with a default returns 0 for a missing setting, which counts as safe; either setting
     * equal to 1 is reported as a risk. If the exception is caught, only a toast appears and no
     * result or navigation follows.
     */
    private void Check() {
        try {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1
                    || Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1){
                showRisk();
            }else{
                showNoRisk();
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Caught an IllegalArgumentException...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


        private void showRisk() {
            txtprocess.setText(getString(R.string.text_ds_your_device_is_at_risk));
            TxtThreats.setText(getString(R.string.text_ds_threats_found));
            Circle.setImageResource(R.drawable.circle_of_red_sheild_png);
            lock.setImageResource(R.drawable.sheild_red_png);

            // With the extra present, risk and no risk both continue through startCC; only the
            // displayed result differs between them.
            if (actiDStoJC != null){
                startCC();
            }
            else {
                startActivityEnableUS();
            }

        }

        private void showNoRisk() {
            txtprocess.setText(getString(R.string.out_of_risk));
            Circle.setImageResource(R.drawable.circle_of_sheild_png);
            lock.setImageResource(R.drawable.shield_green_png);
            if (actiDStoJC != null){
                startCC();
            }
            else {
                startAfterCC();
            }

        }

    private void startCC() {
        // Below API 19 CCActivity opens with no permission step. From API 19 on, JunkCleanActivity
        // opens if WRITE_EXTERNAL_STORAGE is already held; otherwise the request's answer arrives
        // through onRequestPermissionsResult in onPermissionsGranted or onPermissionsDenied. Each
        // launch calls finish, so the scan does not stay behind the next screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent ccv = new Intent(this, CCActivity.class).putExtra("DStoCC", "Sccess");
            ccv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ccv);
            finish();
        }
        else {
            //Check Storage
            //Storage Permission PASS
            if (EasyPermissions.hasPermissions(this, permissionArray)) {
                Intent ccv = new Intent(this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
                ccv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ccv);
                finish();
            }
            else {
                //  Ask for permission
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM,
                        permissionArray);
            }
        }
    }

    private void startActivityEnableUS() {
        // The Timer thread calls startActivity directly, 2 s after the result is shown. The task
        // cancels its own Timer so the thread does not linger; onStop and quitting cancel it
        // before then.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent ccv = new Intent(DSActi.this, EnableUnSources.class);
                startActivity(ccv);
                timer.cancel();
            }
        }, 2000);
    }

    /**
     * Uses the same 2 s Timer pattern as startActivityEnableUS, but opens AfterCC tagged with the
     * "ds" extra; it reuses the timer field, so only the latest schedule can be cancelled.
     */
    private void startAfterCC() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent bc = new Intent(DSActi.this, AfterCC.class).putExtra("ds","devicesecurity");
                startActivity(bc);
                timer.cancel();
            }
        }, 2000);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls the superclass back handling directly, so the toolbar Up arrow leaves without the
        // confirmation dialog of onBackPressed.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Mirrors the granted branch of startCC, so granting from the dialog and already holding
        // the permission end the same way.
        Intent ccv = new Intent(this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
        ccv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ccv);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes the scan without opening a further screen.
        finish();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the progress messages, the ticker and a pending move on, and
        // finishes the activity, so the scan never resumes when the user comes back.
        handlera.removeCallbacksAndMessages(null);
        // ticker is set here because onStart always runs before onStop in the activity lifecycle.
        ticker.interrupt();
        if (timer != null) timer.cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the quit (negative) button acts; continue just closes the dialog and the
                // scan keeps running.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Removing pending messages first keeps a final tick from reaching Check
                        // and starting navigation after finish.
                        handlera.removeCallbacksAndMessages(null);
                        if (timer != null) timer.cancel();
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), dialogClickListener)
                .setNegativeButton(getString(R.string.quit_a), dialogClickListener).show();

    }
}
