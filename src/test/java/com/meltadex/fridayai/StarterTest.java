/*
 * Drives the app's starter service under Robolectric through its non-speech duties: the network
 * coming back with a saved search, text-to-speech finishing, crash log capture, location-driven
 * weather, the signed-in user, and custom commands read from the database. Each test begins with
 * Host.reset and takes the server, writes basic settings and launches main through start, then
 * fires broadcasts or calls starter's underscore members directly. Host.settle runs before each
 * assertion so queued work has finished. Results are read back from static fields of starter,
 * main, hot_word and assist and from maps in the app's files directory.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import fridayai.standin.StandInServer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The starter's other jobs (connectivity, TTS finished, crash log, location, signed-in user, custom commands). */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    /**
     * The Robolectric application; broadcasts go through it and its files directory holds the
     * settings and weather maps read back below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String dir = app.getFilesDir().getPath();
    /**
     * Taken fresh in setUp; signedInUser reads stored user data through its base URL, and
     * customCommandsFromTheDatabase seeds it with put before main starts.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = Host.server();
    }

    /**
     * Arguments are alternating keys and values, e.g. ("search", "trailer of dune"), written
     * before main starts so the starter reads them at launch.
     */
    private void start(String... basic) throws Exception {
        Host.writeMap("basic settings.txt", basic);
        Host.startMain();
    }

    /**
     * Settling after the send lets the receivers run before the caller asserts.
     */
    private void broadcast(Intent in) throws Exception {
        app.sendBroadcast(in);
        Host.settle();
    }

    @Test
    public void connectivityBackNotifiesSavedSearch() throws Exception {
        start("search", "trailer of dune");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network first shows that a connectivity broadcast while offline
        // posts nothing under id 100.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull("still offline", Host.note(100));
        // Restoring the saved network info makes the next broadcast a reconnection, so
        // notification 100 carries the saved query as its text and as the Notification_Tag extra
        // of its content intent.
        shadowOf(cm).setActiveNetworkInfo(online);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Notification n = Host.note(100);
        assertEquals("Search query", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("trailer of dune", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("trailer of dune", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Notification_Tag"));
        // Posting consumes the saved search: the key is gone from the settings file afterwards.
        assertFalse(File.ReadMap(dir, "basic settings.txt").ContainsKey("search"));
        // nothing saved: nothing posted
        nm.cancelAll();
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(Host.note(100));
    }

    @Test
    public void speechFinishedGoesToTheScreenInFront() throws Exception {
        start();
        // With only main in front, the finished-speech broadcast copies hot_word's hint text onto
        // main's hint label.
        hot_word._hinttext = "Say hey Friday";
        broadcast(new Intent(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED));
        assertEquals("Say hey Friday", main.mostCurrent._lblhint.getText());
        Robolectric.buildActivity(assist.class, new Intent(Intent.ACTION_ASSIST)).setup();
        Host.settle();
        // The timer is enabled first so that its being disabled afterwards proves the broadcast
        // went to the assist screen now in front.
        assist._traganimtimer.setEnabled(true);
        broadcast(new Intent(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED));
        assertFalse(assist._traganimtimer.getEnabled());
    }

    @Test
    public void crashSendsTheLogBuffer() throws Exception {
        Host.startMain();
        FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
        // Cleared so the last recorded exception below is the one from this crash.
        reporter.exceptions.clear();
        // an uncaught error (an hour without minutes) reaches Application_Error with the log read so far
        try {
            // The catch swallows the expected exception; fail runs only if say returns normally.
            Host.say("wake me up at 7");
            fail("the app crashes");
        } catch (StringIndexOutOfBoundsException expected) {
        }
        // The message sent with the crash is the log buffer, so it holds both the earlier service
        // creation line and the exception's name.
        String sent = reporter.exceptions.get(reporter.exceptions.size() - 1).getMessage();
        assertTrue(sent.contains("Service (hot_word) Create"));
        assertTrue(sent.contains("StringIndexOutOfBoundsException"));
        // over 5000 characters: only the last 4000 are kept
        starter._logbuffer.Initialize();
        byte[] old = "x".repeat(4995).getBytes(StandardCharsets.UTF_8), last = "last lines\n".getBytes(StandardCharsets.UTF_8);
        starter._logcat_logcatdata(old, old.length);
        starter._logcat_logcatdata(last, last.length);
        // 4995 x's plus the 11 characters of "last lines\n" make 5006, over 5000, so only the last
        // 4000 remain: 3989 x's and the final line.
        assertEquals(4000, starter._logbuffer.getLength());
        assertTrue(anywheresoftware.b4a.BA.ObjectToString(starter._logbuffer).endsWith("last lines\n"));
    }

    @Test
    public void locationWritesWeather() throws Exception {
        // a first run: no weather file yet
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled and the permission granted before start, since the starter asks for
        // location when it launches.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        start();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(48.85);
        l.setLongitude(2.35);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        Host.settle();
        // Coordinates are stored as "Lat" + latitude + " Lon" + longitude, so 48.85 and 2.35 give
        // "Lat48.85 Lon2.35".
        assertEquals("Lat48.85 Lon2.35", File.ReadMap(dir, "weather.txt").Get("coordinates"));
        // a file from an earlier day is brought up to date
        new java.io.File(dir, "weather.txt").setLastModified(System.currentTimeMillis() - 2 * 86400000L);
        starter._getweather(1, 2);
        assertEquals("Lat1 Lon2", File.ReadMap(dir, "weather.txt").Get("coordinates"));
    }

    @Test
    public void signedInUser() throws Exception {
        // Set before start so main can show the user's display name on its user label at launch.
        FirebaseAuthWrapper.hostUser = new FirebaseAuthWrapper.FirebaseUserWrapper("u1", "Tony Stark", "tony@stark.com");
        start();
        assertEquals("Signed in as Tony Stark", main.mostCurrent._lbluser.getText());
        starter._uploademailtortbd(FirebaseAuthWrapper.hostUser);
        Host.settle();
        // The space in the path is URL-encoded as %20; the stored JSON must hold both the name and
        // the e-mail.
        String stored = new String(new URL(server.base() + "/x.firebaseio.com/user%20data.json").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("\"name\":\"Tony Stark\"") && stored.contains("\"email\":\"tony@stark.com\""));
        // The expected token is "token-" followed by the user id.
        assertEquals("token-u1", starter._usertokenid);
    }

    @Test
    public void customCommandsFromTheDatabase() throws Exception {
        // Two child objects with one command each are flattened into a single map of two entries.
        server.put("custom commands", "{\"a\":{\"hello\":\"hi there\"},\"b\":{\"good night\":\"sleep well\"}}");
        start();
        assertEquals("hi there", starter._commandmap.Get("hello"));
        assertEquals("sleep well", starter._commandmap.Get("good night"));
        assertEquals(2, starter._commandmap.getSize());
        // other answers leave the commands as they are
        Map r = new Map();
        r.Initialize();
        r.Put("Job.Tag", "custom commands");
        r.Put("Job.info", "not jsonp");
        // A reply that isn't in the GET_cc wrapper leaves the map untouched.
        starter._fibadb_return(r);
        // Wrapped but malformed JSON is ignored as well.
        r.Put("Job.info", "/**/ GET_cc({broken);");
        starter._fibadb_return(r);
        // Valid wrapped JSON under another job tag does not reach the command map either, so the
        // size stays 2.
        r.Put("Job.Tag", "user data");
        r.Put("Job.info", "/**/ GET_cc({\"c\":{\"x\":\"y\"}});");
        starter._fibadb_return(r);
        assertEquals(2, starter._commandmap.getSize());
    }
}
