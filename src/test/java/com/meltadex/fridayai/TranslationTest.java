/*
 * Checks the translation path: with a non-English language set and the network up, heard text is
 * translated to English before it is handled and spoken replies are translated from English, while
 * offline both speech and the notification speaker stay in English. start writes language and
 * username to basic settings, optionally goes online, launches main and reads off what main
 * started. said reads what hot_word's engine spoke, and announce has notificationservice speak a
 * posted notification.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Notification;
import android.app.SearchManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** With a non-English language, heard text is translated to English first and spoken replies from English. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
    }

    /**
     * Host.started() is read here so the lists checked later hold only what each phrase started.
     */
    private void start(String language, boolean online) throws Exception {
        Host.writeMap("basic settings.txt", "language", language, "username", "Ana");
        if (online) Host.online();
        Host.startMain();
        Host.started();
    }

    /**
     * In the order spoken, so get(1) is the second reply.
     */
    private List<String> said() throws Exception {
        return Host.spoken(hot_word._tts);
    }

    /** "It is H:M of Day" for now, with its first words replaced. */
    private static String time(String itIs) {
        // Built both before and after a phrase because the minute may turn while it is handled.
        Calendar c = Calendar.getInstance();
        return itIs + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + " of " + c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
    }

    @Test
    public void spanishQuestionGetsSpanishAnswer() throws Exception {
        start("es", true);
        // "Eso es" is the expected translation of the reply's opening "It is".
        String before = time("Eso es");
        Host.say("qué hora es");
        // "qué hora es" is handled as "what time is"; "It is …" is spoken translated
        assertTrue(said().toString(), said().size() == 1 && (said().contains(before) || said().contains(time("Eso es"))));
        Host.say("wake me up at 7:30");
        // The spoken reply keeps the username prefix and everything after the comma.
        assertEquals("the whole reply, past its comma", "Ana, deploying alarm for 7:30", said().get(1));
    }

    @Test
    public void heardTextIsTranslatedBeforeHandling() throws Exception {
        start("hi", true);
        Host.say("नमस्ते");
        List<Intent> started = Host.started();
        assertEquals(1, started.size());
        assertEquals("hello", started.get(0).getStringExtra(SearchManager.QUERY));
        // a failed translation job drops the heard text
        System.setProperty("fridayai.server", "http://127.0.0.1:1");
        Host.say("नमस्ते");
        assertTrue(Host.started().isEmpty());
        assertTrue(said().isEmpty());
    }

    @Test
    public void offlineTakesTheEnglishPath() throws Exception {
        start("es", false);
        String before = time("It is");
        Host.say("what time is it");
        assertTrue(said().toString(), said().size() == 1 && (said().contains(before) || said().contains(time("It is"))));
    }

    /** An enabled app posts "Hello: good morning"; returns what the notification speaker said. */
    private List<String> announce() throws Exception {
        // The other app is switched on in the speaker settings with the value "1".
        Host.writeMap("notification speaker settings.txt", "com.other.app", "1");
        Host.install("com.other.app", null, false);
        Robolectric.buildService(notificationservice.class).create();
        // Read once before posting, so the returned list holds only what this notification caused.
        Host.spoken(notificationservice._tts);
        Notification n = new Notification.Builder(app, "t").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Hello").setContentText("good morning").build();
        notificationservice.mostCurrent.onNotificationPosted(new StatusBarNotification("com.other.app", "com.other.app", 1, null, 0, 0, n,
                android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
        // The main looper is run 3 seconds ahead so delayed handling of the notification has run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Host.settle();
        return Host.spoken(notificationservice._tts);
    }

    @Test
    public void notificationSpeakerTranslatesOnline() throws Exception {
        start("es", true);
        // Title and text are both translated and joined as "<title> says <text>".
        assertEquals(List.of("Hola says buenos días"), announce());
    }

    @Test
    public void notificationSpeakerOfflineSpeaksEnglish() throws Exception {
        start("es", false);
        assertEquals(List.of("Hello says good morning"), announce());
    }
}
