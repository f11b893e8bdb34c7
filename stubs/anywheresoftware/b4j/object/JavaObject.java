// Stand-in for the runtime's JavaObject (reflective calls, constructors and event proxies), written from this app's calls.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {

	/** The BA's activity when it has one in front, else its service, else its context. */
	public JavaObject InitializeContext(BA ba) {
		Object o = ba.activity;
		if (o == null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
			o = ba.sharedProcessBA.activityBA.get().activity;
		if (o == null)
			o = ba.service;
		setObject(o != null ? o : ba.context);
		return this;
	}

	/** Calls on a class object made here reach that class's static members. */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : classFor(className).getConstructors()) {
			if (fits(c.getParameterTypes(), a)) {
				setObject(c.newInstance(a));
				return this;
			}
		}
		throw new NoSuchMethodException("No constructor of " + className + " for these arguments");
	}

	public Object RunMethod(String methodName, Object[] args) throws Exception {
		Object o = getObject();
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : c.getMethods()) {
			if (m.getName().equals(methodName) && fits(m.getParameterTypes(), a)) {
				m.trySetAccessible();
				return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : o, a);
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + methodName);
	}

	public JavaObject RunMethodJO(String methodName, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, args));
		return jo;
	}

	public Object GetField(String fieldName) throws Exception {
		Object o = getObject();
		java.lang.reflect.Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getField(fieldName);
		return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
	}

	/** A proxy of the interface: each call raises eventName_event(methodName, args) on the main thread and returns returnValue. */
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue) throws ClassNotFoundException {
		final String ev = eventName.toLowerCase(BA.cul) + "_event";
		final Object sender = getObject();
		Class<?> iface = classFor(interfaceName);
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					if (method.getName().equals("equals"))
						return proxy == args[0];
					return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "proxy of " + ev;
				}
				ba.raiseEventFromUI(sender, ev, method.getName(), args == null ? new Object[0] : args);
				return returnValue;
			}
		});
	}

	/** Nested classes may be written with dots: a.b.Outer.Inner is a.b.Outer$Inner. */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (args[i] == null ? types[i].isPrimitive() : !box(types[i]).isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class) return Integer.class;
		if (t == long.class) return Long.class;
		if (t == boolean.class) return Boolean.class;
		if (t == float.class) return Float.class;
		if (t == double.class) return Double.class;
		if (t == short.class) return Short.class;
		if (t == byte.class) return Byte.class;
		return Character.class;
	}
}
