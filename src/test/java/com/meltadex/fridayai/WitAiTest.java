/*
 * Covers how the app acts on each wit.ai intent the server returns (timers, music, opening apps,
 * calls, maps, reminders, texts and time) and when a sentence goes to the local parser instead.
 * Each test starts from reset with the shared server, the PEOPLE contacts, an online network and
 * main running, then reads heard so launch replies are gone. said speaks a phrase and returns the
 * intents started, and heard returns spoken replies. saidWithReply points the fridayai.server
 * property at a short-lived HTTP server that answers every request with fixed entities, then
 * points it back at the shared server.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static com.meltadex.fridayai.Host.heard;
import static com.meltadex.fridayai.Host.only;

import android.content.*;
import android.media.AudioManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import com.sun.net.httpserver.HttpServer;
import fridayai.standin.StandInServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** What the app does with each wit.ai intent (answers from the stand-in server), and when it falls back to the local parser. */
@RunWith(RobolectricTestRunner.class)
public class WitAiTest {
    /** The device's contacts: id, name, number, phone type, e-mail. */
    static final Object[][] PEOPLE = {{1L, "Bob Stone", "5550101", Phone.TYPE_MOBILE, "bob@mail.com"},
            {2L, "Maritime Office", "5550201", Phone.TYPE_HOME, null}, {2L, "Maritime Office", "5550202", Phone.TYPE_WORK, null},
            {3L, "John Doe", "5550301", Phone.TYPE_MOBILE, "john@mail.com"}};
    /**
     * The shared server; saidWithReply and the failure cases point fridayai.server away from it
     * and then restore its base.
     */
    StandInServer server;

    @Before
    public void start() throws Exception {
        Host.reset();
        server = Host.server();
        Host.contacts(PEOPLE);
        Host.online();
        Host.startMain();
        // Reads the replies from launch so each test's heard() holds only its own.
        heard();
    }

    @Test
    public void timerSpokenOnlineIsSetThroughWitAi() throws Exception {
        Host.say("set a timer for 5 minutes");
        Intent t = only(Host.started());
        assertEquals(android.provider.AlarmClock.ACTION_SET_TIMER, t.getAction());
        // Five minutes gives 5 × 60 = 300 seconds; the message is the whole sentence and the UI is
        // skipped.
        assertEquals(300, t.getIntExtra("android.intent.extra.alarm.LENGTH", 0));
        assertEquals("set a timer for 5 minutes", t.getStringExtra("android.intent.extra.alarm.MESSAGE"));
        assertTrue(t.getBooleanExtra("android.intent.extra.alarm.SKIP_UI", false));
        assertEquals(List.of("Setting the timer..."), heard());
    }

    @Test
    public void musicQueryFocusAndPlayer() throws Exception {
        // artist before song; no service: any player
        Intent m = only(said("play despacito by luis fonsi"));
        assertEquals("android.media.action.MEDIA_PLAY_FROM_SEARCH", m.getAction());
        assertEquals("luis fonsi", m.getStringExtra("query"));
        assertEquals("vnd.android.cursor.item/artist", m.getStringExtra("android.intent.extra.focus"));
        assertNull(m.getPackage());
        assertEquals(List.of("playing music..."), heard());
        // Naming a service sets the player's package; "jazz" is sent with the genre focus.
        m = only(said("play some jazz on saavn"));
        assertEquals("jazz", m.getStringExtra("query"));
        assertEquals("vnd.android.cursor.item/genre", m.getStringExtra("android.intent.extra.focus"));
        assertEquals("com.saavn.android", m.getPackage());
        m = only(said("play despacito on youtube"));
        assertEquals("despacito", m.getStringExtra("query"));
        assertNull(m.getStringExtra("android.intent.extra.focus"));
        assertEquals("com.google.android.youtube", m.getPackage());
        m = only(said("play the album thriller on pandora"));
        assertEquals("thriller", m.getStringExtra("query"));
        assertEquals("com.pandora.android", m.getPackage());
        // Only the first play was followed by "playing music..."; the later ones say "playing"
        // plus their query.
        assertEquals(List.of("playing jazz", "playing despacito", "playing thriller"), heard());
    }

