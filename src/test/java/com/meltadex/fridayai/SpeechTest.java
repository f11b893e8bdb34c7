/*
 * Tests hot_word's listening and speaking under Robolectric. startApp writes the basic settings
 * and starts main; listen calls _startlistening and returns the latest recognizer, so a test can
 * fire its callbacks through the shadow. Host.note(2) gives the listening notification, whose
 * title and text show each state. say speaks through hot_word._speakout and returns only the lines
 * added to the device engine's list, which shows the removal of parenthesized text, silence during
 * a call and the cloud voice falling back to the device voice.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Speech recognition events, and speaking (_speakout). */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private void startApp(String... kv) throws Exception {
        Host.writeMap("basic settings.txt", kv);
        Host.startMain();
        Host.spoken(hot_word._tts); // the engine is ready
    }

    private SpeechRecognizer listen() throws Exception {
        hot_word._startlistening();
        Host.pump();
        // The recognizer Robolectric recorded last, which is the one _startlistening has just
        // created.
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    private static Bundle phrases(String... p) {
        Bundle b = new Bundle();
        // Phrases go under RESULTS_RECOGNITION in order of confidence; the tests expect the app to
        // act on the first.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(p)));
        return b;
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT);
    }

    private List<String> say(String text) throws Exception {
        int before = Host.spoken(hot_word._tts).size();
        hot_word._speakout(text, true);
        Host.settle();
        List<String> l = Host.spoken(hot_word._tts);
        // Only the lines spoken by this call; an empty list means the device voice said nothing.
        return l.subList(before, l.size());
    }

    @Test
    public void recognizerEventsShowInTheNotificationAndTheResultIsHandled() throws Exception {
        startApp();
        SpeechRecognizer r = listen();
        shadowOf(r).triggerOnReadyForSpeech(new Bundle());
        // Notification 2 is the listening notification; each recognizer event below shows up in
        // its title and text.
        assertEquals("Listening|Listening, speak", text(Host.note(2)));
        shadowOf(r).triggerOnPartialResults(phrases("what is the"));
        assertEquals("Listening|what is the", text(Host.note(2)));
        shadowOf(r).triggerOnResults(phrases("What Is The Time", "what is the tide"));
        Host.settle();
        List<String> said = Host.spoken(hot_word._tts); // the first phrase went to _processcommand
        // The reply is checked by pattern because the clock differs each run; for example, "It is
        // 9:05 of Monday" matches.
        assertTrue(said.toString(), said.get(said.size() - 1).matches("It is \\d{1,2}:\\d{1,2} of \\w+day"));
    }

    @Test
    public void assistScreenGetsTheCaptionAndTheFirstPhraseLowerCased() throws Exception {
        startApp();
        Robolectric.buildActivity(assist.class, new Intent(Intent.ACTION_ASSIST)).setup();
        Host.settle();
        SpeechRecognizer r = listen();
        shadowOf(r).triggerOnPartialResults(phrases("open cam"));
        // Partial results appear on the assist screen as heard, while the final first phrase
        // appears lower-cased.
        assertEquals("open cam", assist.mostCurrent._saying.getText());
        shadowOf(r).triggerOnResults(phrases("Open Camera", "open camera app"));
        assertEquals("open camera", assist.mostCurrent._saying.getText());
        Host.settle();
        assertTrue(Host.spoken(hot_word._tts).contains("It appears that the app camera is not installed. Please say 'Download camera' to Install the app."));
    }

    @Test
    public void errorsRestartListeningOrHandBackToHotwordOrTapToListen() throws Exception {
        startApp("chkcommand", "1", "chkttlqc", "1");
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A non-zero music volume, so that muting during the restart can be seen and its restoring
        // checked.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        SpeechRecognizer r = listen();
        shadowOf(r).triggerOnReadyForSpeech(new Bundle());
        shadowOf(r).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Host.pump();
        assertEquals("the beep is muted while listening restarts", 0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Listening|Listening, speak", text(Host.note(2)));
        Host.settle();
        // After settling, the volume is back at the 5 set above.
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With a hotword model file present, a recognizer error hands control back to hotword
        // detection.
        Host.models("hey friday.pmdl");
        shadowOf(r).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        Host.settle();
        assertTrue("hotword on: detection resumes", hot_word._isrecording2);

        // With detection marked off, an error leaves the notification offering tap to listen
        // instead.
        hot_word._snowboyactive = false;
        shadowOf(listen()).triggerOnError(SpeechRecognizer.ERROR_AUDIO);
        Host.settle();
        assertEquals("Friday|Tap To Listen", text(Host.note(2)));
    }

    @Test
    public void deviceVoiceDropsTextInParenthesesAndIsSilentDuringACall() throws Exception {
        startApp("language", "en");
        // Removing the parenthesized part leaves two spaces between the remaining words.
        assertEquals(Arrays.asList("It is  now"), say("It is (the answer) now"));
        Host.phone("OFFHOOK", null);
        assertEquals(Arrays.asList(), say("During the call"));
        Host.phone("IDLE", null);
        assertEquals(Arrays.asList("After the call"), say("After the call"));
    }

    @Test
    public void freshSettingsWithoutVoiceOrLanguageKeysStillSpeak() throws Exception {
        startApp();
        // Without a language key in the settings, the parentheses are kept and the text is spoken
        // whole.
        assertEquals(Arrays.asList("Hello (kept without a language setting)"), say("Hello (kept without a language setting)"));
    }

    @Test
    public void registeredCloudVoiceSpeaksWhenOnlineAndFallsBackToTheDevice() throws Exception {
        Host.server();
        startApp("language", "en", "registeredprimaryvoice", "1", "primaryvoice", "1",
                "primaryvoicename", "en-US-Wavenet-D", "primaryvoicegender", "male");
        assertEquals("offline: the device voice", Arrays.asList("Offline words"), say("Offline words"));
        Host.online();
        // The cloud reply is saved as cloudtts.mp3; registering media info for that path lets
        // Robolectric's player accept it with a 200 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new java.io.File(app.getFilesDir(), "cloudtts.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        // Online, the device engine says nothing, and the text handed to the cloud voice has
        // already lost its parenthesized part.
        assertEquals(Arrays.asList(), say("Cloud (not this) words"));
        assertEquals("Cloud  words", hot_word._ctts._lasttext);
        assertTrue(new java.io.File(app.getFilesDir(), "cloudtts.mp3").length() > 0);

        // From here on, requests to the server fail while the device still reports a network.
        System.setProperty("fridayai.server", "http://127.0.0.1:1");
        assertEquals("the cloud voice failed: the device voice speaks it", Arrays.asList("Cloud fails"), say("Cloud fails"));
    }
}
