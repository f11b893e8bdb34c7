// Stand-in for the fused location provider over LocationManager (connect, location updates), written from this app's calls.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
	private BA ba;
	private String ev;
	private LocationManager lm;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			LocationWrapper w = new LocationWrapper();
			w.setObject(location);
			ba.raiseEvent(FusedLocationProviderWrapper.this, ev + "_locationchanged", w);
		}
	};

	/** Raises eventName_connectionsuccess after Connect and eventName_locationchanged(LocationWrapper) for each fix. */
	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void Connect() {
		ba.raiseEventFromUI(this, ev + "_connectionsuccess");
	}

	/** Expiration: updates stop after the request's duration when it is set. */
	public void RequestLocationUpdates(LocationRequest request) {
		String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		lm.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, listener, Looper.getMainLooper());
		if (request.expiration > 0)
			BA.handler.postDelayed(new Runnable() {
				public void run() {
					Disconnect();
				}
			}, request.expiration);
	}

	public void Disconnect() {
		lm.removeUpdates(listener);
	}
}
