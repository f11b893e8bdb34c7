// Stand-in for the app runtime's Common keywords, written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
    public static final Regex Regex = new Regex();
    public static final B4AApplication Application = new B4AApplication();
    private static final Random random = new Random();

    /**
     * The log id and the color are ignored in this stub, which only writes the message through
     * BA.Log; the runtime uses the color for the message as shown in its IDE log.
     */
    public static void LogImpl(String logId, String message, int color) {
        BA.Log(message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** min inclusive, max exclusive. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    /** Percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        int width = ba.vg != null ? ba.vg.getWidth() : BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (width * percent / 100);
    }

    /**
     * The format argument is ignored in this stub, so numbers always go through BA.NumberToString
     * and all else through String.valueOf; the runtime's smart-string formatter instead applies
     * number, date, time and xml formats given in the format.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a dialog on the module's activity; OK raises msgbox_result(-1) with the dialog as sender. */
    public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        BA abA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Activity a = abA == null ? ba.activity : abA.activity;
        if (a == null)
            return null;
        final AlertDialog d = new AlertDialog.Builder(a).setTitle(title).setMessage(message).create();
        d.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Msgbox.open.remove(d);
                ba.raiseEvent2(d, true, "msgbox_result", false, which);
            }
        });
        d.show();
        Msgbox.open.add(d);
        return d;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        return LoadBitmapSample(dir, fileName, 0, 0);
    }

    /** Loads an image file (or asset); the sample size keeps it near the given size (0: full size). */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (maxWidth > 0 && maxHeight > 0) {
            o.inJustDecodeBounds = true;
            try (InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int s = 1;
            while (o.outWidth / (s * 2) >= maxWidth && o.outHeight / (s * 2) >= maxHeight)
                s *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = s;
        }
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName)) {
            b.setObject(BitmapFactory.decodeStream(in, null, o));
        }
        if (!b.IsInitialized())
            throw new IOException("Not an image: " + fileName);
        return b;
    }

    // ---- modules ----

    /** The BA of a module class (its static processBA) or of a class-module instance. */
    private static BA moduleBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** True unless the module's activity is in front or its service runs. */
    public static boolean IsPaused(BA ba, Object module) {
        BA m = moduleBA(module);
        return m == null || m.isActivityPaused();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA m = moduleBA(component);
        return m != null && m.subExists(sub);
    }

    private static Intent intentOf(BA ba, Object o) {
        if (o instanceof Class)
            return new Intent(ba.context, (Class<?>) o);
        return (Intent) (o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o);
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i = intentOf(ba, activity);
        if (!(ba.context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(intentOf(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(intentOf(ba, service));
    }

    /** Starts the service at the given time through the AlarmManager. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        Context c = BA.applicationContext;
        PendingIntent pi = PendingIntent.getService(c, 1, intentOf(ba, service),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) c.getSystemService(Context.ALARM_SERVICE))
                .set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    /** Calls the sub now; skipped (null) while the module is paused or the sub is missing. */
    private static Object callSub(Object component, String sub, Object... args) {
        BA m = moduleBA(component);
        if (m == null || (component instanceof Class && m.isActivityPaused()))
            return null;
        return m.raiseEvent2(null, true, sub, false, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    /** True while the module's instance exists (its static mostCurrent), e.g. created and waiting for the starter. */
    private static boolean isCreated(Class<?> c) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * Calls the sub on a later main-looper pass. A paused activity or service module is started (unless its
     * instance exists already) and called once it runs; other paused targets are skipped.
     */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA m = moduleBA(component);
                if (component instanceof B4AClass.ImplB4AClass || (m != null && !m.isActivityPaused())) {
                    if (m != null)
                        m.raiseEvent2(null, true, sub, false, args);
                    return;
                }
                if (!(component instanceof Class))
                    return;
                final Class<?> c = (Class<?>) component;
                boolean service = Service.class.isAssignableFrom(c);
                if (!service && !Activity.class.isAssignableFrom(c))
                    return;
                ArrayList<Runnable> calls = BA.pendingCalls.get(c.getName());
                if (calls == null)
                    BA.pendingCalls.put(c.getName(), calls = new ArrayList<Runnable>());
                calls.add(new Runnable() {
                    public void run() {
                        moduleBA(c).raiseEvent2(null, true, sub, false, args);
                    }
                });
                if (isCreated(c))
                    return;
                if (service)
                    StartService(ba, c);
                else
                    StartActivity(ba, c);
            }
        });
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    /** The next event (from sender; null: any) resumes rsub with the event's arguments instead of its sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        ba.waitFor(event, rsub, sender);
    }

    /** Resumes rsub on the main looper after ms milliseconds. */
    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resumeSub(ba, rsub, null);
            }
        }, ms);
    }
}
