/*
 * Shows a help screen with two widget images; tapping either one pops up a long, horizontally
 * centred toast built from its own custom layout. onCreate enables the action bar's up arrow, sets
 * the content view and then attaches both listeners. The listeners must come after setContentView
 * because they look the images up by id. Up navigation runs the normal back behaviour.
 */
package com.calnedex.mcleanfaster;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.AdView;

public class WidgetsTellActivity extends ActionBarActivity {
    private AdView adView;
    ImageView btnwidgetbooster;
    ImageView btnwidgetcleaner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow, whose taps arrive in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_widgets_tell);
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
    }

    /**
     * Looks up the booster image and attaches a listener that shows the booster toast; the lookup
     * needs the content view to be set first.
     */
    public void addListenerOnBtnWidgetbooster() {
        this.btnwidgetbooster = (ImageView) findViewById(R.id.btn_booster_widget_tell);
        this.btnwidgetbooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsTellActivity.this.boosterWidgetToast();
            }
        });
    }

    /**
     * Follows the same pattern as the booster listener, for the cleaner image and its toast.
     */
    public void addListenerOnBtnWidgetcleaner() {
        this.btnwidgetcleaner = (ImageView) findViewById(R.id.btn_cleaner_widget_tell);
        this.btnwidgetcleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetsTellActivity.this.CleanerWidgetToast();
            }
        });
    }

    private void boosterWidgetToast() {
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with the result of findViewById as root; if that id is not in the
        // activity layout, the root is null and the view is inflated unattached.
        View layout = inflater.inflate(R.layout.custom_toast_for_widget_booster, (ViewGroup) findViewById(R.id.custom_toast_layout_widget_booster));
        Toast toast = new Toast(getApplicationContext());
        // CENTER_HORIZONTAL with zero offsets centres the toast across the screen width.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Mirrors boosterWidgetToast with the cleaner layout and root id.
     */
    private void CleanerWidgetToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_for_widget_cleaner, (ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override 
    public boolean onSupportNavigateUp() {
        // Hands the up arrow to back handling and returns true to report the navigation as
        // handled.
        super.onBackPressed();
        return true;
    }
}
