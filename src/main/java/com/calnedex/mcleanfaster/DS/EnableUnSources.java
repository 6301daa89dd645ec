/*
 * Shows which of two risky settings are on, USB debugging and installs from unknown sources, with
 * a panel for each and buttons that open the matching system settings screens. The check runs in
 * onStart, so coming back from those screens re-evaluates the state. Both panels are hidden first,
 * each enabled setting reveals and animates its panel, and when both are off the solved state is
 * shown and a 3 s Timer opens AfterCC. onStop cancels that timer, and the back key leaves for
 * SDActivity; onCreate also asks NativeAdLoadSD to start loading an ad.
 */
package com.calnedex.mcleanfaster.DS;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedex.mcleanfaster.NativeAdLoadSD;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.SDActivity;
import com.calnedex.mcleanfaster.after.AfterCC;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("Registered")
@SuppressWarnings("deprecation")
public class EnableUnSources extends AppCompatActivity {

    TextView txtprocess,TxtGreatWork, IssuesSolved;
    Button btnDeviceSettings,btnDevSetting;
    Animation LayoutAnimation,CircleAnimation;
    LinearLayout layoutUSBDebugDS,layoutUnknownSorcesDS;
    ImageView Circle,lock;
    /**
     * Set by each startAfterCC call and cancelled in onStop, so leaving before the 3 s delay
     * launches nothing.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_un_sources);
        NativeAdLoadSD.getInstance().setContext(getApplicationContext());
        NativeAdLoadSD.getInstance().loadAd(getString(R.string.ntv_fb_sd));
        txtprocess =  findViewById(R.id.txt_processing_enable_ds);
        IssuesSolved = findViewById(R.id.txt_issues_solved_ds);
        TxtGreatWork = findViewById(R.id.txt_great_work_ds);

        addListenerOnbtnDS();
        addListenerOnbtnDevSettingsDS();
        layoutUnknownSorcesDS = (LinearLayout) findViewById(R.id.ly_unknown_sources_ds);
        layoutUSBDebugDS = (LinearLayout) findViewById(R.id.layout_usb_debug_ds);
        LayoutAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_main_layout);

        lock = (ImageView) findViewById(R.id.img_shield_enable_ds);
        lock.setImageResource(R.drawable.tala);

        Circle = (ImageView) findViewById(R.id.img_circle_enable_ds);

        CircleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        Circle.startAnimation(CircleAnimation);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hiding both panels first keeps a panel from an earlier check from staying visible after
        // its setting has been turned off.
        layoutUSBDebugDS.setVisibility(View.GONE);
        layoutUnknownSorcesDS.setVisibility(View.GONE);

        // Missing settings read as 0, that is, off. Example: debugging 1 with unknown sources 1
        // shows both panels, while debugging 0 with unknown sources 1 shows only the
        // unknown-sources panel.
        if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1 ) {
            txtprocess.setText(getString(R.string.text_ds_your_device_is_at_risk));
            Circle.setImageResource(R.drawable.circle_of_red_sheild_png);
            lock.setImageResource(R.drawable.sheild_red_png);
            layoutUSBDebugDS.setVisibility(View.VISIBLE);
            layoutUSBDebugDS.startAnimation(LayoutAnimation);
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1){
                txtprocess.setText(getString(R.string.text_ds_your_device_is_at_risk));
                Circle.setImageResource(R.drawable.circle_of_red_sheild_png);
                lock.setImageResource(R.drawable.sheild_red_png);
                layoutUnknownSorcesDS.setVisibility(View.VISIBLE);
                layoutUnknownSorcesDS.startAnimation(LayoutAnimation);
            }
        }else {
            if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1 ) {
                txtprocess.setText(getString(R.string.text_ds_your_device_is_at_risk));
                Circle.setImageResource(R.drawable.circle_of_red_sheild_png);
                lock.setImageResource(R.drawable.sheild_red_png);
                layoutUnknownSorcesDS.setVisibility(View.VISIBLE);
                layoutUnknownSorcesDS.startAnimation(LayoutAnimation);
            }
            else {

                txtprocess.setText(getString(R.string.outof_risk_now));
                IssuesSolved.setText(getString(R.string.text_ds_issues_are_solved));
                TxtGreatWork.setText(getString(R.string.text_ds_great_work));
                Circle.setImageResource(R.drawable.circle_of_sheild_png);
                lock.setImageResource(R.drawable.shield_green_png);
                layoutUSBDebugDS.setVisibility(View.GONE);
                layoutUnknownSorcesDS.setVisibility(View.GONE);
                // Called on every onStart that finds both settings off; onStop cancels the launch
                // that is still pending, so only one is ever scheduled.
                startAfterCC();
            }

        }
    }

    /**
     * After 3 s the task runs on the Timer's own thread and opens AfterCC tagged with the "eus"
     * extra; cancelling the Timer from inside the task lets that thread end.
     */
    private void startAfterCC() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent bc = new Intent(EnableUnSources.this, AfterCC.class).putExtra("eus","enabl");
                startActivity(bc);
                timer.cancel();
            }
        }, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) timer.cancel();
    }

    public void addListenerOnbtnDS() {

        btnDeviceSettings = (Button) findViewById(R.id.btn_enable_ds);

        btnDeviceSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The security settings page opens only when the setting is non-zero, or when it
                // is missing, because the flag then stays false.
                boolean isNonPlayAppBlocked = false;
                try {
                    if (Settings.Secure.getInt(EnableUnSources.this.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 0) {
                        isNonPlayAppBlocked = true;
                    } else {
                        isNonPlayAppBlocked = false;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (!isNonPlayAppBlocked) {
                    // When the user comes back from this screen, onStart checks the settings again
                    // and updates the panels.
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }

            }

        });
    }


    public void addListenerOnbtnDevSettingsDS() {

        btnDevSetting = (Button) findViewById(R.id.btn_dev_settings_ds);

        btnDevSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The developer options screen is where USB debugging is switched; returning from
                // it re-runs the check in onStart.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens SDActivity, clearing activities above it, and finishes this screen;
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(EnableUnSources.this, SDActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


}
