/*
 * Checks which spoken commands hot_word sends to wit.ai, using a local HTTP server that records
 * the decoded q parameter of each request whose path is /api.wit.ai/message and always answers
 * with an empty entities object. Before each test, Host.reset clears the app's static state, the
 * fridayai.server property points the app at this server, mobile data is marked connected, and
 * main is started. Commands come in through Host.say, which waits out HTTP jobs, so the recorded
 * list can be compared in order with what should have reached wit.ai.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;

import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** `_processcommand` sends online commands of the music/sms/timer/navigate/remind kind to wit.ai, the rest to processVoiceCommand. */
@RunWith(RobolectricTestRunner.class)
public class CommandRoutingTest {
    /** Stands where wit.ai is and notes what it was asked; its replies carry no intent. */
    HttpServer wit;
    /**
     * Synchronized because the server's handler adds entries on its own thread while the test
     * thread reads the list.
     */
    final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        Host.reset();
        // Port 0 lets the system choose a free port; it is read back when the server address is
        // set.
        wit = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        wit.createContext("/", x -> {
            // A missing query becomes "null". The greedy match removes everything up to the last
            // "&q=", so "v=1&q=play%20some%20jazz" leaves "play%20some%20jazz", which decodes to
            // "play some jazz".
            String q = String.valueOf(x.getRequestURI().getRawQuery()).replaceFirst(".*&q=", "");
            // Requests to other paths get the same reply but are not recorded.
            if (x.getRequestURI().getPath().equals("/api.wit.ai/message")) asked.add(URLDecoder.decode(q, StandardCharsets.UTF_8));
            byte[] b = "{\"entities\":{}}".getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        wit.start();
        System.setProperty("fridayai.server", "http://127.0.0.1:" + wit.getAddress().getPort());
        Host.online();
        Host.startMain();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once. Each test then binds a fresh free port.
        wit.stop(0);
    }

    @Test
    public void musicOnlineIsUnderstoodByWitAiAndOfflineByTheLocalParser() throws Exception {
        Host.server();
        Host.say("play some jazz");
        Intent m = Host.only(Host.started());
        assertEquals("jazz", m.getStringExtra("query"));
        assertEquals("vnd.android.cursor.item/genre", m.getStringExtra("android.intent.extra.focus"));
        // Once offline, the local parser uses the whole phrase as the query.
        Host.offline();
        Host.say("play some jazz");
        assertEquals("play some jazz", Host.only(Host.started()).getStringExtra("query"));
        // One line is spoken for each path, online first, then the offline line built from the
        // phrase.
        assertEquals(List.of("playing music...", "playing play some jazz"), Host.spoken(hot_word._tts));
    }

    @Test
    public void onlineKeywordsGoToWitAiUnlessAnExclusionHolds() throws Exception {
        // The recorded list must equal this list exactly, so each phrase must be sent once and in
        // the order spoken.
        List<String> toWit = List.of("play some jazz", "listen to the radio", "i love this song", "send sms to bob hello",
                "text bob i am late", "message bob hello", "set a timer for 5 minutes", "navigate to the airport",
                "show me the way to rome", "time in london", "remind me to water the plants", "music", "timer");
        // Each phrase has a keyword such as music, song, time, timer or remind. Each also has an
        // excluding word, a date or arithmetic, so none of them may reach wit.ai.
        List<String> local = List.of("hello there", "open the music app", "call the music store", "what song is this",
                "which song is playing", "when does the music festival start", "define music", "how long is my timer",
                "who sings this song", "set a timer for one day", "play music on a date", "play the weather channel",
                "convert the time to utc", "solve the time puzzle", "time 2 + 2", "remind me in 5 - 3 minutes",
                "timer 2 * 3", "timer for 6/2", "timer 5 plus 5", "time minus 2", "split time into parts",
                "timer mutiplied", "divide the time");
        for (String p : toWit) Host.say(p);
        for (String p : local) Host.say(p);
        assertEquals(toWit, asked);
    }

    @Test
    public void offlineEverythingStaysLocal() throws Exception {
        Host.offline();
        assertFalse(hot_word._isnetworkconnected());
        Host.say("set a timer for 5 minutes");
        Host.say("remind me to water the plants");
        assertTrue(asked.isEmpty());
        // the local timer parser: the text after "timer for "
        assertEquals("5 minutes", Host.started().get(0).getStringExtra("android.intent.extra.alarm.MESSAGE"));
    }

    @Test
    public void onlyTheTextBeforeTheFirstCommaIsTheCommand() throws Exception {
        // Calls the router directly, without the recognizer. "call bob" has no wit.ai keyword and
        // the empty command sends nothing, so only "play jazz" is recorded.
        hot_word._processcommand("play jazz, call bob");
        hot_word._processcommand("call bob, play jazz");
        hot_word._processcommand("");
        Host.settle();
        assertEquals(List.of("play jazz"), asked);
    }
}
