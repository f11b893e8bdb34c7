// Stand-in for the runtime's PackageManager wrapper (installed packages, labels, launch intents), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	private static PackageManager pm() {
		return BA.applicationContext.getPackageManager();
	}

	public List GetInstalledPackages() {
		List l = new List();
		l.Initialize();
		for (PackageInfo p : pm().getInstalledPackages(0))
			l.Add(p.packageName);
		return l;
	}

	public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
		return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
	}

	/** Throws when the package has no launcher activity. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		Intent i = pm().getLaunchIntentForPackage(packageName);
		if (i == null)
			throw new RuntimeException("No launch intent for " + packageName);
		IntentWrapper w = new IntentWrapper();
		w.setObject(i);
		return w;
	}
}
