/*
 * Stand-in for AndroidX AppCompat's activity base class, which is not served here as a jar.
 * It is Android's own Activity; the app uses nothing beyond it.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
