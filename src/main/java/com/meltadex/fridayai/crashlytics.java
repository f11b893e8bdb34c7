/*
 * Passes messages to the Firebase Crashlytics singleton. initialize stores the instance,
 * reportcrash records the text as a non-fatal exception, and logerror adds a line to the custom
 * log. initialize must run first, because until then _reporter is null and both calls throw.
 */
package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Hands crash logs and error lines to the crash reporter.
 */
public class crashlytics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.crashlytics");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.meltadex.fridayai.crashlytics.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.google.firebase.crashlytics.FirebaseCrashlytics _reporter = null;
public String  _class_globals() throws Exception{
// Reset by every innerInitialize; _initialize then sets the field again.
_reporter = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _context) throws Exception{
innerInitialize(_ba);
// Returns the process-wide singleton, so every instance of this class reports through the same
// object.
_reporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
return "";
}
public String  _reportcrash(String _log) throws Exception{
// The text becomes the exception message, and the stack trace points at this call.
_reporter.recordException(new RuntimeException(_log));
return "";
}
public String  _logerror(String _text) throws Exception{
// Adds a breadcrumb line only; nothing is recorded as an exception.
_reporter.log(_text);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
