/*
 * Runs the whole app once under Robolectric, driven by system properties, and prints what it did.
 * start prepares Host's server, with optional db and offline settings, and run then writes the
 * settings, sets the network, contacts and media player, opens main or another screen, and binds
 * the notification listener. run then applies each requested event in a fixed order: notification,
 * push, call steps, screen steps, taps, utterances, reconnect and picture. After each step, settle
 * pumps the app until report has found nothing new in ten rounds in a row with no HTTP request
 * busy, and report keeps per-engine counts and identity sets so each line, notification or dialog
 * prints once.
 */
package com.meltadex.fridayai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.streams.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The README's start: runs the app under Robolectric with the stand-in server for its outside services, says the
 * given utterances to it and prints what it spoke, the activities it started, its broadcasts and the notifications it posted.
 * Run explicitly: mvn -q test -Dtest=Start -Dsay="what time is it;play despacito by luis fonsi"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Each speech engine seen so far, keyed by identity, with the number of its spoken lines
     * already printed.
     */
    private final Map<TextToSpeech, Integer> voices = new IdentityHashMap<>();
    /**
     * Notifications and dialogs already printed, compared by identity so that an equal-looking
     * object posted again still prints.
     */
    private final Set<Notification> notes = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<android.app.Dialog> dialogs = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts and broadcasts have been printed; their lists only grow, so printing resumes
     * at these indexes.
     */
    private int toasts, broadcasts;

    @Test
    public void start() throws Exception {
        fridayai.standin.StandInServer server = Host.server();
        String v = System.getProperty("db");
        // The db property is split at its first '='; for example, a=b=c stores key a with the
        // value b=c.
        if (v != null) server.put(v.substring(0, v.indexOf('=')), v.substring(v.indexOf('=') + 1));
        boolean offline = System.getProperty("offline") != null;
        // offline: the device reports no network, and any request that still goes out fails
        if (offline) System.setProperty("fridayai.server", "http://127.0.0.1:1");
        // The finally block stops the server even when run throws.
        try {
            run(offline, server);
        } finally {
            Host.stopServer();
        }
    }

    private void run(boolean offline, fridayai.standin.StandInServer server) throws Exception {
        // The log property sends Robolectric's log to standard output.
        if (System.getProperty("log") != null) ShadowLog.stream = System.out;
        String settings = System.getProperty("settings", "");
        // hotword: the hotword setting is on unless the settings say otherwise
        if (System.getProperty("hotword") != null && !settings.contains("chkcommand=")) settings += (settings.isEmpty() ? "" : ",") + "chkcommand=1";
        if (!settings.isEmpty()) Host.writeMap("basic settings.txt", pairs(settings));
        // the device's mobile data is on (Robolectric's default is off), or no network at all when offline
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is taken before Host.offline or Host.online runs, so reconnect can
        // restore it later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (offline) Host.offline();
        else Host.online();

        // the phone's contacts ("name=number=type[=e-mail];...") and its calendar
        List<Object[]> people = new ArrayList<>();
        // Entries with fewer than three fields are skipped; ids count from 1 over the accepted
        // entries, and the type must parse as an integer.
        for (String c : System.getProperty("contacts", "").split(";")) {
            String[] f = c.split("=");
            if (f.length > 2) people.add(new Object[] {(long) people.size() + 1, f[0].trim(), f[1], Integer.valueOf(f[2]), f.length > 3 ? f[3] : null});
        }
        Host.contacts(people.toArray(new Object[0][]));
        // the device plays any audio file the app hands it
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            java.io.File f = new java.io.File(String.valueOf(field(ds, "dataSource")));
            System.out.println("  played: " + f.getName() + " (" + f.length() + " bytes)");
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        System.out.println("> (start)");
        // setup takes main through create, start and resume.
        ActivityController<? extends Activity> front = Robolectric.buildActivity(main.class).setup();
        String open = System.getProperty("open", "main");
        if (!open.equals("main")) {
            // main settles before it is paused and stopped, so its startup work runs before the
            // other screen covers it.
            settle();
            front.pause().stop(); // the screen opened covers main
        }
        if (open.equals("assist")) front = Robolectric.buildActivity(assist.class, new Intent(Intent.ACTION_ASSIST)).setup();
        else if (open.equals("hotwordsettings")) front = Robolectric.buildActivity(hotwordsettings.class).setup();
        settle();
        // the system binds the app's notification listener (access granted), once the app runs
        if (notificationservice.mostCurrent == null) Robolectric.buildService(notificationservice.class).create();
        settle();

        String v;
        if ((v = System.getProperty("notify")) != null) {
            System.out.println("> notification from " + v);
            // The notify property is package|title|text, split into at most three parts, so the
            // text may itself hold '|'; missing parts become empty.
            String[] p = v.split("\\|", 3);
            notificationPosted(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
            settle();
        }
        if ((v = System.getProperty("push")) != null) {
            System.out.println("> push " + v);
            Host.push(pairs(v));
            settle();
        }
        if ((v = System.getProperty("call")) != null) {
            speakerOn("Incoming Call Speaker");
            String number = null; // the phone reports the caller's number on each state of the call
            for (String step : v.split("\\|")) {
                System.out.println("> call " + step);
                Intent in = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                // Only a ring:number step sets the number; later steps send it again, and a bare
                // ring keeps the previous one.
                if (step.startsWith("ring:")) number = step.substring(5);
                // A step starting with ring maps to RINGING, answer maps to OFFHOOK, and anything
                // else maps to IDLE.
                int state = step.startsWith("ring") ? TelephonyManager.CALL_STATE_RINGING : step.equals("answer") ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
                shadowOf(tm).setCallState(state, number);
                // CALL_STATE_IDLE, RINGING and OFFHOOK are 0, 1 and 2, so the state indexes its
                // own name in the array.
                in.putExtra(TelephonyManager.EXTRA_STATE, new String[] {"IDLE", "RINGING", "OFFHOOK"}[state]);
                if (number != null) in.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
                Host.deliver(in);
                settle();
            }
        }
        if ((v = System.getProperty("screen")) != null) {
            for (String step : v.split("\\|")) {
                System.out.println("> screen " + step);
                // Any step other than "on" counts as screen off.
                shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(step.equals("on"));
                Host.deliver(new Intent(step.equals("on") ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
                settle();
            }
        }
        if ((v = System.getProperty("tap")) != null) {
            for (String name : v.split(",")) {
                System.out.println("> tap " + name.trim());
                // Taps always go to the front screen's views or to notification actions.
                tap(front.get(), name.trim());
                settle();
            }
        }
        List<String> said = new ArrayList<>();
        if ((v = System.getProperty("say")) != null) said.addAll(Arrays.asList(v.split(";")));
        // Utterances from the say property come first, then each line of the sayFile read as
        // UTF-8; blank entries are skipped below.
        if ((v = System.getProperty("sayFile")) != null) said.addAll(Files.readAllLines(Paths.get(v), StandardCharsets.UTF_8));
        for (String s : said) {
            if (s.trim().isEmpty()) continue;
            System.out.println("> " + s.trim());
            say(s.trim());
        }
        if (System.getProperty("reconnect") != null) {
            System.out.println("> reconnect");
            shadowOf(cm).setActiveNetworkInfo(network);
            Host.online();
            // The server property goes back to Host's server, undoing the offline address, before
            // the connectivity broadcast goes out.
            System.setProperty("fridayai.server", server.base());
            Host.deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
        }
        if ((v = System.getProperty("png")) != null) {
            View root = front.get().getWindow().getDecorView();
            // Math.max keeps each side at least one pixel, since createBitmap rejects a zero width
            // or height.
            Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bm));
            try (FileOutputStream out = new FileOutputStream(v)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("> picture of " + front.get().getClass().getSimpleName() + " saved to " + v);
        }
    }

    /** The hotword (when asked for) or the listening start, then the utterance as the recognizer's result. */
    private void say(String text) throws Exception {
        // With the hotword property, the current detector is asked to detect "hey friday" first; a
        // null detector or a false result only prints a note, and the utterance is still said.
        if (System.getProperty("hotword") != null) {
            smm.snowboypackage.snowboyWrapper d = smm.snowboypackage.snowboyWrapper.current;
            if (d == null || !d.detected("hey friday")) System.out.println("  (the hotword detector is not listening)");
            settle();
        }
        try {
            Host.say(text);
        } catch (RuntimeException e) {
            failed(e);
        }
        settle();
    }

    /** Runs the app until it has been quiet for a while (HTTP replies come on another thread), printing what it did. */
    private void settle() throws Exception {
        int quiet = 0;
        // At most 400 rounds of 300 ms looper time plus a 50 ms real sleep, ending after 10 quiet
        // rounds in a row; activity in round 3 resets the count, so the loop ends after round 13
        // at the earliest.
        for (int i = 0; i < 400 && quiet < 10; i++) {
            try {
                Host.pump();
                ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                failed(e);
            }
            // The non-short-circuit | evaluates both sides, so Host.httpBusy is asked every round;
            // new output or a busy request resets the quiet count.
            quiet = report() | Host.httpBusy() ? 0 : quiet + 1;
            // Real time passes here so replies on other threads can arrive, since idling the
            // looper alone does not wait for them.
            Thread.sleep(50);
        }
    }

    /** Prints what is new: spoken text, started activities, broadcasts, posted notifications; true when there was any. */
    private boolean report() {
        boolean any = false;
        for (TextToSpeech t : engines()) {
            // The latest instance may be null before any engine exists; an engine already known is
            // skipped so its init call happens once.
            if (t == null || voices.containsKey(t)) continue;
            voices.put(t, 0);
            // the device's engine is ready: Robolectric leaves that call to the host
            shadowOf(t).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        for (Map.Entry<TextToSpeech, Integer> e : voices.entrySet()) {
            List<String> spoken = shadowOf(e.getKey()).getSpokenTextList();
            // Only the lines past the stored count are printed, and the new size is then stored.
            for (int i = e.getValue(); i < spoken.size(); i++) System.out.println("  spoke: " + spoken.get(i));
            any |= spoken.size() > e.getValue();
            e.setValue(spoken.size());
        }
        for (Intent in : Host.started()) {
            any = true;
            System.out.println("  started: " + describe(in));
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The loop's initializer sets any when there are new broadcasts, then printing runs from
        // the saved index.
        for (any |= broadcasts < sent.size(); broadcasts < sent.size(); broadcasts++)
            System.out.println("  broadcast: " + describe(sent.get(broadcasts)));
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Set.add returns false for a notification that was already printed.
            if (!notes.add(n)) continue;
            any = true;
            System.out.println("  notified: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (any |= toasts < shown.size(); toasts < shown.size(); toasts++)
            System.out.println("  toast: " + field(Shadow.extract(shown.get(toasts)), "text"));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is recorded, but only alert dialogs are printed.
            if (!dialogs.add(d) || !(d instanceof android.app.AlertDialog)) continue;
            any = true;
            ShadowAlertDialog a = shadowOf((android.app.AlertDialog) d);
            System.out.println("  dialog: " + a.getTitle() + ": " + a.getMessage());
        }
        return any;
    }

    /** Clicks the view of the screen with that id or, when there is none, presses the action of that title on the app's latest notification that has it. */
    private void tap(Activity screen, String name) throws Exception {
        // getIdentifier returns 0 for an unknown name, which skips the view lookup.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = id == 0 ? null : screen.findViewById(id);
        if (view != null) {
            view.performClick();
            return;
        }
        Notification.Action pressed = null;
        long when = Long.MIN_VALUE;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions)
                if (a.title.toString().equals(name) && n.when >= when) {
                    pressed = a;
                    when = n.when;
                }
        // send fires the action's PendingIntent, as a press on the action would.
        if (pressed != null) pressed.actionIntent.send();
        else System.out.println("  (no view or notification action " + name + ")");
    }

    /** A private field of the object (the host's records of what it showed or played). */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses; a
            // missing field becomes a RuntimeException.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The speech engines made so far: the modules' TTS objects' engines and the latest one. */
    private static List<TextToSpeech> engines() {
        // The latest instance comes first and may be null or also be reached through a module
        // field; report skips nulls and engines it already knows.
        List<TextToSpeech> l = new ArrayList<>(Collections.singletonList(ShadowTextToSpeech.getLastTextToSpeechInstance()));
        for (Class<?> c : new Class<?>[] {hot_word.class, notificationservice.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only static fields of type TTS in hot_word and notificationservice are read.
                if (f.getType() != TTS.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    if (f.get(null) != null) l.add(Host.engine((TTS) f.get(null)));
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return l;
    }

    /** The app's exception is printed and the start goes on. */
    private static void failed(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        // Prints the innermost cause with its top stack frame, or without a location when the
        // trace is empty.
        StackTraceElement at = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
        System.out.println("  failed: " + e + (at == null ? "" : " at " + at));
    }

    private static String describe(Intent in) {
        StringBuilder sb = new StringBuilder(String.valueOf(in.getAction()));
        if (in.getData() != null) sb.append(' ').append(in.getData());
        // The component's class name is shown; the package is shown only when there is no
        // component.
        if (in.getComponent() != null) sb.append(' ').append(in.getComponent().getClassName());
        else if (in.getPackage() != null) sb.append(' ').append(in.getPackage());
        Bundle x = in.getExtras();
        if (x != null && !x.isEmpty()) {
            sb.append(" extras{");
            String sep = "";
            for (String k : x.keySet()) {
                Object o = x.get(k);
                // Array extras print their elements rather than the array's identity.
                sb.append(sep).append(k).append('=').append(o instanceof Object[] ? Arrays.toString((Object[]) o) : o);
                sep = ", ";
            }
            sb.append('}');
        }
        return sb.toString();
    }

    /** Another app's notification reaches the app's notification listener; that app is on in the speaker settings. */
    private void notificationPosted(String pkg, String title, String text) throws Exception {
        speakerOn(pkg);
        // The label is the package's last segment with its first letter upper-cased; for example,
        // com.whatsapp gives Whatsapp.
        String last = pkg.substring(pkg.lastIndexOf('.') + 1);
        Host.post(pkg, last.substring(0, 1).toUpperCase() + last.substring(1), new Notification.Builder(app, "start")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText(text).setTicker(title + ": " + text).build());
    }

    /** Turns an entry of the notification speaker settings on (an app's package, or the call announcements). */
    private void speakerOn(String key) throws Exception {
        String dir = app.getFilesDir().getPath(), name = "notification speaker settings.txt";
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        // An existing settings file is read first so its other entries are kept; otherwise a fresh
        // map is initialized.
        if (new java.io.File(dir, name).exists()) m = File.ReadMap(dir, name);
        else m.Initialize();
        m.Put(key, "1");
        File.WriteMap(dir, name, m);
    }

    /** "key=value,key=value" as keys and values in turn. */
    private static String[] pairs(String list) {
        List<String> kv = new ArrayList<>();
        // Each item splits at its first '=' and both halves are trimmed; for example, "a=1, b = 2"
        // gives a, 1, b, 2.
        for (String p : list.split(",")) {
            kv.add(p.substring(0, p.indexOf('=')).trim());
            kv.add(p.substring(p.indexOf('=') + 1).trim());
        }
        return kv.toArray(new String[0]);
    }
}
