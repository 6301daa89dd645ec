/*
 * Opens when the home-screen widget is tapped. It vibrates briefly and starts the rock animation
 * on two views. It asks the system to kill background processes of every installed non-system app
 * except this package. It closes itself after two seconds, or sooner if paused.
 */
package com.calnedex.mcleanfaster.boosterwidget;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnedex.mcleanfaster.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BoosterWidgetActivity extends ActionBarActivity
{

    ImageView Boostedbox;
    LinearLayout boosterForTranslate;
    Animation hyperspaceJumpAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booster_wdget_activity);

        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Vibrates for 70 milliseconds.
        v.vibrate(70);

// Animation

        boosterForTranslate = (LinearLayout) findViewById(R.id.lyo_booster_widget);
        Boostedbox = (ImageView) findViewById(R.id.imgv_boosted_box);

        // One Animation instance is shared by both views, so they run the same motion.
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rock_anim);
        boosterForTranslate.startAnimation(hyperspaceJumpAnimation);
        Boostedbox.startAnimation(hyperspaceJumpAnimation);

//get a list of installed apps.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages)
        {
            // FLAG_SYSTEM is bit value 1, so masking the flags yields 1 exactly for system apps,
            // which are skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
            {
                continue;
            }
            // This app's own package is skipped so the booster does not kill itself.
            if (packageInfo.packageName.equals("com.calnedex.mcleanfaster"))
            {
                continue;
            }

            // killBackgroundProcesses only affects processes of that package that are in the
            // background.
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
        // The Timer runs its task on its own thread; after 2000 ms the task finishes the activity
        // and cancels the timer so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                finish();
                timer.cancel();
            }
        }, 2000);

    }

    /**
     * Finishing on pause closes the screen as soon as the user leaves it, even before the timer
     * fires.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        finish();
    }
}
