package com.meltadex.fridayai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.objects.streams.File;
import fridayai.standin.StandInServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Plays Android for the app under Robolectric: runs the main looper and creates the services and activities it starts. */
public final class Host {
    private static final List<Intent> started = new ArrayList<>();
    /** Classes whose static state lives across the tests of one Robolectric sandbox. */
    private static final String[] STATEFUL = {"com.meltadex.fridayai.main", "com.meltadex.fridayai.starter",
            "com.meltadex.fridayai.hot_word", "com.meltadex.fridayai.assist", "com.meltadex.fridayai.hotwordsettings",
            "com.meltadex.fridayai.notificationservice", "com.meltadex.fridayai.firebasemessaging",
            "com.meltadex.fridayai.httputils2service", "com.meltadex.fridayai.notif_manager",
            "anywheresoftware.b4a.BA", "anywheresoftware.b4a.Msgbox", "anywheresoftware.b4a.keywords.DateTime",
            "anywheresoftware.b4a.objects.ServiceHelper$StarterHelper", "anywheresoftware.b4a.objects.ViewWrapper",
            "anywheresoftware.b4a.objects.FirebaseAuthWrapper", "anywheresoftware.b4a.objects.FirebaseNotificationsService",
            "anywheresoftware.b4a.objects.NotificationListenerWrapper", "anywheresoftware.b4a.objects.BillingClientWrapper",
            "smm.snowboypackage.snowboyWrapper", "androidx.appcompat.app.AppCompatDelegate"};
    private static final Map<Field, Object> initial = new HashMap<>();
    private static StandInServer server;
    private static int heard;

    private Host() {
    }

    /** Puts the app's static state back as it was before the first test of this sandbox (call it first in each test). */
    public static void reset() throws Exception {
        started.clear();
        heard = 0;
        stopServer();
        for (String n : STATEFUL) {
            for (Field f : Class.forName(n).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (Modifier.isFinal(f.getModifiers())) {
                    Object v = f.get(null);
                    if (v instanceof Collection) ((Collection<?>) v).clear();
                    else if (v instanceof Map) ((Map<?, ?>) v).clear();
                } else if (initial.containsKey(f)) f.set(null, initial.get(f));
                else initial.put(f, f.get(null));
            }
        }
    }

