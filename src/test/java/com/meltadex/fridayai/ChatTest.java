package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.objects.streams.File;
import fridayai.standin.StandInServer;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat and knowledge (_mainfunctions_2): fixed answers, percent, Wolfram Alpha, cab, jokes, spelling, hand-overs to main. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
    }

    /** Starts the app (user "Tony"), online when asked: mobile data connected. */
    private void start(boolean online) throws Exception {
        Host.writeMap("basic settings.txt", "username", "Tony");
        if (online) Host.online();
        Host.startMain();
        Host.started();
    }

    @Test
    public void percentOfNumberIsAnswered() throws Exception {
        start(false);
        assertEquals("4% of 2000 is 80", Host.answer("what is 4% of 2000"));
    }

    @Test
    public void percentParser() throws Exception {
        start(false);
        // only the first word after "of " is read; the product keeps its fraction
        assertEquals("15% of 50 is 7.5", Host.answer("what is 15% of 50 apples"));
        // a decimal percentage is cut to its integer part
        assertEquals("4% of 2000 is 80", Host.answer("what is 4.5% of 2000"));
        String sorry = "Sorry, Tony. I could not understand the question. Please phrase it like this:\nWhat is 4% of 2000";
        assertEquals(sorry, Host.answer("what is % of 2000"));
        assertEquals(sorry, Host.answer("what is 4% of many"));
    }

    @Test
    public void arithmeticGoesToWolframAlpha() throws Exception {
        start(true);
        assertEquals("4", Host.answer("what is 2 plus 2"));
        // "+" is sent as "plus"
        assertEquals("5", Host.answer("what is 2+3"));
        assertEquals("42", Host.answer("what is 6 * 7"));
        // the service does not understand it: the job fails
        assertEquals("Sorry, I could not find the answer.", Host.answer("what is 2 plus banana"));
    }

    @Test
    public void fixedAnswersAndCab() throws Exception {
        start(false);
        assertEquals("I am Friday, your personal assistant", Host.answer("who are you"));
        assertEquals("My name is Friday, can i be of any assistance?", Host.answer("what is your name"));
        assertEquals("Well, I would only really be interested in your favorite color is blue if it were jumping up and down and shouting at me.",
                Host.answer("my favourite color is blue"));
        assertEquals("What is your favourite, Tony?", Host.answer("my favourite"));
        assertNull(Host.answer("book a cab"));
        assertEquals("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION", Host.started().get(0).getAction());
        // no app takes the taxi reservation
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("No app found To book a cab...", Host.answer("book a taxi"));
        for (int i = 0; i < 30; i++) // every draw has a reply
            assertNotNull(Host.answer("how are you"));
    }

    @Test
    public void jokeOnlineIsSpoken() throws Exception {
        start(true);
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("JOKES");
        f.setAccessible(true);
        assertTrue(Arrays.asList((String[]) f.get(null)).contains(Host.answer("tell me a joke")));
    }

    @Test
    public void jokeOfflineIsSavedForLater() throws Exception {
        start(false);
        assertEquals("The device is offline. Your query is scheduled for later.", Host.answer("tell me a joke"));
        assertEquals("tell me a joke", File.ReadMap(dir, "basic settings.txt").Get("search"));
    }

    @Test
    public void spellingThreePhrasings() throws Exception {
        start(false);
        assertEquals("Tony, cat is spelled as: C -- A -- T -- ", Host.answer("how to spell cat"));
        // the word is cut at the first space after "how is "
        assertEquals("Tony, cat is spelled as: C -- A -- T -- ", Host.answer("how is cat spelled"));
        assertEquals("Tony, cat is spelled as: C -- A -- T -- ", Host.answer("how do you spell cat"));
        // other questions are searched, not spelled
        Host.assertWebSearch("how do you cook rice");
        Host.assertWebSearch("is cat spelled with a k");
    }

    @Test
    public void queriesHandedToMainBecomeWebSearches() throws Exception {
        start(false);
        // "time in", "buy ", sites, "weather in", and the fallback through _searchweb
        for (String q : new String[] {"what is the time in tokyo", "buy a phone", "visit www.example.com", "weather in paris",
                "asdf qwer"})
            Host.assertWebSearch(q);
    }
}
