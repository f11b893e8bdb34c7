// Stand-in for the app runtime's panel wrapper (a view group holding views and layouts), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /** A new, empty panel (a FrameLayout: children are placed by their margins). */
    public void Initialize(BA ba, String eventName) {
        setObject(new FrameLayout(ba.context));
        innerInitialize(ba, eventName, true);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }

    static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
        if (parent instanceof BALayout) {
            parent.addView(view, new BALayout.LayoutParams(left, top, width, height));
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.leftMargin = left;
            lp.topMargin = top;
            parent.addView(view, lp);
        }
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutLoader.load(getObject(), layoutFile, ba);
    }
}
