// Stand-in for the runtime's GPS object (the location settings screen), written from this app's calls.
package anywheresoftware.b4a.gps;

import android.content.Intent;
import android.provider.Settings;

public class GPS {
	public void Initialize(String eventName) {
	}

	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
}
