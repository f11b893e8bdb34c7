// Stand-in for AndroidX's AppCompatDelegate night mode (not served here), written from this app's calls.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static int mode = MODE_NIGHT_FOLLOW_SYSTEM;

    public static int getDefaultNightMode() { return mode; }

    public static void setDefaultNightMode(int m) { mode = m; }
}
