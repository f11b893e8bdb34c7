// Stand-in for the toggle library (Bluetooth, location, Wi-Fi, ringer mode), written from this app's calls.
package com.rootsoft.togglelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;

public class ToggleLibrary {
	public static final int RINGER_MODE_SILENT = AudioManager.RINGER_MODE_SILENT;
	public static final int RINGER_MODE_VIBRATE = AudioManager.RINGER_MODE_VIBRATE;
	public static final int RINGER_MODE_NORMAL = AudioManager.RINGER_MODE_NORMAL;
	private Context ctx;

	public void Initialize(BA ba) {
		ctx = ba.context;
	}

	public void ToggleBluetooth() {
		BluetoothAdapter a = ((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (a.isEnabled())
			a.disable();
		else
			a.enable();
	}

	public boolean getGPS() {
		return ((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** An app cannot switch location on or off here: the state stays as it is. */
	public void TurnGPSOn() {
	}

	public void TurnGPSOff() {
	}

	public boolean getWiFi() {
		return wifi().isWifiEnabled();
	}

	public void TurnWiFiOn() {
		wifi().setWifiEnabled(true);
	}

	public void TurnWiFiOff() {
		wifi().setWifiEnabled(false);
	}

	public void TurnRingerMode(int mode) {
		((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	private WifiManager wifi() {
		return (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
}
