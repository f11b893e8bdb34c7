/*
 * Robolectric tests of the assist activity, driven through hot_word's speech recognizer via the
 * shadow of the latest SpeechRecognizer. Each test starts main, then opens assist with an
 * ACTION_ASSIST intent, and settles queued calls after each event. They cover the mic toggle and
 * the listening notification with id 2, key and touch handling, captions and the speech wave, the
 * speaking pulse timer, and theme colours taken from starter.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.constants.Colors;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The assist screen over hot_word's speech recognition. */
@RunWith(RobolectricTestRunner.class)
public class AssistTest {
    /**
     * Replaced when a test reopens the screen after closing it.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startMain();
        screen = open();
    }

    private static Activity open() throws Exception {
        // setup runs create, start and resume, and resume starts listening, so the recognizer
        // already has an intent afterwards.
        Activity a = Robolectric.buildActivity(assist.class, new Intent(Intent.ACTION_ASSIST)).setup().get();
        // Lets the subs queued during start-up run before the test inspects anything.
        Host.settle();
        return a;
    }

    private static SpeechRecognizer recognizer() {
        // The latest recognizer created, which is hot_word's.
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    private static void ready() throws Exception {
        // Ready-for-speech is what sets assist._islistening, not the listen request itself.
        shadowOf(recognizer()).triggerOnReadyForSpeech(new Bundle());
        Host.settle();
    }

    private static boolean listeningNote() {
        // Notification 2 is present only while listening.
        return Host.note(2) != null;
    }

    private String mic() {
        return ((TextView) screen.findViewById(R.id.mic)).getText().toString();
    }

    private void key(int code) throws Exception {
        // Goes straight to onKeyDown, bypassing dispatch, so the activity's own key handling is
        // what is tested.
        screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Host.settle();
    }

    private int pulses() {
        // Counts the ScaleAnimations recorded on imgtrag, one per pulse.
        return (int) shadowOf((android.view.View) screen.findViewById(R.id.imgtrag)).getAnimations().stream().filter(a -> a instanceof ScaleAnimation).count();
    }

    @Test
    public void opensListeningAndMicToggles() throws Exception {
        assertNotNull(screen.findViewById(R.id.pnlassist));
        assertNotNull(hot_word.mostCurrent);
        // resume pressed the mic: hot_word's recognizer listens
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer()).getLastRecognizerIntent().getAction());
        // The request has gone out, but the flag waits for the ready callback.
        assertFalse(assist._islistening);
        ready();
        assertTrue(assist._islistening);
        assertEquals("\ue029", mic());
        assertTrue(listeningNote());
        // Clicking the mic while listening stops it, and the screen stays open.
        screen.findViewById(R.id.mic).performClick();
        Host.settle();
        assertFalse(assist._islistening);
        assertEquals("\ue02a", mic());
        assertFalse(listeningNote()); // hot_word stoplistening cleared it
        assertFalse(screen.isFinishing());
    }

    @Test
    public void keysAndTouchClose() throws Exception {
        ready();
        // Kept so the test can check that the second key press issues a new request.
        Intent first = shadowOf(recognizer()).getLastRecognizerIntent();
        key(79); // headset key: stop
        assertFalse(assist._islistening);
        assertFalse(listeningNote());
        key(79); // again: listen anew
        assertNotSame(first, shadowOf(recognizer()).getLastRecognizerIntent());
        // An unhandled key must leave the screen open.
        key(KeyEvent.KEYCODE_VOLUME_UP); // other keys go to the system
        assertFalse(screen.isFinishing());
        ready();
        // Back both closes the screen and stops listening, which also clears the notification.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
        assertFalse(assist._islistening);
        assertFalse(listeningNote());
        // a touch on the panel stays, one above it closes
        screen = open();
        int top = screen.findViewById(R.id.pnlassist).getTop();
        // The panel sits below the top of the window, so a point five pixels above it still lands
        // on the activity.
        assertTrue(top > 0);
        touch(top + 5);
        assertFalse(screen.isFinishing());
        touch(top - 5);
        assertTrue(screen.isFinishing());
    }

    private void touch(float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Sent to the activity's root view at x = 10, so only the y value decides whether the
        // touch is on the panel.
        assist.mostCurrent._activity.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        Host.settle();
    }

    @Test
    public void captionWaveAndSpeakingAnimation() throws Exception {
        ready();
        Bundle partial = new Bundle();
        partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("what is")));
        // Partial results go straight to the saying caption.
        shadowOf(recognizer()).triggerOnPartialResults(partial);
        Host.settle();
        assertEquals("what is", ((TextView) screen.findViewById(R.id.saying)).getText().toString());
        // the wave follows the input level once speech begins
        hot_word._vr_onbeginningofspeech();
        Host.settle();
        assertTrue(assist.mostCurrent._sw.IsInitialized());
        // Level 2.5 reaches the wave as twice that, 5, and min(1, 5 / 10) gives 0.5 for both speed
        // and target amplitude.
        shadowOf(recognizer()).triggerOnRmsChanged(2.5f);
        Host.settle();
        assertEquals(0.5f, assist.mostCurrent._sw._speed, 1e-6);
        assertEquals(0.5f, assist.mostCurrent._sw._targetamplitude, 1e-6);
        // Doubled, -3 would give -0.6 through min(1, value / 10) alone, so the asserted 0 shows
        // the level is floored at zero before it reaches the wave.
        shadowOf(recognizer()).triggerOnRmsChanged(-3f);
        Host.settle();
        assertEquals(0f, assist.mostCurrent._sw._speed, 1e-6);
        // speaking: caption set, the pulse timer ticks until the voice is done
        Host.spoken(hot_word._tts);
        hot_word._speakout("Hello there", false);
        // Runs the queued speech and caption updates.
        Host.pump();
        assertEquals("Hello there", Host.spoken(hot_word._tts).get(0));
        assertEquals("Hello there", ((TextView) screen.findViewById(R.id.saying)).getText().toString());
        // The pulse timer runs while speech is in progress.
        assertTrue(assist._traganimtimer.getEnabled());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS); // a pulse on imgtrag each 200 ms tick
        assertTrue(pulses() >= 4);
        // The queue-completed broadcast is what stops the timer.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED));
        Host.settle();
        assertFalse(assist._traganimtimer.getEnabled());
        int n = pulses();
        // With the timer off, a further second adds no pulses.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(n, pulses());
    }

    @Test
    public void themeFollowsStartersColours() throws Exception {
        // Dark colours are applied by calling _updatetheme directly, with no restart of the
        // screen.
        starter._setthemecolors("dark");
        assist._updatetheme();
        assertEquals(Colors.RGB(56, 72, 80), ((ColorDrawable) screen.findViewById(R.id.pnlassist).getBackground()).getColor());
        assertEquals(Colors.RGB(254, 254, 254), ((TextView) screen.findViewById(R.id.saying)).getCurrentTextColor());
        // The status bar takes the accent colour.
        assertEquals(starter._accentcolor, screen.getWindow().getStatusBarColor());
        starter._setthemecolors("light");
        assist._updatetheme();
        // Light mode gives the wave panel the light background and the mic the dark text colour.
        assertEquals(Colors.RGB(254, 254, 254), ((ColorDrawable) screen.findViewById(R.id.pnlsiriv).getBackground()).getColor());
        assertEquals(Colors.RGB(56, 72, 80), ((TextView) screen.findViewById(R.id.mic)).getCurrentTextColor());
    }
}
