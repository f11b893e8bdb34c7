/*
 * Drives the notificationservice module under Robolectric and checks what it says aloud. Each test
 * writes the basic settings and the notification speaker settings, starts the app and its listener
 * service, then posts notifications or phone states through Host and compares what the service's
 * _tts engine spoke. announce records the size of the spoken list, runs the posts, waits out the
 * collecting delay and returns the single new line or null; it fails if more than one line
 * appeared. The tests cover per-app wording, grouping of several notifications, the temporary
 * mute, dropping while the screen is on, call announcements, clearing by voice, and the voice
 * language with its cloud fallback.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.PowerManager;
import anywheresoftware.b4a.objects.streams.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The notification speaker (notificationservice) announces other apps' notifications and calls. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSpeakerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The files directory where the settings maps are written, read here to check the stored
     * temporary mute.
     */
    private final String dir = app.getFilesDir().getPath();

    @Before
    public void setUp() throws Exception {
        // Runs before each test because the tests read static module fields such as
        // notificationservice._pendingalerts and starter._basicsettings directly.
        Host.reset();
    }

    /** Starts the app with these basic settings, and the listener the system binds, its device voice ready. */
    private void start(String... basic) throws Exception {
        // The arguments go in as alternating keys and values; for example, start("username", ...)
        // sets the user name that greets the user in some lines.
        Host.writeMap("basic settings.txt", basic);
        // Every package the tests post from is on with "1" except com.off.app with "0", which
        // perAppRules expects to stay silent; the Incoming Call Speaker entry lets callsAnnounced
        // hear calls.
        Host.writeMap("notification speaker settings.txt", "com.whatsapp", "1", "com.instagram.android", "1", "com.google.android.gm", "1",
                "com.microsoft.office.outlook", "1", "com.other.app", "1", "com.off.app", "0", "Incoming Call Speaker", "1");
        // Both settings files are written before the app starts, so they are in place when main
        // and the listener service come up.
        Host.startMain();
        Robolectric.buildService(notificationservice.class).create();
        Host.settle();
        // Called only for its effect; the returned list is discarded.
        said();
    }

    private List<String> said() throws Exception {
        // Everything the service's engine has spoken so far, as a list that only grows; callers
        // compare its size before and after to find new lines.
        return Host.spoken(notificationservice._tts);
    }

    private void post(String pkg, String label, String title, String text, String big, String ticker) {
        // The ticker is always set, even to an empty string, while title, text and big text are
        // set below only when non-null, so a test can leave them out and get the fallback wording.
        Notification.Builder b = new Notification.Builder(app, "t").setSmallIcon(android.R.drawable.ic_dialog_info).setTicker(ticker);
        if (title != null) b.setContentTitle(title);
        if (text != null) b.setContentText(text);
        if (big != null) b.setStyle(new Notification.BigTextStyle().bigText(big));
        // The label is the posting app's display name, which the expected announcement falls back
        // to, as with over-long text giving "Other".
        Host.post(pkg, label, b.build());
    }

    private void other(String title, String text) {
        // The generic app has no special rule in the expectations, so its lines take the "title
        // says text" form.
        post("com.other.app", "Other", title, text, null, "");
    }

    /** Runs the 2 s (and 1 s) waits of the announcement. */
    private void waitAnnounce() {
        // Three rounds of two seconds of main-looper time cover both the 2 s and the 1 s wait;
        // Host.pump between rounds lets work queued by one wait run before the next starts.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Host.pump();
        }
    }

    private String announce(Runnable posts) throws Exception {
        int before = said().size();
        posts.run();
        waitAnnounce();
        List<String> s = said();
        // More than one new line fails the test, so a batch of posts must come out as a single
        // merged announcement.
        assertTrue("one announcement: " + s.subList(before, s.size()), s.size() - before <= 1);
        // Null means nothing was announced during the waits.
        return s.size() > before ? s.get(s.size() - 1) : null;
    }

    @Test
    public void postedNotificationIsAnnounced() throws Exception {
        start();
        assertEquals("Anna says Lunch at noon?", announce(() -> other("Anna", "Lunch at noon?")));
    }

    @Test
    public void perAppRules() throws Exception {
        start("username", "Tony");
        String w = "com.whatsapp";
        // For WhatsApp, the sender's number in the ticker gives way to "someone" and the colon
        // goes, which leaves the double space in the expected line.
        assertEquals("Message from  someone hi", announce(() -> post(w, "WhatsApp", "+919876543210", "hi", null, "Message from +919876543210: hi")));
        assertEquals("Anna, see you", announce(() -> post(w, "WhatsApp", "Anna", "see you", null, "Anna: see you")));
        // When the text is just the app's name, the ticker is read as it is.
        assertEquals("New message", announce(() -> post(w, "WhatsApp", "Anna", "WhatsApp", null, "New message")));
        assertNull("WhatsApp Web is not read", announce(() -> post(w, "WhatsApp", "WhatsApp Web", "active", null, "WhatsApp Web")));
        // Instagram reads the ticker with the underscores removed from the user name.
        assertEquals("tonystark liked your photo", announce(() -> post("com.instagram.android", "Instagram", "x", "y", null, "tony_stark_ liked your photo")));
        // Gmail reads the text when there is one; with only a ticker it says "Email from" and the
        // trimmed ticker; with an empty ticker it addresses the user by name.
        assertEquals("Meeting moved", announce(() -> post("com.google.android.gm", "Gmail", "Boss", "Meeting moved", null, "Boss")));
        assertEquals("Email from Boss", announce(() -> post("com.google.android.gm", "Gmail", null, null, null, " Boss")));
        assertEquals("Tony, new email", announce(() -> post("com.google.android.gm", "Gmail", null, null, null, "")));
        // Outlook gives a fixed line whatever the title, text or ticker.
        assertEquals("Mail received", announce(() -> post("com.microsoft.office.outlook", "Outlook", "Boss", "Hello", null, "x")));
        // Short big text takes the place of the plain text.
        assertEquals("Anna says Short news", announce(() -> post("com.other.app", "Other", "Anna", "text", "Short news", "")));
        // With no title, only the text is read.
        assertEquals("Short news", announce(() -> post("com.other.app", "Other", null, "Short news", null, "")));
        // This text is longer than 55 characters, so whether it comes as plain or big text, the
        // expected announcement is only the app label.
        String longText = "This text is far longer than fifty-five characters, so it is not read";
        assertEquals("Other", announce(() -> other("Anna", longText)));
        assertEquals("Other", announce(() -> post("com.other.app", "Other", "Anna", "t", longText, "")));
        assertNull("off in the settings", announce(() -> post("com.off.app", "Off", "Anna", "hi", null, "")));
    }

    @Test
    public void countsAndMute() throws Exception {
        start("username", "Tony");
        // Two different notifications in the same wait are joined with "and".
        assertEquals("Anna says hi and Bob says yo", announce(() -> { other("Anna", "hi"); other("Bob", "yo"); }));
        // A duplicate of the same sender and text is announced once.
        assertEquals("Anna says hi", announce(() -> { other("Anna", "hi"); other("Anna", "hi"); }));
        String three = announce(() -> { other("Anna", "hi"); other("Bob", "yo"); other("Cy", "ok"); });
        // Three notifications get one of several phrasings, so the test accepts any of them.
        assertTrue(three, Arrays.asList("Tony, you have some notifications", "Tony, you have alerts from Anna says hi and 2 more.",
                "3 notifications pending", "Notifications from Anna says hi and 2 more.", "3 new notifications",
                "Tony, you have 3 new notifications", "Tony, you have 3 new updates").contains(three));
        // more than five collected: the count less one
        for (String s : new String[] {"a", "b", "c", "d", "e", "f"}) notificationservice._pendingalerts.Add(s);
        // Calls the announcing method directly on six queued alerts instead of posting them; the
        // expected count is five, one less than the six collected.
        notificationservice._announcependingalerts();
        Host.pump();
        assertEquals("5 new alerts", said().get(said().size() - 1));
        // five at once: a mute line (or none) and a temporary mute of 15 minutes, saved
        long now = System.currentTimeMillis();
        // Five posts in one wait bring the mute; its spoken line may be absent, so null is
        // accepted too.
        String mute = announce(() -> { for (int i = 0; i < 5; i++) other("N" + i, "m"); });
        assertTrue(String.valueOf(mute), mute == null || mute.contains("15 minutes"));
        // The mute's end is stored in the basic settings file as milliseconds and must lie within
        // five seconds of now plus 900000 (fifteen minutes).
        long until = Long.parseLong(String.valueOf(File.ReadMap(dir, "basic settings.txt").Get("temporary mute")));
        assertEquals(now + 15 * 60000, until, 5000);
        // The five alerts that caused the mute are discarded rather than kept for later.
        assertEquals(0, notificationservice._pendingalerts.getSize());
        // while muted nothing is said nor kept; once the mute is over, the mute goes and alerts are read again
        assertNull(announce(() -> { for (int i = 0; i < 5; i++) other("M" + i, "m"); }));
        // Moves the mute's end one millisecond into the past, both in memory and in the file, so
        // the mute is over whichever copy the service reads.
        starter._basicsettings.Put("temporary mute", System.currentTimeMillis() - 1);
        File.WriteMap(dir, "basic settings.txt", starter._basicsettings);
        assertEquals("Anna says hi", announce(() -> other("Anna", "hi")));
    }

    @Test
    public void screenOnDropsWhenSet() throws Exception {
        // With chknotifscreen on, a notification posted while the device reports an interactive
        // screen is not announced.
        start("chknotifscreen", "1");
        assertNull(announce(() -> other("Anna", "hi")));
        // Once the screen reports not interactive, the same notification is read.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertEquals("Anna says hi", announce(() -> other("Anna", "hi")));
    }

    private String call(String state, String number) throws Exception {
        // Unlike announce, this runs no extra waits; it returns the latest line spoken after
        // Host.phone, or null.
        int before = said().size();
        Host.phone(state, number);
        List<String> s = said();
        return s.size() > before ? s.get(s.size() - 1) : null;
    }

    @Test
    public void callsAnnounced() throws Exception {
        // Each contact row is id, name, number, type and e-mail, the same order Start builds from
        // its contacts property.
        Host.contacts(new Object[][] {{7L, "Anna Smith", "5551234", 2, null}}); // the number 5551234 is Anna Smith
        start();
        assertEquals("Incoming call from Anna Smith", call("RINGING", "5551234"));
        assertEquals("Missed call from Anna Smith", call("IDLE", "5551234"));
        // A number with no matching contact is announced without a name.
        assertEquals("Incoming call", call("RINGING", "999"));
        assertNull("answering is not announced", call("OFFHOOK", ""));
        // notifications wait while the phone is off the hook
        assertNull(announce(() -> other("Anna", "hi")));
        assertEquals("Call ended", call("IDLE", ""));
        assertEquals("Call Started", call("OFFHOOK", ""));
        // Repeating the current state speaks nothing; only a change of state is announced.
        assertNull("the same state again", call("OFFHOOK", ""));
        assertEquals("Call ended", call("IDLE", ""));
    }

    @Test
    public void clearAllNotifications() throws Exception {
        start();
        notificationservice._pendingalerts.Add("Anna says hi");
        // The command goes through the voice path, so its reply is found on hot_word's engine, not
        // the service's.
        Host.say("clear all notifications");
        assertEquals(0, notificationservice._pendingalerts.getSize());
        assertTrue(Host.spoken(hot_word._tts).contains("All notifications cleared."));
    }

    @Test
    public void voiceLanguageAndCloudFallback() throws Exception {
        // Robolectric's speech shadow must list French as available before the engine can switch
        // to it.
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.FRENCH);
        start("language", "fr");
        assertEquals(java.util.Locale.FRENCH, shadowOf(Host.engine(notificationservice._tts)).getCurrentLanguage());
        assertEquals("fr", notificationservice._ctts._languagecode);
        assertEquals("MALE", notificationservice._ctts._gender);
        // the cloud voice fails: its text is spoken by the device voice
        System.setProperty("fridayai.server", "http://127.0.0.1:1");
        Host.online();
        starter._basicsettings.Remove("language");
        starter._basicsettings.Put("registeredprimaryvoice", "1");
        // The parenthesized part is removed before either voice gets the text, which leaves the
        // trailing space in "Incoming call ".
        notificationservice._speakitout("Incoming call (private)", true);
        Host.settle();
        assertEquals("Incoming call ", notificationservice._ctts._lasttext);
        assertEquals("Incoming call ", said().get(said().size() - 1));
    }
}
