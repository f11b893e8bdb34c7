// Stand-in for AndroidX's AppCompatActivity (not served here): a plain android.app.Activity, written from this app's use.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
