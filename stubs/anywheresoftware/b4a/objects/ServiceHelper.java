// Stand-in for the app runtime's service helper (starter-first start order, automatic foreground), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    /** Notification id of the automatic foreground mode. */
    public static final int FOREGROUND_ID = 9001;
    /** 2: the service runs in the foreground with AutomaticForegroundNotification from each start on. */
    public int AutomaticForegroundMode = 1;
    public Notification AutomaticForegroundNotification;
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    @SuppressWarnings("deprecation")
    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    /** The starter service runs before any other module's create: the others wait for it. */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        private static Class<?> starter() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        /** True once the starter has been created (or when the app has none). */
        private static boolean starterReady() {
            Class<?> c = starter();
            if (c == null)
                return true;
            try {
                BA ba = (BA) c.getField("processBA").get(null);
                return ba != null && !ba.isActivityPaused();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private static void startStarter(Context context) {
            context.startService(new Intent(context, starter()));
        }

        /** False: the activity's first layout waits (in wl) for the starter, which is started now. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean dontWait) {
            if (starterReady())
                return true;
            waitForLayouts.add(wl);
            startStarter(activity);
            return false;
        }

        /** False: service_create waits for the starter, which is started now. */
        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            if (starterReady())
                return true;
            startStarter(processBA.context);
            return false;
        }

        /** Runs the start now if the starter and this service's create have run; else false (the caller queues both). */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterReady() || processBA.isActivityPaused())
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
            if (starterReady())
                runWaitForLayouts();
        }

        /** Queued runs are taken off the queue when they are posted. */
        public static void removeWaitForLayout() {
        }

        public static void runWaitForLayouts() {
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        /** The start intent (a receiver's original intent when it forwarded one); applies the foreground mode. */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null) {
                Intent inner = intent.getParcelableExtra("b4a_internal_intent");
                iw.setObject(inner != null ? inner : intent);
            }
            if (helper.AutomaticForegroundMode == 2 && helper.AutomaticForegroundNotification != null)
                helper.service.startForeground(FOREGROUND_ID, helper.AutomaticForegroundNotification);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
