package com.meltadex.fridayai;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Time and date answers of _searchweb, and its hand-over of other queries to main (a web search on resume). */
@RunWith(RobolectricTestRunner.class)
public class TimeDateTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private void start(boolean online) throws Exception {
        if (online) Host.online();
        Host.startMain();
        Host.started();
    }

    private static String day(Calendar c) {
        return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
    }

    private static String time(Calendar c) {
        return "It is " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + " of " + day(c);
    }

    /** The answer, spoken for the clock at the start or the end of the saying (a minute may turn meanwhile). */
    private void assertTimeSaid(String phrase) throws Exception {
        String before = time(Calendar.getInstance()), said = Host.answer(phrase), after = time(Calendar.getInstance());
        assertTrue(said, said != null && (said.equals(before) || said.equals(after)));
    }

    @Test
    public void timeIsSpoken() throws Exception {
        start(true);
        assertTimeSaid("what time is it");
    }

    @Test
    public void dayDateAndBareWords() throws Exception {
        start(false);
        Calendar c = Calendar.getInstance();
        assertEquals("Today is " + day(c), Host.answer("what day is today"));
        String date = "Today is " + c.get(Calendar.DAY_OF_MONTH) + "th " + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " "
                + c.get(Calendar.YEAR);
        assertEquals(date, Host.answer("what is the date"));
        // offline the bare words stay local (online "time" goes to wit.ai)
        assertEquals(date, Host.answer("date"));
        assertTimeSaid("time");
        // "what ... time" wins over the "time in" hand-over: the local time is spoken
        assertTimeSaid("what time is it in tokyo");
        assertTrue(Host.started().isEmpty());
    }

    @Test
    public void otherQueriesBecomeWebSearchesOnResume() throws Exception {
        start(false);
        for (String q : new String[] {"who is albert einstein", "tell me about paris", "what is the capital of france", "search for cats"})
            Host.assertWebSearch(q);
        // main's resume cleared the query: a second resume starts nothing
        Robolectric.buildActivity(main.class).setup();
        Host.pump();
        assertTrue(Host.started().isEmpty());
    }
}
