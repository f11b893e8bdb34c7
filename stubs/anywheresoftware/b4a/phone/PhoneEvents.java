// Stand-in for the runtime's PhoneEvents (system broadcasts raised as events), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BA ba;
	private String ev;
	private BroadcastReceiver receiver;

	public void Initialize(BA ba, String eventName) {
		start(ba, eventName, false);
	}

	public void InitializeWithPhoneState(BA ba, String eventName, Phone.PhoneId phoneId) {
		start(ba, eventName, true);
	}

	private void start(BA ba, String eventName, boolean phoneState) {
		StopListening();
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		// Only these actions are listened for, so events the library's PhoneEvents raises, such as
		// BatteryChanged or AirplaneModeChanged, never fire in this stub.
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_SCREEN_OFF);
		f.addAction(Intent.ACTION_SCREEN_ON);
		f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		f.addAction(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
		if (phoneState)
			f.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handle(context, intent);
			}
		};
		ba.context.registerReceiver(receiver, f, Context.RECEIVER_EXPORTED);
	}

	private void handle(Context context, Intent intent) {
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		String a = intent.getAction();
		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(a)) {
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			ba.raiseEvent(this, ev + "_phonestatechanged", intent.getStringExtra(TelephonyManager.EXTRA_STATE), number == null ? "" : number, iw);
		} else if (Intent.ACTION_SCREEN_OFF.equals(a)) {
			ba.raiseEvent(this, ev + "_screenoff", iw);
		} else if (Intent.ACTION_SCREEN_ON.equals(a)) {
			ba.raiseEvent(this, ev + "_screenon", iw);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(a)) {
			NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (ni == null)
				ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			ba.raiseEvent(this, ev + "_connectivitychanged", ni == null ? "" : ni.getTypeName(), ni == null ? "DISCONNECTED" : ni.getState().toString(), iw);
		} else if (TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.equals(a)) {
			ba.raiseEvent(this, ev + "_texttospeechfinish", iw);
		}
	}

	public void StopListening() {
		if (receiver != null)
			ba.context.unregisterReceiver(receiver);
		receiver = null;
	}
}
