package com.calnedex.mcleanfaster.wallpaperadviser;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnedex.mcleanfaster.R;

/**
 * Wallpaper adviser screen: says whether a live wallpaper is in use, advises a dark still one, and
 * opens the system wallpaper picker.
 */
public class WallpaperAdviserActivity extends AppCompatActivity {

    /**
     * Its text is set only in onStart, so it is refreshed on every return to this screen.
     */
    TextView txStatus;
    Button btnChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_adviser);
        txStatus = (TextView) findViewById(R.id.tx_wallpaper_status);
        btnChoose = (Button) findViewById(R.id.btn_wallpaper_choose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser offers every app that handles ACTION_SET_WALLPAPER on each tap and
                // remembers no default.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                        getString(R.string.wallpaper_adviser_choose)));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getWallpaperInfo is null for a still image and set for a live wallpaper; read here so
        // the text is right after returning from the picker.
        if (WallpaperManager.getInstance(this).getWallpaperInfo() != null) {
            txStatus.setText(R.string.wallpaper_adviser_live);
        } else {
            txStatus.setText(R.string.wallpaper_adviser_still);
        }
    }
}
