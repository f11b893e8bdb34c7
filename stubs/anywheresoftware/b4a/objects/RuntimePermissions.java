// Stand-in for the app runtime's RuntimePermissions (over Android's permission state), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Raises activity_permissionresult(permission, result) on ba: at once when granted; else the module's
     * activity asks the user (its onRequestPermissionsResult raises it); without an activity, false.
     */
    public void CheckAndRequest(final BA ba, final String permission) {
        BA abA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Activity a = abA == null ? ba.activity : abA.activity;
        boolean granted = Check(permission);
        if (!granted && a != null)
            a.requestPermissions(new String[] { permission }, 1);
        else
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
                    new Object[] { permission, granted });
    }
}