    /** Runs due main-looper work (and waits of up to 50 ms), starting what the app asks for, until nothing is left. */
    public static void pump() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int round = 0; round < 1000; round++) {
            idle();
            boolean busy = false;
            for (Intent i; (i = app.getNextStartedService()) != null; busy = true) startService(i);
            for (Intent i; (i = app.getNextStoppedService()) != null; busy = true) {
                Class<?> c = ours(i);
                if (c != null) stopService(c);
            }
            for (Intent i; (i = app.getNextStartedActivity()) != null; busy = true) {
                Class<?> c = ours(i);
                if (c != null && Activity.class.isAssignableFrom(c)) Robolectric.buildActivity(c.asSubclass(Activity.class), i).setup();
                else started.add(i);
            }
            if (!busy) return;
        }
    }

    /** Pumps until the app has been quiet for a while, waiting out its HTTP jobs (their replies come on worker threads). */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 8 && i < 1000; i++) {
            pump();
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            boolean busy = httpBusy();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(busy ? 20 : 10);
        }
        pump();
    }

    /** True while an HTTP job of the app is on its way (httputils2service's worker threads). */
    static boolean httpBusy() {
        for (StackTraceElement[] st : Thread.getAllStackTraces().values())
            for (StackTraceElement e : st)
                if (e.getMethodName().equals("_sendjob")) return true;
        return false;
    }

    /** Delivers the phrase as the speech recognizer's result (starting to listen first when no recognizer runs), then settles. */
    public static void say(String phrase) throws Exception {
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (r == null || shadowOf(r).isDestroyed()) {
            hot_word._startlistening();
            pump();
            r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        }
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.Collections.singletonList(phrase)));
        shadowOf(r).triggerOnResults(b);
        settle();
    }

    /** What the device voice of the module's TTS wrapper spoke, in order; its engine is made ready first (the host's part). */
    public static List<String> spoken(anywheresoftware.b4a.obejcts.TTS tts) throws ReflectiveOperationException {
        TextToSpeech t = engine(tts);
        if (!tts.IsInitialized()) shadowOf(t).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(t).getSpokenTextList();
    }

    /** The device's speech engine behind the TTS wrapper. */
    public static TextToSpeech engine(anywheresoftware.b4a.obejcts.TTS tts) throws ReflectiveOperationException {
        Field f = anywheresoftware.b4a.obejcts.TTS.class.getDeclaredField("tts");
        f.setAccessible(true);
        return (TextToSpeech) f.get(tts);
    }

    /** Says the phrase: nothing is spoken, and main hands it, once, to a web search and clears its query. */
    public static void assertWebSearch(String phrase) throws Exception {
        org.junit.Assert.assertNull(phrase, answer(phrase));
        List<Intent> l = started();
        org.junit.Assert.assertEquals(phrase, 1, l.size());
        org.junit.Assert.assertEquals(Intent.ACTION_WEB_SEARCH, l.get(0).getAction());
        org.junit.Assert.assertEquals(phrase, l.get(0).getStringExtra(android.app.SearchManager.QUERY));
        org.junit.Assert.assertEquals("", main._query);
    }

    /** The intents of other apps started since the last call. */
    public static List<Intent> started() {
        List<Intent> l = new ArrayList<>(started);
        started.clear();
        return l;
    }

    /** Destroys the running service of the module. */
    public static void stopService(Class<?> cls) {
        Service s = mostCurrent(cls);
        if (s != null) s.onDestroy();
    }

    /** Starts the app as the launcher does, and settles. */
    public static ActivityController<main> startMain() throws InterruptedException {
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        settle();
        return c;
    }

    /** Starts the stand-in of the outside services and points the app at it; stopped by stopServer() or the next reset(). */
    public static StandInServer server() throws IOException {
        stopServer();
        server = StandInServer.start();
        System.setProperty("fridayai.server", server.base());
        return server;
    }

    /** Stops the stand-in server, if one runs, and clears the app's server address. */
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty("fridayai.server");
    }

    /** The device's mobile data is connected (Robolectric's default is off). */
    public static void online() {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
    }

    /** No mobile data and no network at all. */
    public static void offline() {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_DISCONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Writes the keys and values as a map file in the app's files folder. */
    public static void writeMap(String file, String... kv) throws IOException {
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
        File.WriteMap(app().getFilesDir().getPath(), file, m);
    }

    /** Makes the hotword detector's folder (files/snowboy) with one-byte model files of these names; returns the folder. */
    public static Path models(String... files) throws IOException {
        Path d = app().getFilesDir().toPath().resolve("snowboy");
        Files.createDirectories(d);
        for (String f : files) Files.write(d.resolve(f), new byte[] {1});
        return d;
    }

    /** Says the phrase and returns the last thing spoken (null when nothing new was spoken). */
    public static String answer(String phrase) throws Exception {
        int before = spoken(hot_word._tts).size();
        say(phrase);
        List<String> s = spoken(hot_word._tts);
        return s.size() > before ? s.get(s.size() - 1) : null;
    }

    /** What hot_word's device voice spoke since the last call (or the reset). */
    public static List<String> heard() throws ReflectiveOperationException {
        List<String> all = spoken(hot_word._tts), l = new ArrayList<>(all.subList(heard, all.size()));
        heard = all.size();
        return l;
    }

    /** The one intent of the list. */
    public static Intent only(List<Intent> l) {
        org.junit.Assert.assertEquals(String.valueOf(l), 1, l.size());
        return l.get(0);
    }

    /** The app's notification with the id, or null. */
    public static Notification note(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Hands the intent to the receivers the app registered, as the system's broadcast does, and settles. */
    public static void broadcast(Intent in) throws InterruptedException {
        deliver(in);
        settle();
    }

    /** Hands the intent to the receivers the app registered, as the system's broadcast does. */
    static void deliver(Intent in) {
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers())
            if (w.getIntentFilter().hasAction(in.getAction())) w.getBroadcastReceiver().onReceive(w.getContext(), in);
    }

    /** The phone state broadcast (IDLE, RINGING, OFFHOOK), with the incoming number unless null. */
    public static void phone(String state, String number) throws InterruptedException {
        Intent in = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) in.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        broadcast(in);
    }

    /** Installs another app's package with the label; a launcher one also has a main activity (pkg.Main). */
    public static void install(String pkg, String label, boolean launcher) {
        PackageManager pm = app().getPackageManager();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(pi);
        if (!launcher) return;
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(cn, f);
    }

    /** Another app's notification, the app installed with the label, reaches the app's notification listener. */
    public static void post(String pkg, String label, Notification n) {
        install(pkg, label, false);
        notificationservice.mostCurrent.onNotificationPosted(new android.service.notification.StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** A push message, its data (keys and values) as the intent's string extras, starts firebasemessaging. */
    public static void push(String... kv) {
        Intent in = new Intent(app(), firebasemessaging.class).setAction(anywheresoftware.b4a.objects.FirebaseNotificationsService.RECEIVE);
        for (int i = 0; i < kv.length; i += 2) in.putExtra(kv[i], kv[i + 1]);
        app().startService(in);
    }

    /** Registers Device as the device's contacts and calendar, with these contacts (rows: id, name, number, phone type, e-mail). */
    public static void contacts(Object[][] people) {
        Device.people = people;
        Device.inserted.clear();
        Robolectric.buildContentProvider(Device.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(Device.class).create(CalendarContract.AUTHORITY);
    }

    /** The device's contacts (a row per number or address of a contact) and calendar (one, id 3); inserts are kept. */
    public static class Device extends ContentProvider {
        static final List<ContentValues> inserted = new ArrayList<>();
        static Object[][] people;

        @Override
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            String path = u.getPath();
            if (u.getAuthority().equals(CalendarContract.AUTHORITY)) c.addRow(new Object[] {3, "Personal"});
            else if (path.equals("/contacts")) {
                String name = args[0].replace("%", "").toLowerCase();
                for (int i = 0; i < people.length; i++)
                    if (((String) people[i][1]).toLowerCase().contains(name) && (i == 0 || !people[i - 1][0].equals(people[i][0])))
                        c.addRow(new Object[] {people[i][0], people[i][1]});
            } else if (path.startsWith("/phone_lookup")) {
                for (Object[] p : people) if (u.getLastPathSegment().equals(p[2])) c.addRow(new Object[] {p[0], p[1]});
            } else for (Object[] p : people)
                if (String.valueOf(p[0]).equals(args[0]) && p[path.endsWith("phones") ? 2 : 4] != null)
                    c.addRow(path.endsWith("phones") ? new Object[] {p[2], p[3]} : new Object[] {p[4]});
            return c;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            inserted.add(new ContentValues(v));
            return android.content.ContentUris.withAppendedId(u, inserted.size());
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        l.idle();
        for (int i = 0; i < 100; i++) {
            long next = l.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next - SystemClock.uptimeMillis() > 50) return;
            l.runToNextTask();
        }
    }

    private static void startService(Intent i) {
        Class<?> c = ours(i);
        if (c == null || !Service.class.isAssignableFrom(c)) {
            started.add(i);
            return;
        }
        Service s = mostCurrent(c);
        if (s != null) s.onStartCommand(i, 0, 0);
        else Robolectric.buildService(c.asSubclass(Service.class), i).create().startCommand(0, 0);
    }

    private static Class<?> ours(Intent i) {
        if (i.getComponent() == null || !i.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
            return null;
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Service mostCurrent(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return (Service) f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
