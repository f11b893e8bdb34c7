/*
 * Tests hot_word's helper routines one at a time under Robolectric: alarm time parsing, pronoun
 * swapping, bracketed list parsing, starting apps by label, contact lookups, audio mode, clearing
 * a folder, and the tap-to-listen notification. Before each test, static state is reset, main is
 * started, and the intents it launched are discarded, so each test sees only its own. Results are
 * read through Host: other apps' intents come from Host.started(), speech from the TTS shadow, and
 * notifications from the notification manager shadow.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.RecognizerIntent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The helpers of hot_word, each with its rule. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the notification test can move main out of the foreground.
     */
    private ActivityController<main> front;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        front = Host.startMain();
        Host.started();
    }

    /**
     * Settles first so queued speech has been spoken. The list holds everything spoken since the
     * reset, not only the newest line.
     */
    private List<String> spoken() throws Exception {
        Host.settle();
        return Host.spoken(hot_word._tts);
    }

    /**
     * The hour and minutes are read as strings, so "6:05" keeps the leading zero in its minutes.
     */
    private static String alarm(Intent i) {
        assertEquals("android.intent.action.SET_ALARM", i.getAction());
        return i.getStringExtra("android.intent.extra.alarm.HOUR") + ":" + i.getStringExtra("android.intent.extra.alarm.MINUTES");
    }

    @Test
    public void wakeMeUpSetsTheClockAlarm() throws Exception {
        Host.say("wake me up at 7:30");
        Intent i = Host.started().get(0);
        assertEquals("7:30", alarm(i));
        // The default is true, so this passes only when the extra is present and false, meaning
        // the clock shows its screen.
        assertFalse(i.getBooleanExtra("android.intent.extra.alarm.SKIP_UI", true));
        assertTrue(spoken().contains(", deploying alarm for 7:30"));
    }

    @Test
    public void alarmTimeParsing() throws Exception {
        // A trailing "pm" is dropped and the hour is not shifted, so "12:45 pm" gives 12:45.
        String[][] cases = {{"10:30", "10:30"}, {"6:05", "6:05"}, {"12:45 pm", "12:45"}};
        for (String[] c : cases) {
            hot_word._setalarmfromtime(c[0]);
            // Pumping delivers the alarm intent. Host.started() clears the list, so get(0) is
            // always this case's intent.
            Host.pump();
            assertEquals(c[0], c[1], alarm(Host.started().get(0)));
        }
        // Text without a colon gives no alarm intent, only the spoken apology.
        hot_word._setalarmfromtime("noon");
        assertTrue("no hour: no alarm screen", Host.started().isEmpty());
        assertTrue(spoken().contains(", I can't diagnoose at what time do you want me to wake you up."));
        try {
            hot_word._setalarmfromtime("7");
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            // a lone hour ("wake me up at 7") throws before the "no minutes" branch: actual behaviour, reported
        }
    }

    @Test
    public void pronounSwapAndArrayListParsing() throws Exception {
        String[] in = {"i am tired", "remind me to call my mother", "you are great", "tell yourself about myself", "we need you",
                "ask about your car", "call me at home", "take care of it"};
        String[] want = {"you are tired", "remind you to call your mother", "i am great", "tell myself about yourself", "you need i",
                "ask about my car", "call you at home", "take care of it"};
        for (int i = 0; i < in.length; i++) // spaces doubled or left in front by the swap are not compared (reported)
            assertEquals(want[i], hot_word._swappronouns(in[i]).replaceAll(" +", " ").trim());

        // Each bracketed group becomes one String[] entry, and a bare null becomes the text
        // "null".
        anywheresoftware.b4a.objects.collections.List l = hot_word._parsearraylists("[\"hola\",\"hello\",null][\"mundo\",\"world\"]");
        assertEquals(2, l.getSize());
        assertArrayEquals(new String[] {"hola", "hello", "null"}, (String[]) l.Get(0));
        assertArrayEquals(new String[] {"mundo", "world"}, (String[]) l.Get(1));
        assertEquals(0, hot_word._parsearraylists("no brackets").getSize());
    }

    @Test
    public void appsByLabelExactThenContainsElseNotInstalled() throws Exception {
        // "Camera Pro" and "Camera" test exact against partial label matches. "Widget Only" is
        // installed without a launcher activity.
        Host.install("com.a.camerapro", "Camera Pro", true);
        Host.install("com.b.camera", "Camera", true);
        Host.install("com.c.notes", "Google Keep Notes", true);
        Host.install("com.d.widget", "Widget Only", false);
        // "camera " with its trailing space still picks the exact label Camera over Camera Pro.
        // "notes" matches "Google Keep Notes" by containment. "widget only" is installed but has
        // nothing to launch.
        String[][] cases = {{"camera ", "com.b.camera"}, {"notes", "com.c.notes"}, {"widget only", null}, {"zither", null}};
        for (String[] c : cases) {
            hot_word._startappbylabel(c[0]);
            Host.pump();
            List<Intent> l = Host.started();
            assertEquals(c[0], c[1], l.isEmpty() ? null : l.get(0).getComponent().getPackageName());
        }
        // The two lines follow the order of the cases: widget only, then zither.
        assertEquals(Arrays.asList("App not found", "It appears that the app zither is not installed. Please say 'Download zither' to Install the app."),
                spoken());
    }

    @Test
    public void contactsNumbersByTypeAndEmails() throws Exception {
        // No contacts provider is registered yet, so the lookup finds nothing.
        assertNull("no contacts", hot_word._getphonenumber("bob", ""));
        // The rows are id, name, number, phone type and e-mail. "bob" matches both Bob Smith, who
        // has two numbers, and Bobby Tables, who has two addresses.
        Host.contacts(new Object[][] {{1L, "Bob Smith", "111", 1, "bob@example.com"}, {1L, "Bob Smith", "222", 2, null},
                {2L, "Bobby Tables", null, null, "bobby@example.com"}, {2L, "Bobby Tables", null, null, "tables@example.com"}, {3L, "Alice", "333", 3, null}});
        assertEquals("any type: Bob Smith's first", "111", hot_word._getphonenumber("bob", ""));
        // "Mobile" selects type 2 and "work" type 3. "home" (type 1) finds nothing for Alice,
        // whose only number is work.
        assertEquals("222", hot_word._getphonenumber("bob", "Mobile"));
        assertEquals("333", hot_word._getphonenumber("alice", "work"));
        assertNull(hot_word._getphonenumber("alice", "home"));
        assertNull("matching is on lower-case names", hot_word._getphonenumber("Bob", ""));
        assertNull("an empty name gives no number", hot_word._getphonenumber("", ""));
        assertEquals("the last matching contact's first address", "bobby@example.com", hot_word._getemailaddress("bob"));
        assertEquals("", hot_word._getemailaddress("alice"));
    }

    @Test
    public void audioModeAndDirectoryDelete() throws Exception {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // true sets MODE_IN_CALL, and false sets it back to MODE_NORMAL.
        hot_word._setaudiomode(true);
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        hot_word._setaudiomode(false);
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());

        Path d = app.getFilesDir().toPath().resolve("cache1");
        Files.createDirectories(d.resolve("sub/deeper"));
        Files.write(d.resolve("a.txt"), new byte[] {1});
        Files.write(d.resolve("sub/deeper/b.txt"), new byte[] {1});
        // The files and subfolders are removed recursively, but the folder itself stays.
        hot_word._deletedirectory(d.toString());
        assertTrue(Files.isDirectory(d));
        assertEquals(0, d.toFile().list().length);
    }

    @Test
    public void tapToListenNotificationStartsListeningAndStopNotif2RemovesIt() throws Exception {
        hot_word._ttl();
        assertNull("main in front: no notification", Host.note(2));
        // Pausing and stopping main takes it out of the foreground, so _ttl now posts notification
        // 2.
        front.pause().stop();
        hot_word._ttl();
        Notification n = Host.note(2);
        assertEquals("Tap and say a Command", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification and settling starts speech recognition.
        n.contentIntent.send();
        Host.settle();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getAction());
        assertNull("notif_manager stops itself", notif_manager.mostCurrent);
        // Removes notification 2.
        hot_word._stopnotif2();
        assertNull(Host.note(2));
    }
}
