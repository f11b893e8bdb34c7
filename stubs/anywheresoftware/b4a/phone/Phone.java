// Stand-in for the runtime's Phone library (volume, ringer, data state, settings, vibrate, e-mail intent, log reader), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class Phone {
	private static Context ctx() {
		return BA.applicationContext;
	}

	private static AudioManager audio() {
		return (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
	}

	public static int GetVolume(int channel) {
		return audio().getStreamVolume(channel);
	}

	public static void SetVolume(int channel, int volume, boolean showUI) {
		audio().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	public static int GetRingerMode() {
		return audio().getRingerMode();
	}

	public static String GetDataState() {
		switch (((TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE)).getDataState()) {
			case TelephonyManager.DATA_CONNECTED: return "CONNECTED";
			case TelephonyManager.DATA_CONNECTING: return "CONNECTING";
			case TelephonyManager.DATA_SUSPENDED: return "SUSPENDED";
			default: return "DISCONNECTED";
		}
	}

	public static String GetSettings(String name) {
		String s = Settings.Global.getString(ctx().getContentResolver(), name);
		if (s == null)
			s = Settings.System.getString(ctx().getContentResolver(), name);
		return s == null ? "" : s;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Empty in this stub, unlike the library's PhoneId, which offers getters for identifiers such
	 * as the device id and the line number.
	 */
	public static class PhoneId {
	}

	public static class PhoneVibrate {
		public static void Vibrate(BA ba, long milliseconds) {
			((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
		}
	}

	/** Reads no device log here: starting and stopping do nothing, and no data event is raised. */
	/** Reads the app's own log lines (as the device log would show them) and raises eventName_logcatdata(bytes, length). */
	public static class LogCat {
		public void LogCatStart(final BA ba, String[] args, String eventName) {
			// args is ignored here: only lines handed to BA.logReader are raised, each with a
			// trailing newline, unlike the library's LogCat, which runs the device's logcat with
			// these arguments.
			final String ev = eventName.toLowerCase(BA.cul) + "_logcatdata";
			BA.logReader = new java.util.function.Consumer<String>() {
				public void accept(String line) {
					byte[] b = (line + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
					ba.raiseEventFromUI(LogCat.this, ev, b, b.length);
				}
			};
		}

		public void LogCatStop() {
			BA.logReader = null;
		}
	}

	public static class Email {
		public anywheresoftware.b4a.objects.collections.List To;
		public String Subject = "";
		public String Body = "";

		public Intent GetIntent() {
			ArrayList<String> to = new ArrayList<String>();
			for (int i = 0; To != null && i < To.getSize(); i++)
				to.add(String.valueOf(To.Get(i)));
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			i.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			return i;
		}
	}
}
