// Replacement for the support library's AppCompatActivity: hands the action bar and Up on to the framework.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /** Returns the framework action bar, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        // Gives framework ActionBar, not the support one.
        return getActionBar();
    }

    /** The framework calls this for the Up button; it is handed to onSupportNavigateUp. */
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /** Called on the Up button; by default the framework's Up navigation. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
