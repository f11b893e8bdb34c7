// Stand-in for the runtime's scrolling list of panels class module (customlistview), written from this app's calls.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
public BA ba;
public Object _callback = null;
public String _eventname = "";
public B4XViewWrapper _sv = null;
public ViewGroup _base = null;
public LinearLayout _items = null;
public java.util.ArrayList<Object> _values = new java.util.ArrayList<Object>();
public String  _initialize(BA _ba,Object _cb,String _ev) throws Exception{
ba = _ba;
_callback = _cb;
_eventname = _ev;
return "";
}
// the base panel gets a ScrollView holding a vertical LinearLayout of the items
public String  _designercreateview(Object _b,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = (ViewGroup) (_b instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _b).getObject() : _b);
ScrollView sv = new ScrollView(_base.getContext());
_items = new LinearLayout(_base.getContext());
_items.setOrientation(LinearLayout.VERTICAL);
sv.addView(_items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
_base.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
_sv = new B4XViewWrapper();
_sv.setObject(sv);
return "";
}
public B4XViewWrapper  _asview() throws Exception{
B4XViewWrapper _v = new B4XViewWrapper();
_v.setObject(_base);
return _v;
}
public String  _base_resize(double _width,double _height) throws Exception{
_sv.setWidth((int) _width);
_sv.setHeight((int) _height);
return "";
}
public int  _getsize() throws Exception{
return _values.size();
}
// each item keeps the height its panel was given
public String  _add(B4XViewWrapper _pnl,Object _value) throws Exception{
// No click listener is set on the panel here, so a tap never raises an ItemClick event as the
// library's CustomListView does.
View v = (View) _pnl.getObject();
ViewGroup.LayoutParams lp = v.getLayoutParams();
_items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
_values.add(_value);
return "";
}
}
