package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.speech.RecognizerIntent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Job 14: hot_word's helpers, each with its rule. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<main> front;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        front = Robolectric.buildActivity(main.class).setup();
        Host.settle();
        Host.started();
    }

    private List<String> spoken() throws Exception {
        Host.settle();
        return Host.spoken(hot_word._tts);
    }

    private static String alarm(Intent i) {
        assertEquals("android.intent.action.SET_ALARM", i.getAction());
        return i.getStringExtra("android.intent.extra.alarm.HOUR") + ":" + i.getStringExtra("android.intent.extra.alarm.MINUTES");
    }

    @Test
    public void wakeMeUpSetsTheClockAlarm() throws Exception {
        Host.say("wake me up at 7:30");
        Intent i = Host.started().get(0);
        assertEquals("7:30", alarm(i));
        assertFalse(i.getBooleanExtra("android.intent.extra.alarm.SKIP_UI", true));
        assertTrue(spoken().contains(", deploying alarm for 7:30"));
    }

    @Test
    public void alarmTimeParsing() throws Exception {
        String[][] cases = {{"10:30", "10:30"}, {"6:05", "6:05"}, {"12:45 pm", "12:45"}, {"noon", "null:null"}};
        for (String[] c : cases) {
            hot_word._setalarmfromtime(c[0]);
            Host.pump();
            assertEquals(c[0], c[1], alarm(Host.started().get(0)));
        }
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
        String[] in = {"i am tired", "remind me to call my mother", "you are great", "tell yourself about myself", "we need you"};
        String[] want = {"you are tired", "remind you to call your mother", "i am great", "tell myself about yourself", "you need i"};
        for (int i = 0; i < in.length; i++) // spaces doubled or left in front by the swap are not compared (reported)
            assertEquals(want[i], hot_word._swappronouns(in[i]).replaceAll(" +", " ").trim());

        anywheresoftware.b4a.objects.collections.List l = hot_word._parsearraylists("[\"hola\",\"hello\",null][\"mundo\",\"world\"]");
        assertEquals(2, l.getSize());
        assertArrayEquals(new String[] {"hola", "hello", "null"}, (String[]) l.Get(0));
        assertArrayEquals(new String[] {"mundo", "world"}, (String[]) l.Get(1));
        assertEquals(0, hot_word._parsearraylists("no brackets").getSize());
    }

    private void install(String pkg, String label, boolean launcher) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(p);
        if (!launcher) return;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, ri);
    }

    @Test
    public void appsByLabelExactThenContainsElseNotInstalled() throws Exception {
        install("com.a.camerapro", "Camera Pro", true);
        install("com.b.camera", "Camera", true);
        install("com.c.notes", "Google Keep Notes", true);
        install("com.d.widget", "Widget Only", false);
        String[][] cases = {{"camera ", "com.b.camera"}, {"notes", "com.c.notes"}, {"widget only", null}, {"zither", null}};
        for (String[] c : cases) {
            hot_word._startappbylabel(c[0]);
            Host.pump();
            List<Intent> l = Host.started();
            assertEquals(c[0], c[1], l.isEmpty() ? null : l.get(0).getComponent().getPackageName());
        }
        assertEquals(Arrays.asList("App not found", "It appears that the app zither is not installed. Please say 'Download zither' to Install the app."),
                spoken());
    }

    public static class Contacts extends ContentProvider {
        static final Object[][] PEOPLE = {{1L, "Bob Smith"}, {2L, "Bobby Tables"}, {3L, "Alice"}};
        static final Object[][] PHONES = {{1L, "111", 1}, {1L, "222", 2}, {3L, "333", 3}};
        static final Object[][] MAILS = {{1L, "bob@example.com"}, {2L, "bobby@example.com"}, {2L, "tables@example.com"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                String like = args[0].replace("%", "").toLowerCase();
                for (Object[] p : PEOPLE) if (p[1].toString().toLowerCase().contains(like)) c.addRow(p);
            } else {
                for (Object[] r : path.contains("phones") ? PHONES : MAILS)
                    if (r[0].toString().equals(args[0])) c.addRow(Arrays.copyOfRange(r, 1, r.length));
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsNumbersByTypeAndEmails() throws Exception {
        assertEquals("no contacts", "", hot_word._getphonenumber("bob", ""));
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        assertEquals("any type: Bob Smith's first", "111", hot_word._getphonenumber("bob", ""));
        assertEquals("222", hot_word._getphonenumber("bob", "Mobile"));
        assertEquals("333", hot_word._getphonenumber("alice", "work"));
        assertEquals("", hot_word._getphonenumber("alice", "home"));
        assertEquals("matching is on lower-case names", "", hot_word._getphonenumber("Bob", ""));
        assertEquals("an empty name gives the text null", "null", hot_word._getphonenumber("", ""));
        assertEquals("the last matching contact's first address", "bobby@example.com", hot_word._getemailaddress("bob"));
        assertEquals("", hot_word._getemailaddress("alice"));
    }

    @Test
    public void audioModeAndDirectoryDelete() throws Exception {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        hot_word._setaudiomode(true);
        assertEquals(AudioManager.MODE_IN_CALL, am.getMode());
        hot_word._setaudiomode(false);
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());

        Path d = app.getFilesDir().toPath().resolve("cache1");
        Files.createDirectories(d.resolve("sub/deeper"));
        Files.write(d.resolve("a.txt"), new byte[] {1});
        Files.write(d.resolve("sub/deeper/b.txt"), new byte[] {1});
        hot_word._deletedirectory(d.toString());
        assertTrue(Files.isDirectory(d));
        assertEquals(0, d.toFile().list().length);
    }

    @Test
    public void tapToListenNotificationStartsListeningAndStopNotif2RemovesIt() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        hot_word._ttl();
        assertNull("main in front: no notification", shadowOf(nm).getNotification(2));
        front.pause().stop();
        hot_word._ttl();
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("Tap and say a Command", n.extras.getString(Notification.EXTRA_TEXT));
        n.contentIntent.send();
        Host.settle();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getAction());
        assertNull("notif_manager stops itself", notif_manager.mostCurrent);
        hot_word._stopnotif2();
        assertNull(shadowOf(nm).getNotification(2));
    }
}
