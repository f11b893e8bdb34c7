package com.meltadex.fridayai;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

public class hot_word extends Service {
public static BA processBA;


/**
 * Starts the resumable JobDone handler at once on processBA; it carries on by itself when later
 * resumed.
 */
public static void  _jobdone(httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
public static String  _startappbylabel(String _appname) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
boolean _isapploaded = false;
anywheresoftware.b4a.objects.collections.List _apps = null;
int _i = 0;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_isapploaded = false;
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps = _pm.GetInstalledPackages();
// First pass: exact (case-insensitive) label match
try {
{
final int step9 = 1;
// With no packages the limit is -1, so the loop body never runs.
final int limit9 = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
if (_pm.GetApplicationLabel(BA.ObjectToString(_apps.Get(_i))).toLowerCase().equalsIgnoreCase(_appname.trim().toLowerCase())) { 
_startappbypackage(BA.ObjectToString(_apps.Get(_i)));
// Set even when the launch fails, since _startappbypackage handles its own errors; the
// not-installed message is then skipped.
_isapploaded = anywheresoftware.b4a.keywords.Common.True;
// Only the first match in package-list order is launched.
if (true) break;
 };
 }
};
} 
       catch (Exception e) {
			// A failure anywhere ends this pass, but the flag stays false, so the contains pass
			// still runs.
			processBA.setLastException(e);
_speakout("Can't open the specified app",anywheresoftware.b4a.keywords.Common.True);
 };
// Second pass: label contains the requested name
if (_isapploaded==anywheresoftware.b4a.keywords.Common.False) { 
try {
{
final int step16 = 1;
final int limit16 = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
if (_pm.GetApplicationLabel(BA.ObjectToString(_apps.Get(_i))).toLowerCase().contains(_appname.toLowerCase())) { 
_startappbypackage(BA.ObjectToString(_apps.Get(_i)));
_isapploaded = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
} 
       catch (Exception e) {
			processBA.setLastException(e);
_speakout("Can't open the specified app",anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_isapploaded==anywheresoftware.b4a.keywords.Common.False) { 
_speakout("It appears that the app "+_appname+" is not installed. Please say 'Download "+_appname+"' to Install the app.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _startappbypackage(String _packagename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in = _pm.GetApplicationIntent(_packagename);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_speakout("App not found",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
