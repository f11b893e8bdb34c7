// Stand-in for the runtime's AppCompat toolbar library (light toolbar over android.widget.Toolbar), written from this app's calls.
package de.amberhome.objects.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    private BA ba;
    private String eventName;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    public void setColor(int color) { getObject().setBackgroundColor(color); }

    public void setNavigationIconBitmap(Bitmap bitmap) {
        getObject().setNavigationIcon(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    // a tap on the navigation icon raises <event>_navigationitemclick
    public void InitMenuListener() {
        getObject().setNavigationOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_navigationitemclick"));
    }
}
