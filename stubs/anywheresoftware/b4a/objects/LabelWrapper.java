// Stand-in for the app runtime's label wrapper (a TextView), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
