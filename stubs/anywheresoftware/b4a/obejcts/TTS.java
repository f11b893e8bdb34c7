// Stand-in for the runtime's TTS object over Android's TextToSpeech, written from this app's calls.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

public class TTS {
	private TextToSpeech tts;
	private boolean ready;

	/** Raises eventName_ready(success) when the engine has started. */
	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_ready";
		ready = false;
		tts = new TextToSpeech(ba.context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				ready = status == TextToSpeech.SUCCESS;
				ba.raiseEvent(TTS.this, ev, ready);
			}
		});
	}

	/** True once the engine reported a successful start. */
	public boolean IsInitialized() {
		return ready;
	}

	public void Speak(String text, boolean clearQueue) {
		tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a");
	}

	public void Stop() {
		tts.stop();
	}

	/** An empty language means the device's default. */
	public boolean SetLanguage(String language, String country) {
		Locale l = language.length() == 0 ? Locale.getDefault() : new Locale(language, country);
		return tts.setLanguage(l) >= TextToSpeech.LANG_AVAILABLE;
	}

	public void setPitch(float pitch) {
		tts.setPitch(pitch);
	}

	public void setSpeechRate(float rate) {
		tts.setSpeechRate(rate);
	}
}