    @Test
    public void timerLengthByUnitAndTimerWithoutLength() throws Exception {
        // Two hours is 2 × 3600 = 7200 seconds; thirty seconds stays 30.
        assertEquals(7200, only(said("set a timer for two hours")).getIntExtra("android.intent.extra.alarm.LENGTH", 0));
        assertEquals(30, only(said("set a timer for 30 seconds")).getIntExtra("android.intent.extra.alarm.LENGTH", 0));
        // no duration: the local parser gets the sentence ("timer for" + no unit: length 0)
        Intent t = only(said("start the timer for me"));
        assertEquals(0, t.getIntExtra("android.intent.extra.alarm.LENGTH", -1));
        // The message is the text after "timer for".
        assertEquals("me", t.getStringExtra("android.intent.extra.alarm.MESSAGE"));
    }

    @Test
    public void openAppByNameOrUrl() throws Exception {
        Host.install("com.example.tracker", "Time Tracker", true);
        // The spoken name matches the installed label regardless of case, so the launch intent
        // targets that package.
        Intent o = only(said("launch time tracker"));
        assertEquals("com.example.tracker", o.getComponent().getPackageName());
        // A web address is opened with ACTION_VIEW, with the spoken words as its data.
        o = only(said("launch www.time.com"));
        assertEquals(Intent.ACTION_VIEW, o.getAction());
        assertEquals("www.time.com", o.getDataString());
    }

    @Test
    public void callByContactAndPhoneType() throws Exception {
        // "call ..." stays local: "dial"/"phone" + a routing word ("time") reach wit.ai
        Intent c = only(said("dial maritime office"));
        assertEquals(Intent.ACTION_CALL, c.getAction());
        // The contact with id 2 has home and work numbers; with no type given the home number is
        // dialled.
        assertEquals("tel:5550201", c.getDataString());
        assertEquals("tel:5550202", only(said("dial maritime office on work")).getDataString());
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals("tel:5550201", only(said("phone maritime office on speaker")).getDataString());
        // "on speaker" also switches the audio mode to in-call.
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        assertEquals(List.of("Calling maritime office", "Calling maritime office", "Calling maritime office"), heard());
        // a Call intent without a contact: the local parser gets the sentence once
        assertEquals("play the phone song", only(saidWithReply("play the phone song", "{\"intent\":[{\"confidence\":1,\"value\":\"Call\"}]}")).getStringExtra("query"));
    }

    @Test
    public void placeOpensMapsOnlyWithALocation() throws Exception {
        Intent p = only(said("navigate to cafes in delhi"));
        // The maps URL is built as dir/<location>/<place>, so "cafes in delhi" gives
        // dir/delhi/cafes.
        assertEquals("https://www.google.com/maps/dir/delhi/cafes", p.getDataString());
        // "from the airport" becomes the origin, so it is placed before the destination.
        assertEquals("https://www.google.com/maps/dir/the airport/the station", only(said("navigate to the station from the airport")).getDataString());
        assertEquals("https://www.google.com/maps/dir/delhi/the message board", only(said("navigate to the message board in delhi")).getDataString());
        assertEquals(List.of("Checking place on maps, cafes", "Checking place on maps, the station", "Checking place on maps, the message board"), heard());
        // a place without a location opens nothing
        assertTrue(said("navigate to the airport").isEmpty());
        assertTrue(heard().isEmpty());
    }

