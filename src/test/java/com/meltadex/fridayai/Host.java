package com.meltadex.fridayai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Plays Android for the app under Robolectric: runs the main looper and creates the services and activities it starts. */
public final class Host {
    private static final List<Intent> started = new ArrayList<>();

    private Host() {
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
