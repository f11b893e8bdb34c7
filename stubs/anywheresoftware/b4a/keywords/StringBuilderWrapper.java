// Stand-in for the app runtime's StringBuilder keyword object, written from this app's calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }

    public int getLength() {
        return getObject().length();
    }

    public StringBuilderWrapper Remove(int start, int end) {
        getObject().delete(start, end);
        return this;
    }
}
