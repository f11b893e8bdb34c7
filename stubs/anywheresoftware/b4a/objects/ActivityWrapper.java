// Stand-in for the app runtime's activity wrapper (the activity's root layout), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    /** Wraps the activity's root layout; touches that no view takes raise eventName_touch(action, x, y). */
    public ActivityWrapper(final BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
        final String ev = eventName.toLowerCase(BA.cul) + "_touch";
        ba.vg.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                ba.raiseEvent(v, ev, e.getAction(), e.getX(), e.getY());
                return true;
            }
        });
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutLoader.load(getObject(), layoutFile, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView(getObject(), view, left, top, width, height);
    }

    public void Finish() {
        ba.activity.finish();
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper i = new IntentWrapper();
        i.setObject(ba.activity.getIntent());
        return i;
    }
}
