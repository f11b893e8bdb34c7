/*
 * Robolectric tests of hot_word.processVoiceCommand, the local phrase parser. Each test feeds a
 * phrase and checks the activity intents it starts, the broadcasts it sends or the device state it
 * changes, and the replies it speaks. The helper said() hands a phrase to the parser, runs posted
 * work and returns Host.started(); only() then asserts there was exactly one intent. Since each
 * said() call sees only its own intents, Host.started() evidently returns just the intents since
 * the previous call, and heard() does the same for spoken replies. Setup loads the contacts from
 * WitAiTest.PEOPLE, sets the user name to Tony (which appears in most replies) and drains the
 * startup speech.
 */
package com.meltadex.fridayai;

import static com.meltadex.fridayai.Host.heard;
import static com.meltadex.fridayai.Host.only;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothManager;
import android.content.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.objects.streams.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The local parser, processVoiceCommand (here the device is offline, so every command reaches it). */
@RunWith(RobolectricTestRunner.class)
public class LocalCommandsTest {
    Context app;

    @Before
    public void start() throws Exception {
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        Host.contacts(WitAiTest.PEOPLE);
        Host.writeMap("basic settings.txt", "username", "Tony");
        Host.startMain();
        // Discards whatever was spoken at startup, so each test's heard() list holds only its own
        // replies.
        heard();
    }

    @Test
    public void timerSpokenOfflineIsSetByTheLocalParser() throws Exception {
        // Goes through the recognizer path rather than said(), yet still lands in the local parser
        // because the device is offline.
        Host.say("set a timer for 10 minutes");
        Intent t = only(Host.started());
        assertEquals("android.intent.action.SET_TIMER", t.getAction());
        // The length is in seconds: 10 minutes → 600. The message extra repeats the spoken
        // duration.
        assertEquals(600, t.getIntExtra("android.intent.extra.alarm.LENGTH", 0));
        assertEquals("10 minutes", t.getStringExtra("android.intent.extra.alarm.MESSAGE"));
        assertTrue(t.getBooleanExtra("android.intent.extra.alarm.SKIP_UI", false));
        assertEquals(List.of("deploying the timer, Tony"), heard());
    }

    @Test
    public void timerLengthFromTheFirstUnit() throws Exception {
        assertEquals(7200, length("timer for 2 hours"));
        // Only the first number and unit count: "1 hour 30 minutes" gives 3600, not 5400.
        assertEquals(3600, length("timer for 1 hour 30 minutes"));
        // The fraction is dropped: "1.5 hours" gives 3600, the same as one hour.
        assertEquals(3600, length("timer for 1.5 hours"));
        assertEquals(45, length("timer for 45 seconds"));
    }

    @Test
    public void alarms() throws Exception {
        Intent a = only(said("show my alarms"));
        assertEquals("android.intent.action.SHOW_ALARMS", a.getAction());
        assertTrue(a.hasCategory(Intent.CATEGORY_DEFAULT));
        // The time is split at the colon, and hour and minutes are passed as strings.
        a = only(said("wake me up at 6:45"));
        assertEquals("android.intent.action.SET_ALARM", a.getAction());
        assertEquals("6", a.getStringExtra("android.intent.extra.alarm.HOUR"));
        assertEquals("45", a.getStringExtra("android.intent.extra.alarm.MINUTES"));
        // Works without "at" as well.
        assertEquals("11", only(said("wake me up 11:15")).getStringExtra("android.intent.extra.alarm.HOUR"));
        assertEquals("25", only(said("set alarm for 9:25")).getStringExtra("android.intent.extra.alarm.MINUTES"));
        // Each of the three alarm phrasings gets its own reply wording.
        assertEquals(List.of("Tony, deploying alarm for 6:45", "Tony, setting up alarm for11:15", "TonyAlarm set for 9:25"), heard());
    }

