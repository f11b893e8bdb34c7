package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (firebasemessaging): topics at start, and each message kind becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startMain();
    }

    /** The message's data as the intent's extras starts firebasemessaging; returns notification 30 or null. */
    private Notification push(String... kv) {
        nm.cancel(30);
        Host.push(kv);
        Host.pump();
        return shadowOf(nm).getNotification(30);
    }

    /** Title, text, the tag the tap hands over, and the screen it opens. */
    private static String describe(Notification n) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "|"
                + tap.getStringExtra("Notification_Tag") + "|" + tap.getComponent().getClassName();
    }

    @Test
    public void topicsAtStartAndMessageNotified() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        long code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        assertEquals(Arrays.asList("general", String.valueOf(version), String.valueOf(code)), Arrays.asList(FirebaseNotificationsService.topics.toArray()));
        Notification n = push("Message", "New voices are here", "key", "voices");
        assertEquals("Friday|New voices are here|voices|com.meltadex.fridayai.main", describe(n));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void messageKinds() throws Exception {
        // a key without "Message": the title and body, the key as the tag
        assertEquals("Update|Version 2 is out|update|com.meltadex.fridayai.main", describe(push("key", "update", "title", "Update", "body", "Version 2 is out")));
        // title and body without a key: the tag is the first value of the data (here the body's)
        assertEquals("Hello|Try the new hotword|Try the new hotword|com.meltadex.fridayai.main", describe(push("title", "Hello", "body", "Try the new hotword")));
        // plain data: the app's label, the value as text and tag
        assertEquals("Friday|Good morning|Good morning|com.meltadex.fridayai.main", describe(push("text", "Good morning")));
        // a title alone is plain data too
        assertEquals("Friday|Only title|Only title|com.meltadex.fridayai.main", describe(push("title", "Only title")));
        // no data: nothing is posted, the service goes on
        assertNull(push());
        assertNotNull(push("text", "again"));
    }
}
