// Stand-in for the app runtime's Intent wrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_VIEW = Intent.ACTION_VIEW;
    public static final String ACTION_CALL = Intent.ACTION_CALL;

    /** An empty uri gives an intent without data. */
    public void Initialize(String action, String uri) {
        setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /** "" for an intent without an action. */
    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    public void setAction(String action) {
        getObject().setAction(action);
    }

    public String ExtrasToString() {
        android.os.Bundle b = getObject().getExtras();
        return b == null ? "no extras" : b.toString();
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof String)
            i.putExtra(name, (String) value);
        else if (value instanceof Integer)
            i.putExtra(name, (int) (Integer) value);
        else if (value instanceof Boolean)
            i.putExtra(name, (boolean) (Boolean) value);
        else if (value instanceof Long)
            i.putExtra(name, (long) (Long) value);
        else if (value instanceof Double)
            i.putExtra(name, (double) (Double) value);
        else if (value instanceof Float)
            i.putExtra(name, (float) (Float) value);
        else if (value instanceof Parcelable)
            i.putExtra(name, (Parcelable) value);
        else if (value instanceof Serializable)
            i.putExtra(name, (Serializable) value);
        else
            i.putExtra(name, String.valueOf(value));
    }

    /** "package/class"; a name without a package part sets no component. */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    public void SetPackage(String packageName) {
        getObject().setPackage(packageName);
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }

    /** Keeps the data set by Initialize. */
    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }
}