    @Test
    public void reminderBecomesACalendarEvent() throws Exception {
        // the app cuts the reply's offset off: here a zone west of UTC
        TimeZone tz = TimeZone.getDefault();
        // The original zone is restored in finally so a failing assertion can't leave other tests
        // in New York time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            reminder();
            // a place and no time: an event from now, at that place
            long now = System.currentTimeMillis();
            assertTrue(saidWithReply("remind me to buy milk at the store", "{\"intent\":[{\"confidence\":1,\"value\":\"Reminder\"}],"
                    + "\"reminder\":[{\"value\":\"buy milk\"}],\"location\":[{\"value\":\"the store\"}]}").isEmpty());
            // Index 2, because reminder() inserted the first event at 0 and its reminder row at 1.
            ContentValues e = Host.Device.inserted.get(2);
            assertEquals("the store", e.getAsString(CalendarContract.Events.EVENT_LOCATION));
            // With no time given the event starts now, within 5000 ms.
            assertEquals(now, e.getAsLong(CalendarContract.Events.DTSTART), 5000);
            assertEquals(List.of("Okay, I will remind you to- buy milk at the store"), heard());
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /**
     * Checks the timed reminder: calendar id 3, the title from the reminder entity, a start at
     * 17:00 tomorrow in the local zone compared in whole seconds, an end 300000 ms (5 minutes)
     * later, a reminder row of 5 minutes, and a reply naming the date as yyyy-MM-dd-17:00:00.
     */
    private void reminder() throws Exception {
        assertTrue(said("remind me to buy milk tomorrow at 5 pm").isEmpty());
        ContentValues e = Host.Device.inserted.get(0);
        assertEquals(3, (int) e.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertEquals("buy milk", e.getAsString(CalendarContract.Events.TITLE));
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.add(java.util.Calendar.DAY_OF_MONTH, 1);
        at.set(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DAY_OF_MONTH), 17, 0, 0);
        long start = e.getAsLong(CalendarContract.Events.DTSTART);
        assertEquals(at.getTimeInMillis() / 1000, start / 1000);
        assertEquals(start + 300000, (long) e.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(5, (int) Host.Device.inserted.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(at.getTime());
        assertEquals(List.of("Okay, I will remind you to- buy milk at " + day + "-17:00:00"), heard());
    }

    @Test
    public void textAndTimeIntents() throws Exception {
        // Text with "message" goes to main, which hands it to a web search
        Intent t = only(said("message bob saying hi"));
        assertEquals(Intent.ACTION_WEB_SEARCH, t.getAction());
        assertEquals("message bob saying hi", t.getStringExtra(android.app.SearchManager.QUERY));
        // The replies of these two phrases are checked together through heard below.
        said("what's the time");
        said("the time in tokyo");
        List<String> h = heard();
        // Hour and minute are not zero-padded, hence one or two digits each.
        assertTrue(h.get(0), h.get(0).matches("It is \\d{1,2}:\\d{1,2} of [A-Z][a-z]+day"));
        // The time in another city is spoken with that zone's abbreviation.
        assertTrue(h.get(1), h.get(1).contains(" JST, "));
    }

    @Test
    public void lowConfidenceFailedJobAndNoIntentGoToTheLocalParser() throws Exception {
        // the local parser plays the whole sentence; wit.ai would have played "jazz"
        assertEquals("play jazz", only(saidWithReply("play jazz", "{\"intent\":[{\"confidence\":0.5,\"value\":\"Music\"}],\"genre\":[{\"value\":\"jazz\"}]}")).getStringExtra("query"));
        // Port 1 on loopback refuses the connection; a failed job also leaves the sentence to the
        // local parser.
        System.setProperty("fridayai.server", "http://127.0.0.1:1");
        assertEquals("play jazz", only(said("play jazz")).getStringExtra("query"));
        // Both plays used the whole sentence as their query.
        assertEquals(List.of("playing play jazz", "playing play jazz"), heard());
        // no intent in the reply ("navigate home"): local parser, then the chat fallback's web search
        System.setProperty("fridayai.server", server.base());
        Intent w = only(said("navigate home"));
        assertEquals(Intent.ACTION_WEB_SEARCH, w.getAction());
    }

    /** Says the phrase while wit.ai answers with these entities. */
    private List<Intent> saidWithReply(String phrase, String entities) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer wit = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, the given entities wrapped as {"entities": ...}.
        wit.createContext("/", x -> {
            byte[] b = ("{\"entities\":" + entities + "}").getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        wit.start();
        System.setProperty("fridayai.server", "http://127.0.0.1:" + wit.getAddress().getPort());
        try {
            return said(phrase);
        } finally {
            wit.stop(0);
            System.setProperty("fridayai.server", server.base());
        }
    }

    /**
     * Returns the intents started while the phrase was handled.
     */
    private List<Intent> said(String phrase) throws Exception {
        Host.say(phrase);
        return Host.started();
    }
}
