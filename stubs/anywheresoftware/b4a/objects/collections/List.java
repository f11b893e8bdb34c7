// Stand-in for the app runtime's List collection, written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Wraps a java.util.List of objects; Initialize starts it as an empty ArrayList.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    static List of(java.util.List<Object> items) {
        List l = new List();
        l.setObject(items);
        return l;
    }

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List list) {
        getObject().addAll(list.getObject());
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }
}
