package com.meltadex.fridayai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.os.SystemClock;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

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

    private Host() {
    }

    /** Puts the app's static state back as it was before the first test of this sandbox (call it first in each test). */
    public static void reset() throws Exception {
        started.clear();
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

    /** Pumps until the app has been quiet for a while: HTTP replies come on okhttp's threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            pump();
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        pump();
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
        Field f = tts.getClass().getDeclaredField("tts");
        f.setAccessible(true);
        TextToSpeech t = (TextToSpeech) f.get(tts);
        if (!tts.IsInitialized()) shadowOf(t).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(t).getSpokenTextList();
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
