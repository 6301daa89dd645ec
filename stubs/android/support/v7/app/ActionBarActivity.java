// Replacement for the support library's ActionBarActivity, the deprecated older name of AppCompatActivity.
package android.support.v7.app;

@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
