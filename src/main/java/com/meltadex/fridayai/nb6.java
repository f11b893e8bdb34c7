/*
 * Builds Android notifications on a single channel. _initialize creates the channel and a
 * Notification.Builder with the app's small icon. The setters and AddAction then add to that
 * builder, and Build fills in the title, text and tap target and wraps the result for posting.
 * Every action and the content tap go through _pendingintent, which bumps a shared request counter
 * so each PendingIntent is distinct. _initialize must run before any other method, since they all
 * use _nb, and Build does not clear the builder, so actions added earlier stay on later builds
 * from the same instance.
 */
package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Notification builder over android.app.Notification.Builder with a channel. Actions and the
 * content intent start the given module (a service or an activity), with the tag as the intent's
 * action.
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first innerInitialize loads the sub table by reflection, and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA, but class globals run on every call, so calling
        // _initialize again resets the fields below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.meltadex.fridayai.nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public android.app.Notification.Builder _nb = null;
public android.content.Context _ctxt = null;
public int _requestcode = 0;
/**
 * Resets the builder, context and request counter, so after a re-initialize the counter starts
 * from 1 again.
 */
public String  _class_globals() throws Exception{
_nb = null;
_ctxt = null;
_requestcode = 0;
return "";
}
/**
 * _importance is one of "MIN", "LOW", "DEFAULT", "HIGH".
 */
public nb6  _initialize(anywheresoftware.b4a.BA _ba,String _channelid,String _channelname,String _importance) throws Exception{
// Must come first, because it runs _class_globals, which nulls _nb and _ctxt before they are set
// below.
innerInitialize(_ba);
_ctxt = _ba.context;
// Any string matching none of the cases below, "DEFAULT" included, keeps this value; for example
// "HIGH" maps to index 3 and IMPORTANCE_HIGH.
int _imp = android.app.NotificationManager.IMPORTANCE_DEFAULT;
switch (BA.switchObjectToInt(_importance,"MIN","LOW","DEFAULT","HIGH")) {
case 0: {
_imp = android.app.NotificationManager.IMPORTANCE_MIN;
 break; }
case 1: {
_imp = android.app.NotificationManager.IMPORTANCE_LOW;
 break; }
case 3: {
_imp = android.app.NotificationManager.IMPORTANCE_HIGH;
 break; }
}
;
android.app.NotificationManager _nm = (android.app.NotificationManager) _ctxt.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
_nm.createNotificationChannel(new android.app.NotificationChannel(_channelid,_channelname,_imp));
// The builder is bound to the channel id, so every notification it builds posts on the channel
// created just above.
_nb = new android.app.Notification.Builder(_ctxt,_channelid);
// Set here once, so no caller has to supply a small icon before building.
_nb.setSmallIcon(R.drawable.notif_friday);
return this;
}
public nb6  setLargeIcon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_nb.setLargeIcon(_bmp.getObjectOrNull());
return this;
}
/**
 * False keeps the notification off the lock screen.
 */
public nb6  setVisible(boolean _visible) throws Exception{
// VISIBILITY_PUBLIC shows the full content on the lock screen.
_nb.setVisibility(_visible ? android.app.Notification.VISIBILITY_PUBLIC : android.app.Notification.VISIBILITY_SECRET);
return this;
}
/**
 * Returns an empty string rather than this, so it ends a chain of setters.
 */
public String  SetFlags(boolean _autocancel,boolean _ongoing,boolean _onlyalertonce) throws Exception{
_nb.setAutoCancel(_autocancel);
_nb.setOngoing(_ongoing);
_nb.setOnlyAlertOnce(_onlyalertonce);
return "";
}
public String  AddAction(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon,String _title,Object _targetmodule,String _tag) throws Exception{
android.graphics.Bitmap _b = _icon.getObjectOrNull();
// A null bitmap gives an action with no icon rather than failing.
android.graphics.drawable.Icon _ic = (_b==null ? null : android.graphics.drawable.Icon.createWithBitmap(_b));
// Actions accumulate on the builder, and each gets its own PendingIntent with the next request
// code.
_nb.addAction(new android.app.Notification.Action.Builder(_ic,_title,_pendingintent(_targetmodule,_tag)).build());
return "";
}
public NotificationToPost  Build(String _title,String _text,String _tag,Object _targetmodule) throws Exception{
_nb.setContentTitle(_title);
_nb.setContentText(_text);
// The content intent also takes a request code, so after two AddAction calls this one gets 3.
_nb.setContentIntent(_pendingintent(_targetmodule,_tag));
// The context travels with the notification, so the caller only has to choose the id.
return new NotificationToPost(_ctxt,_nb.build());
}
/**
 * A service module is started with getService, anything else with getActivity.
 */
public android.app.PendingIntent  _pendingintent(Object _targetmodule,String _tag) throws Exception{
// _targetmodule must be a Class, as returned by a module's getObject; anything else throws
// ClassCastException here.
Class<?> _cls = (Class<?>)(_targetmodule);
android.content.Intent _in = new android.content.Intent(_ctxt,_cls);
// An empty tag leaves the intent with no action, and _tag must not be null.
if (_tag.length()>0) { 
_in.setAction(_tag);
 };
// Incremented before use, so the first PendingIntent gets code 1, and with FLAG_UPDATE_CURRENT
// distinct codes keep even same-tag intents from replacing each other.
_requestcode = _requestcode+1;
// FLAG_IMMUTABLE: the receiver cannot alter the intent, and recent Android versions require the
// mutability to be stated.
int _flags = android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE;
// A Service subclass (such as notif_manager) is started with getService; anything else, such as an
// activity, goes to getActivity.
if (android.app.Service.class.isAssignableFrom(_cls)) { 
return android.app.PendingIntent.getService(_ctxt,_requestcode,_in,_flags);
 };
return android.app.PendingIntent.getActivity(_ctxt,_requestcode,_in,_flags);
}
/**
 * The built notification; Notify(id) posts it.
 */
public static class NotificationToPost {
/**
 * Both fields are fixed at construction, so Notify can be called several times with different ids.
 */
final android.content.Context ctxt;
final android.app.Notification notification;
NotificationToPost(android.content.Context ctxt, android.app.Notification notification) {
this.ctxt = ctxt;
this.notification = notification;
}
/**
 * Posting again with the same id replaces the notification shown under that id.
 */
public void Notify(int id) {
((android.app.NotificationManager) ctxt.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).notify(id,notification);
}
}
/**
 * Records the sender, then always reports that no sub was found through this path.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
