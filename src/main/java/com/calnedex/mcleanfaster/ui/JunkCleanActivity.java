package com.calnedex.mcleanfaster.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnedex.mcleanfaster.BS.BatteryOptActi;
import com.calnedex.mcleanfaster.R;
import com.calnedex.mcleanfaster.after.AfterCC;
import com.calnedex.mcleanfaster.util.ContextUtil;

import java.io.File;
import java.util.List;

/**
 * Junk cleaner: adds up the cache folders that installed apps keep on shared storage, deletes
 * their files, then opens AfterCC, or BatteryOptActi when opened from the full scan ("DStoJC").
 */
public class JunkCleanActivity extends AppCompatActivity {
    /**
     * Size freed by the last clean, as formatted text. AfterCC shows it.
     */
    public static String jnkString;
    /**
     * Non-null only when DSActi opened this screen as part of the full scan.
     */
    public String actiDStoJC;
    private ProgressBar progressBar;
    private TextView txScanning, txSize;
    private Handler handler = new Handler();
    private Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        progressBar = (ProgressBar) findViewById(R.id.probar_junk);
        txScanning = (TextView) findViewById(R.id.tx_junk_scanning);
        txSize = (TextView) findViewById(R.id.tx_junk_size);
        // Null whenever the starting intent lacks "DStoJC".
        actiDStoJC = getIntent().getStringExtra("DStoJC");
        scan();
    }

    /**
     * Walks the folders on a plain thread and posts every step to the UI thread, because views
     * may only be touched there.
     */
    private void scan() {
        final List<ApplicationInfo> apps = ContextUtil.sApplicationContext.getPackageManager().getInstalledApplications(0);
        // One step per installed app, system apps included, so the last step fills the bar.
        progressBar.setMax(apps.size());
        worker = new Thread(new Runnable() {
            public void run() {
                long found = 0;
                for (int i = 0; i < apps.size(); i++) {
                    final File cache = cacheFolder(apps.get(i));
                    // The first pass only measures; nothing is deleted until every folder has been
                    // counted.
                    found += walk(cache, false);
                    final int done = i + 1;
                    // Copied for the Runnable, which needs final values while found keeps growing.
                    final long size = found;
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(done);
                            txScanning.setText(cache.getPath());
                            txSize.setText(Formatter.formatFileSize(JunkCleanActivity.this, size));
                        }
                    });
                }
                // The second pass deletes and counts only the files really removed, so freed can
                // be less than found. Each cache folder itself is kept.
                long freed = 0;
                for (ApplicationInfo app : apps) {
                    freed += walk(cacheFolder(app), true);
                }
                final long cleaned = freed;
                // onDestroy interrupts the run when the screen goes first; nothing moves on then.
                if (Thread.interrupted()) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        // Set on the UI thread before startNext, so the next screen can read it.
                        jnkString = Formatter.formatFileSize(JunkCleanActivity.this, cleaned);
                        txScanning.setText(getString(R.string.junk_clean_done));
                        txSize.setText(jnkString);
                        // A short pause so the freed size can be read before the next screen.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                startNext();
                            }
                        }, 1000);
                    }
                });
            }
        });
        worker.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interrupt only sets a flag. The worker checks it once, after both passes, so the walk
        // runs to its end.
        worker.interrupt();
        // A null token clears every pending post, including progress updates and the delayed
        // startNext.
        handler.removeCallbacksAndMessages(null);
    }

    private static File cacheFolder(ApplicationInfo app) {
        // For package com.example.app this is <external
        // storage>/Android/data/com.example.app/cache.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache");
    }

    /**
     * Adds up the sizes of the files under dir. With delete set it removes them (and the emptied
     * sub folders) and counts only the files that were really deleted.
     */
    private static long walk(File dir, boolean delete) {
        long bytes = 0;
        File[] files = dir.listFiles();
        // Null when the folder is missing, is not a directory or cannot be read; it then counts as
        // 0 bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                bytes += walk(f, delete);
                if (delete) {
                    // This fails and is ignored while the folder still holds files; the folder's
                    // own size is never counted.
                    f.delete();
                }
            } else {
                // Read before deleting, since a deleted file reports length 0.
                long length = f.length();
                if (!delete || f.delete()) {
                    bytes += length;
                }
            }
        }
        return bytes;
    }

    private void startNext() {
        // Only the full scan passes the extra. CLEAR_TOP reuses a BatteryOptActi already in the
        // stack.
        if (actiDStoJC != null) {
            Intent intent = new Intent(JunkCleanActivity.this, BatteryOptActi.class).putExtra("JCtoBSopt", "Sccess");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(JunkCleanActivity.this, AfterCC.class).putExtra("from", "JunkClean");
            startActivity(intent);
        }
        // Finished so back from the next screen does not return here.
        finish();
    }
}
