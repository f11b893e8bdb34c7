// Stand-in for the app runtime's seek bar wrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

/**
 * Wraps a SeekBar: after the base click hooks, every progress change raises eventname_valuechanged
 * with the progress and whether the user moved it.
 */
public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    /** Raises eventName_valuechanged(value, userChanged). */
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = eventName.toLowerCase(BA.cul) + "_valuechanged";
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                ba.raiseEvent(s, ev, progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
            }
        });
    }

    public int getValue() {
        return getObject().getProgress();
    }

    public void setValue(int value) {
        getObject().setProgress(value);
    }

    public int getMax() {
        return getObject().getMax();
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }
}
