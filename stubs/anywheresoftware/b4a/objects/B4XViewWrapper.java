// Stand-in for the app runtime's cross-platform view wrapper (any View), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.View;

public class B4XViewWrapper extends ViewWrapper<View> {
}
