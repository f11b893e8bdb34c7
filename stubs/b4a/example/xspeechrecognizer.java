// Stand-in for the speech recognizer class over Android's SpeechRecognizer, written from this app's calls.
package b4a.example;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * Raises on the BA given at _initialize: ev_onreadyforspeech, ev_onbeginningofspeech, ev_onrmschanged(float),
 * ev_onbufferreceived(byte[]), ev_onendofspeech, ev_onpartialresults(String), ev_onresults(Object: the
 * ArrayList<String> of recognized phrases, best first) and ev_onerror(int code, String message).
 */
public class xspeechrecognizer {
	private BA ba;
	private String ev;
	private int silenceMillis;
	private SpeechRecognizer recognizer;

	private static final String[] ERRORS = {"", "Network timeout", "Network error", "Audio recording error", "Server error",
			"Client side error", "No speech input", "No match", "Recognizer busy", "Insufficient permissions"};

	private final RecognitionListener listener = new RecognitionListener() {
		public void onReadyForSpeech(Bundle params) {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onreadyforspeech");
		}

		public void onBeginningOfSpeech() {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onbeginningofspeech");
		}

		public void onRmsChanged(float rmsdB) {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onrmschanged", rmsdB);
		}

		public void onBufferReceived(byte[] buffer) {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onbufferreceived", (Object) buffer);
		}

		public void onEndOfSpeech() {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onendofspeech");
		}

		public void onError(int error) {
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onerror", error, error > 0 && error < ERRORS.length ? ERRORS[error] : "Error " + error);
		}

		public void onResults(Bundle results) {
			ArrayList<String> l = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onresults", l == null ? new ArrayList<String>() : l);
		}

		public void onPartialResults(Bundle partialResults) {
			ArrayList<String> l = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			ba.raiseEvent(xspeechrecognizer.this, ev + "_onpartialresults", l == null || l.isEmpty() ? "" : l.get(0));
		}

		public void onEvent(int eventType, Bundle params) {
		}
	};

	/** Events go to ba as eventName_...; silenceMillis is the pause that ends an utterance. */
	public String _initialize(BA ba, Object callback, String eventName, int silenceMillis) {
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		this.silenceMillis = silenceMillis;
		onMain(new Runnable() {
			public void run() {
				if (recognizer == null)
					recognizer = SpeechRecognizer.createSpeechRecognizer(BA.applicationContext);
				recognizer.setRecognitionListener(listener);
			}
		});
		return "";
	}

	public String _listen() {
		final Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		i.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, (long) silenceMillis);
		onMain(new Runnable() {
			public void run() {
				recognizer.startListening(i);
			}
		});
		return "";
	}

	public String _resetlistener() {
		onMain(new Runnable() {
			public void run() {
				recognizer.setRecognitionListener(listener);
			}
		});
		return "";
	}

	public String _stoplistening() {
		onMain(new Runnable() {
			public void run() {
				recognizer.stopListening();
			}
		});
		return "";
	}

	public String _cancel() {
		onMain(new Runnable() {
			public void run() {
				recognizer.cancel();
			}
		});
		return "";
	}

	private static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			BA.handler.post(r);
	}
}
