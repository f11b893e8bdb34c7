// Plain stand-in for the runtime's ad consent library (no consent server: state unknown), written from this app's calls.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class ConsentManager {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    // raises <event>_infoupdated(true) on the main thread, after the caller has reached its Wait For
    public void RequestInfoUpdate(List publisherIds) {
        ba.raiseEventFromUI(this, eventName + "_infoupdated", true);
    }

    public String getConsentState() { return "UNKNOWN"; }

    // the location is not known here
    public boolean getIsRequestLocationInEeaOrUnknown() { return true; }
}