    @Test
    public void emailMarkersBecomeSubjectAndBody() throws Exception {
        // A bare name is turned into that contact's email address.
        assertEquals("a name alone", "john@mail.com", only(said("email john")).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // "with subject" and "with body" divide the rest of the phrase. The subject keeps the
        // space that came before the next marker.
        Intent e = only(said("email john with subject lunch with body see you"));
        assertEquals(Intent.ACTION_SENDTO, e.getAction());
        assertArrayEquals(new String[] {"john@mail.com"}, e.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("lunch ", e.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("see you", e.getStringExtra(Intent.EXTRA_TEXT));
        // The markers can come in either order and can include "the". Here the body ends just
        // before "and with", so it keeps a trailing space.
        e = only(said("email to john with the message running late and with the subject delay"));
        assertEquals("running late ", e.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("delay", e.getStringExtra(Intent.EXTRA_SUBJECT));
        // Without a recipient nothing is started, and the assistant asks for one.
        assertTrue(said("send an email").isEmpty());
        assertEquals(List.of("Whom do you want to send the email to?"), heard());
    }

    @Test
    public void smsWhatsAppAndSpeakerCall() throws Exception {
        Intent s = only(said("sms bob hello there"));
        // "bob" resolves to his number. The rest of the phrase becomes the body.
        assertEquals("sms:5550101", s.getDataString());
        assertEquals("hello there", s.getStringExtra("sms_body"));
        assertEquals("running late", only(said("send sms to bob running late")).getStringExtra("sms_body"));
        Intent w = only(said("send whatsapp message hello to 12345"));
        // The number is taken literally and the message text goes into the query string.
        assertEquals("https://api.whatsapp.com/send?phone=12345&text=hello ", w.getDataString());
        Intent c = only(said("call to bob on speaker phone"));
        assertEquals(Intent.ACTION_CALL, c.getAction());
        assertEquals("tel:5550101", c.getDataString());
        // "on speaker phone" also switches the speakerphone on.
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        Intent k = only(said("skype bob"));
        assertEquals("skype:5550101", k.getDataString());
        assertEquals("Yes", k.getStringExtra("confirm"));
        assertEquals(List.of("Sending the message on whatsapp", "Calling bob"), heard());
        // no contact of that name: the first word's, else none
        assertEquals("tel:5550101", only(said("call bob on mobile")).getDataString());
        assertTrue(said("skype zed").isEmpty());
        // With a one-word unknown name there is no first word to fall back to, so nothing is
        // started and an apology is spoken.
        assertTrue("a one-word name: no fallback", said("call zed").isEmpty());
        assertEquals(List.of("Calling bob", "Sorry, Tony, but no such contact found.", "Sorry, Tony, but no such contact found."), heard());
    }

    @Test
    public void openKnownAppsSettingsOrAsk() throws Exception {
        Host.install("com.whatsapp", "WhatsApp", true);
        assertEquals("com.whatsapp", only(said("open whatsapp")).getComponent().getPackageName());
        // An app that is neither installed nor known starts nothing.
        assertTrue(said("launch gmail").isEmpty());
        said("launch notes");
        assertEquals("android.settings.SETTINGS", only(said("open settings")).getAction());
        said("open");
        said("launch");
        // A calendar request without a calendar app speaks both the install hint and the events
        // line.
        said("show my events");
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, only(said("turn on gps")).getAction());
        assertEquals("android.settings.BATTERY_SAVER_SETTINGS", only(said("turn on battery saver")).getAction());
        assertEquals(List.of("App not found", "It appears that the app notes is not installed. Please say 'Download notes' to Install the app.", "Tony, which app or service would you like me to open?",
                "Tony, which app or service would you like me to open?",
                "It appears that the app calendar is not installed. Please say 'Download calendar' to Install the app.", "Here are all your events"), heard());
    }

    @Test
    public void togglesWifiBluetoothAndRinger() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts on, so the first command has something to turn off.
        wifi.setWifiEnabled(true);
        said("turn wifi off");
        assertFalse(wifi.isWifiEnabled());
        said("turn wifi on");
        assertTrue(wifi.isWifiEnabled());
        // The starting state is recorded because "toggle" flips whatever it finds.
        boolean bt = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled();
        said("toggle bluetooth");
        assertEquals(!bt, ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled());
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        said("put the phone on silent");
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        said("vibrate mode");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        said("full volume");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        assertEquals(List.of("Tony, wifi turned off", "Tony, wifi turned on", "Tony, bluetooth status has been changed.",
                "Tony, your phone Is now on silent mode", "Tony, your phone Is now on vibrate mode", "Tony, your phone Is now on normal mode"), heard());
    }

    @Test
    public void clipboardIsReadOut() throws Exception {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first read finds an empty clipboard and asks the user to copy some text.
        said("read the clipboard");
        cm.setPrimaryClip(ClipData.newPlainText("", "buy eggs"));
        said("read the clipboard");
        assertEquals(List.of("Tony, first copy the text To read.", "Tony, I am reading out the clipboard text.buy eggs"), heard());
    }

    @Test
    public void videoIsSavedForLaterOfflineAndSearchedOnline() throws Exception {
        // The test device starts offline.
        assertFalse(hot_word._isnetworkconnected());
        // Offline, the request is stored under "search" in the settings file for later, and only a
        // question is spoken.
        assertTrue(said("play video of cats").isEmpty());
        assertEquals("play video of cats", File.ReadMap(app.getFilesDir().getPath(), "basic settings.txt").Get("search"));
        assertEquals(List.of("Tony, the device is offline. Would you like to schedule it later when you are online?"), heard());
        Host.online();
        // Online, a web search restricted to one video site is opened for the words after "trailer
        // of".
        Intent v = only(said("show me the trailer of dune"));
        assertEquals("https://duckduckgo.com/?q=!ducky+dune+site%3Ayoutube.com", v.getDataString());
    }

    @Test
    public void musicPlayerCommands() throws Exception {
        String[][] cmds = {{"pause the music", "pause"}, {"resume the song", "play"}, {"play the previous song", "previous"}, {"next song", "next"}};
        for (String[] c : cmds) {
            // Playback commands are broadcasts, not activities, so said() returns nothing and the
            // last broadcast is checked instead.
            assertTrue(said(c[0]).isEmpty());
            List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
            Intent i = sent.get(sent.size() - 1);
            assertEquals("com.android.music.musicservicecommand", i.getAction());
            assertEquals(c[1], i.getStringExtra("command"));
        }
        Intent p = only(said("play despacito on spotify"));
        assertEquals("android.media.action.MEDIA_PLAY_FROM_SEARCH", p.getAction());
        // The target app's name and the "on" are removed, and the rest is the query.
        assertEquals("play despacito", p.getStringExtra("query"));
        assertEquals("", only(said("play music")).getStringExtra("query"));
        assertEquals(List.of("playing play despacito", "playing music"), heard());
    }

    @Test
    public void clearNotificationsAndListeningControl() throws Exception {
        // Creates the notification listener if no instance is running, since clearing
        // notifications goes through it.
        if (notificationservice.mostCurrent == null) Robolectric.buildService(notificationservice.class).create();
        shadowOf(notificationservice.mostCurrent).addActiveNotification("com.x", 1, new Notification());
        said("clear all notifications");
        assertEquals(0, notificationservice.mostCurrent.getActiveNotifications().length);
        said("stop listening");
        said("start listening");
        assertEquals(List.of("All notifications cleared.", "Listening stopped. To restart listening, open the app.", "Listening started."), heard());
    }

    @Test
    public void handoversToMainNotesAndTheChatFallback() throws Exception {
        // These phrases are handed to main, with the whole phrase as the search query.
        for (String q : new String[] {"remind me to call mom", "take a picture", "what is my briefing"})
            assertEquals(q, only(said(q)).getStringExtra(android.app.SearchManager.QUERY));
        List<Intent> d = said("download the subway surfers game");
        // A download request starts two intents. One is a store search with "download" removed
        // from the phrase.
        assertEquals(2, d.size());
        assertTrue(d.toString(), d.stream().anyMatch(i -> "market://search?q=the subway surfers game".equals(i.getDataString())));
        assertTrue(said("install vlc").stream().anyMatch(i -> "https://play.google.com/store/search?q=vlc".equals(i.getDataString())));
        Intent n = only(said("remember that i parked on level 2"));
        assertEquals("com.evernote.action.CREATE_NEW_NOTE", n.getAction());
        // The first person becomes the second: "i parked" is saved as "you parked".
        assertEquals("you parked on level 2", n.getStringExtra(Intent.EXTRA_TEXT).trim());
        said("who are you");
        assertEquals(List.of("Tony, Getting your download", "Tony, Getting your download", "I am Friday, your personal assistant"), heard());
    }

    /**
     * Returns -1 when the single intent has no length extra.
     */
    private int length(String phrase) throws Exception {
        return only(said(phrase)).getIntExtra("android.intent.extra.alarm.LENGTH", -1);
    }

    /** The phrase straight to the local parser (the job's test above comes through the recognizer). */
    private List<Intent> said(String phrase) throws Exception {
        hot_word.processVoiceCommand(phrase);
        // Runs the work posted by the parser, so every intent it starts is recorded before they
        // are collected.
        Host.pump();
        return Host.started();
    }
}
