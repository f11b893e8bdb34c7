// Stand-in for the runtime's 2D scroll view library (a scroll view holding one panel), written from this app's calls.
package flm.b4a.scrollview2d;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
    // the inner panel; a layout's bare ScrollView gets one on first use
    public PanelWrapper getPanel() {
        ScrollView sv = getObject();
        if (sv.getChildCount() == 0)
            sv.addView(new FrameLayout(sv.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) sv.getChildAt(0));
        return p;
    }

    public void SmoothScrollTo(int x, int y) { getObject().smoothScrollTo(x, y); }
}
