// Stand-in for the app runtime's layout loading: inflates the Android layout of that name and binds its views by id.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class LayoutLoader {
    /** Inflates R.layout.<name lower-cased> into parent, then binds each view with an id to the module's `_<id>` field. */
    static void load(ViewGroup parent, String name, BA ba) {
        Context c = parent.getContext();
        int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int before = parent.getChildCount();
        LayoutInflater.from(c).inflate(id, parent, true);
        // as in the runtime, the loaded views have their sizes right away: lay the panel out now when its size is known
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int w = parent.getWidth() > 0 ? parent.getWidth() : lp != null ? lp.width : 0;
        int h = parent.getHeight() > 0 ? parent.getHeight() : lp != null ? lp.height : 0;
        if (w > 0 && h > 0) {
            parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            parent.layout(parent.getLeft(), parent.getTop(), parent.getLeft() + w, parent.getTop() + h);
        }
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        for (int i = before; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), target, ba);
    }

    private static void bind(View v, Object target, BA ba) {
        if (v.getId() != View.NO_ID && target != null) {
            String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            try {
                bindField(target.getClass().getField("_" + name), name, v, target, ba);
            } catch (NoSuchFieldException e) {
                // a view the code does not name
            } catch (Exception e) {
                throw new RuntimeException("Binding view " + name, e);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int n = g.getChildCount();
            for (int i = 0; i < n; i++)
                bind(g.getChildAt(i), target, ba);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void bindField(Field f, String name, View v, Object target, BA ba) throws Exception {
        Class<?> t = f.getType();
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
            w.setObject(v);
            if (w instanceof ViewWrapper)
                ((ViewWrapper) w).innerInitialize(ba, name, true);
            f.set(target, w);
            return;
        }
        Method create = null;
        for (Method m : t.getMethods())
            if (m.getName().equals("_designercreateview"))
                create = m;
        if (create == null)
            return;
        Object module = t.getDeclaredConstructor().newInstance();
        t.getMethod("_initialize", BA.class, Object.class, String.class).invoke(module, ba, target, name);
        PanelWrapper base = new PanelWrapper();
        base.setObject((ViewGroup) v);
        Map props = new Map();
        props.Initialize();
        // This hands the custom view an empty props map and a label wrapper that wraps no view.
        // The runtime instead fills the map with the view's designer properties, its custom
        // properties included, and passes a label that carries the designer's text settings.
        create.invoke(module, base, new LabelWrapper(), props);
        f.set(target, module);
    }
}
