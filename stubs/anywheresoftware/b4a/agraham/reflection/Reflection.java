// Stand-in for the runtime's Reflection library (method calls on a target object), written from this app's calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return find(method, new Class<?>[0]).invoke(Target);
	}

	/** Calls a one-argument method; typeName is "java.lang.String", "java.lang.int" or "java.lang.boolean". */
	public Object RunMethod2(String method, String arg, String typeName) throws Exception {
		Class<?> type;
		Object value;
		if (typeName.equals("java.lang.int")) {
			type = int.class;
			value = Integer.parseInt(arg);
		} else if (typeName.equals("java.lang.boolean")) {
			type = boolean.class;
			value = Boolean.parseBoolean(arg);
		} else {
			type = Class.forName(typeName);
			value = arg;
		}
		return find(method, new Class<?>[] {type}).invoke(Target, value);
	}

	private Method find(String name, Class<?>[] types) throws NoSuchMethodException {
		Method m = Target.getClass().getMethod(name, types);
		m.trySetAccessible();
		return m;
	}
}
