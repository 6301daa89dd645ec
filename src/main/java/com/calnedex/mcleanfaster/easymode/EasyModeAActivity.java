package com.calnedex.mcleanfaster.easymode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.RB.RBProActi;

/**
 * One-tap mode: the start button begins the full scan. RBProActi, started with "fromfstoRB",
 * chains on to the security scan, junk clean, battery optimization and the FSReport screen.
 */
public class EasyModeAActivity extends AppCompatActivity {
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_mode);
        btnStart = (Button) findViewById(R.id.btn_start_easymode);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The "fromfstoRB" extra marks this start as the full scan; the value "Sccess" is
                // passed as it stands.
                Intent intent = new Intent(EasyModeAActivity.this, RBProActi.class).putExtra("fromfstoRB", "Sccess");
                // No flags are set, so this screen stays in the stack below RBProActi.
                startActivity(intent);
            }
        });
    }
}
