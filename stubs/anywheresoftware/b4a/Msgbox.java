// Stand-in for the app runtime's message-box bookkeeping, written from this app's calls.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    /** Dialogs shown by MsgboxAsync, closed when their activity pauses. */
    public static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (Dialog d : open)
            d.dismiss();
        open.clear();
    }
}
