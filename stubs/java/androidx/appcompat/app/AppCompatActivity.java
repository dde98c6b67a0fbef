package androidx.appcompat.app;

import android.app.Activity;

/**
 * Plain stand-in for AppCompat's activity: AppCompat's themes and resources can't be linked by
 * this aapt build.
 */
public class AppCompatActivity extends Activity {
}
