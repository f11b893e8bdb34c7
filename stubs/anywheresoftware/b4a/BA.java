// Stand-in for the app runtime's BA (event dispatch and module state), written from this app's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    /** Calls waiting for a module (by class name) to run; posted when it stops being paused. */
    public static final HashMap<String, ArrayList<Runnable>> pendingCalls = new HashMap<String, ArrayList<Runnable>>();
    /** Set by the LogCat stand-in while it reads the app's log. */
    public static java.util.function.Consumer<String> logReader;
    private static Throwable reported;
    public final Context context;
    public final BALayout vg;
    public Activity activity;
    public Service service;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public final String className;
    public SharedProcessBA sharedProcessBA;

    /** State shared by a module's BAs (process, activity and its class instances). */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
        Exception lastException;
        final ArrayList<Object[]> waiters = new ArrayList<Object[]>(); // {event, sender, ba, rsub}
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String method, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (context != null && context.getApplicationContext() != null)
            applicationContext = context.getApplicationContext();
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public BA(BA ba, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = ba.context;
        this.vg = ba.vg;
        this.activity = ba.activity;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = ba.sharedProcessBA;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A waiting ResumableSub takes the event first; else the sub runs unless the module is paused. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        Object[] w = takeWaiter(event, sender, params);
        if (w != null) {
            resumeSub((BA) w[2], (ResumableSub) w[3], params);
            return null;
        }
        if (!allowDuringPause && isActivityPaused())
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, convert(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            if (!crash(e.getCause()))
                return null;
            throw rethrow(event, e.getCause());
        } catch (Exception e) {
            throw rethrow(event, e);
        }
    }

    private static RuntimeException rethrow(String where, Throwable t) {
        android.util.Log.e("B4A", "Error in " + where, t);
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** An uncaught error goes to the starter's Application_Error (once); the app crashes unless it returns False. */
    private static boolean crash(Throwable t) {
        if (t == reported || !(t instanceof Exception))
            return true;
        reported = t;
        try {
            BA starter = (BA) Class.forName(applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
            if (starter == null || !starter.subExists("application_error"))
                return true;
            anywheresoftware.b4a.objects.B4AException error = new anywheresoftware.b4a.objects.B4AException();
            error.setObject((Exception) t);
            return !Boolean.FALSE.equals(starter.raiseEvent2(null, true, "application_error", false, error,
                    android.util.Log.getStackTraceString(t)));
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Object[] convert(Class<?>[] types, Object[] params) throws Exception {
        Object[] a = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object o = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (t.isPrimitive()) {
                if (o == null)
                    o = t == boolean.class ? (Object) false : 0;
                if (o instanceof Number) {
                    Number n = (Number) o;
                    o = t == int.class ? (Object) n.intValue() : t == long.class ? (Object) n.longValue()
                            : t == float.class ? (Object) n.floatValue() : t == double.class ? (Object) n.doubleValue()
                            : t == short.class ? (Object) n.shortValue() : t == byte.class ? (Object) n.byteValue() : o;
                }
            } else if (!t.isInstance(o) && AbsObjectWrapper.class.isAssignableFrom(t)) {
                if (o instanceof AbsObjectWrapper)
                    o = ((AbsObjectWrapper) o).getObjectOrNull();
                o = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) t.getDeclaredConstructor().newInstance(), o);
            } else if (t == String.class && o != null && !(o instanceof String)) {
                o = ObjectToString(o);
            }
            a[i] = o;
        }
        return a;
    }

    /** Registers rsub to resume on the next event (lower-cased) from sender (null: any sender). */
    public void waitFor(String event, ResumableSub rsub, Object sender) {
        sharedProcessBA.waiters.add(new Object[] { event.toLowerCase(cul), sender, this, rsub });
    }

    private Object[] takeWaiter(String event, Object sender, Object[] params) {
        ArrayList<Object[]> ws = sharedProcessBA.waiters;
        Object s = unwrap(sender), first = params != null && params.length > 0 ? unwrap(params[0]) : null;
        for (int i = 0; i < ws.size(); i++) {
            Object[] w = ws.get(i);
            Object ws1 = unwrap(w[1]);
            // a call by name (CallSub*) has no sender: its first argument stands for it
            if (w[0].equals(event) && (ws1 == null || ws1 == s || (s == null && ws1 == first)))
                return ws.remove(i);
        }
        return null;
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    public static void resumeSub(BA ba, ResumableSub rsub, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (Exception e) {
            if (crash(e))
                throw rethrow("resumable sub", e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
        return null;
    }

    /**
     * Always false in this stub, which ignores all three arguments; the runtime's BA instead runs
     * a sub of that hook name when the module has one and returns its result.
     */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
        ArrayList<Runnable> calls = value ? null : pendingCalls.remove(className);
        if (calls != null)
            for (Runnable r : calls)
                handler.post(r);
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /**
     * Results are dropped in this stub, unlike the runtime, which passes each result on to the
     * object that started the activity with that request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static String __b(byte[] b, int n) {
        return "";
    }

    public static void LogInfo(String s) {
        Log(s);
    }

    public static void Log(String s) {
        android.util.Log.i("B4A", s);
        if (logReader != null)
            logReader.accept(s);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static String NumberToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d))
            return String.valueOf(d);
        return new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(float f) {
        return NumberToString(Double.parseDouble(Float.toString(f)));
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }
}
