/*
 * Keeps the app's process-wide state in one Android service. On creation it loads saved settings
 * and custom commands from internal storage, picks theme colors, starts Firebase auth, analytics,
 * crash reporting, log capture, phone events and ad consent, and refreshes the stored location at
 * most once a day. The Android lifecycle callbacks at the top hand control to the runtime object
 * processBA, which raises named events such as service_create and service_start; the static
 * handler methods below receive them. Asynchronous steps are resumable classes whose resume method
 * is a state machine: it returns at each WaitFor and is re-entered with that event's arguments.
 */
package com.meltadex.fridayai;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatDelegate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class starter extends  Service {
/**
 * Points at the latest created instance; onCreate sets it every time.
 */
static starter mostCurrent;
/**
 * Shared runtime object for the whole process; the first onCreate creates it and later service
 * instances reuse it.
 */
public static BA processBA;
private ServiceHelper _service;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only while processBA is still null, so a recreated service keeps
        // the existing globals instead of resetting them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up the main class of this package by reflection and runs its static
                // initializeProcessGlobals; any failure is rethrown unchecked, so service creation
                // stops there.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's handler methods so raiseEvent can find them by lowercase
            // name, as handleStart later does with service_start.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        // A new helper is made for every instance, unlike the once-only block above.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.starter", processBA, _service,
                    Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to _service_create, which begins the settings and Firebase setup.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
        // The legacy start callback only delegates, so both entry points share one path.
        onStartCommand(intent, 0, 0);
	}
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// When the helper does not accept the start right away (returns false), the create event
		// and start handling are queued to run once layouts are ready, and the queued runnable
		// removes itself from the wait list when done.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}})) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
						processBA.setActivityPaused(false);
						BA.LogInfo("** Service (starter) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not restart the service on its own after killing it; only a new start
		// command brings it back.
		return android.app.Service.START_NOT_STICKY;
	}

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Reaches _service_taskremoved, which clears main's keep-alive flag.
        processBA.raiseEvent(null, "service_taskremoved");
    }

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (starter) Start **");
		// The start handler is looked up among the subs loaded in onCreate; if none exists,
		// nothing is raised.
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// A handler that declares a parameter receives the starting intent wrapped by the
			// helper; one without parameters is raised with no arguments.
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
			else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no destroy event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service can only be started.
		return null;
	}
public Common __c = null;
public static FirebaseAuthWrapper _authwrapper = null;
public static fibadbhelp _fibadbhelper = null;
/**
 * Settings map stored as "basic settings.txt" in internal storage; holds keys such as username,
 * isDarkMode, themecolor and a pending search.
 */
public static Map _basicsettings = null;
public static Map _customcommands = null;
/**
 * Command lookup table rebuilt from the remote custom commands data in _fibadb_return.
 */
public static Map _commandmap = null;
public static boolean _isdarktheme = false;
/**
 * Current theme colors; _setthemecolors overwrites them for light or dark mode.
 */
public static int _lightbackground = 0;
public static int _lightsurface = 0;
public static int _accentcolor = 0;
public static int _textcolor = 0;
public dateutils _dateutils = null;
public static PhoneEvents _phoneevents = null;
public static RuntimePermissions _permissions = null;
public static GPS _gps = null;
public static FirebaseAnalyticsWrapper _analytics = null;
public static crashlytics _crashlyticswrapper = null;
public main _main = null;
public hot_word _hot_word = null;
public assist _assist = null;
public notificationservice _notificationservice = null;
public hotwordsettings _hotwordsettings = null;
public firebasemessaging _firebasemessaging = null;
public tutorial _tutorial = null;
public vr_widget _vr_widget = null;
public notif_manager _notif_manager = null;
public httputils2service _httputils2service = null;
public static ConsentManager _consentmanager = null;
public static String _projectid = "";
public static String _jsontext = "";
public static String _usertokenid = "";
public static String _username = "";
/**
 * Rolling buffer of captured logcat text, trimmed in _logcat_logcatdata and sent with crash
 * reports.
 */
public static StringBuilderWrapper _logbuffer = null;
public static Phone.LogCat _logcat = null;

public static Class<?> getObject() {
		return starter.class;
	}
 public static void _updateweather() throws Exception{
// Starts the resumable location update; resume runs synchronously until the first wait.
ResumableSub_UpdateWeather rsub = new ResumableSub_UpdateWeather(null);
rsub.resume(processBA, null);
}
/**
 * Each case of resume is one step: state names the next step, break loops to it, and return
 * suspends until the awaited event resumes the sub with its arguments in result; state -1 ends it.
 */
public static class ResumableSub_UpdateWeather extends BA.ResumableSub {
public ResumableSub_UpdateWeather(starter parent) {
this.parent = parent;
}
starter parent;
ToggleLibrary _toggle = null;
FusedLocationProviderWrapper _fusedlocationprovider1 = null;
LocationRequest _locationrequest1 = null;
LocationWrapper _location1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_toggle = new ToggleLibrary();
_toggle.Initialize(processBA);
if (true) break;

case 1:
this.state = 4;
// Location is read only when the toggle library reports GPS on and fine-location permission is
// granted; otherwise the sub goes straight to its end state.
if (_toggle.getGPS() && starter._permissions.Check("android.permission.ACCESS_FINE_LOCATION")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_fusedlocationprovider1 = new FusedLocationProviderWrapper();
_fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
_fusedlocationprovider1.Connect();
// Suspends until the provider reports a connection; execution continues in state 5.
Common.WaitFor("fusedlocationprovider1_connectionsuccess", processBA, this, null);
this.state = 5;
return;
case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 4;
Common.LogImpl("","FusedLocationProvider1_ConnectionSuccess",0);
_locationrequest1 = new LocationRequest();
_locationrequest1.Initialize();
// Updates are asked for every 1000 ms, the request expires after 10000 ms, and only moves of at
// least 1000 metres trigger a new update.
_locationrequest1.SetInterval((long) (1000));
_locationrequest1.SetExpirationDuration((long) (10000));
_locationrequest1.SetPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
_locationrequest1.SetSmallestDisplacement((float) (1000));
_fusedlocationprovider1.RequestLocationUpdates(_locationrequest1.getObject());
Common.WaitFor("fusedlocationprovider1_locationchanged", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 4;
// The first event argument is the new location; after one fix it goes to _getweather and the
// provider is disconnected, so only a single reading is used.
_location1 = (LocationWrapper) result[0];
Common.LogImpl("","FusedLocationProvider1_LocationChanged",0);
_getweather(_location1.getLatitude(),_location1.getLongitude());
_fusedlocationprovider1.Disconnect();
 if (true) break;
}
}
}
}
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
// Blocks the calling thread for 500 ms via Thread.sleep before log capture is stopped.
new JavaObject().InitializeStatic("java.lang.Thread").RunMethod("sleep",new Object[]{500L});
_logcat.LogCatStop();
// The stack trace is appended after the captured log lines, and the whole buffer goes to the crash
// reporter.
_logbuffer.Append(_stacktrace);
_crashlyticswrapper._reportcrash(BA.ObjectToString(_logbuffer));
return true;
}
public static String  _auth_signedin(FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
// When the tutorial screen is active, it gets the sign-in and the user's name and email are
// uploaded; otherwise main is told only if it is active, and no upload happens.
if (!Common.IsPaused(processBA,tutorial.getObject())) { 
Common.CallSubDelayed2(processBA,tutorial.getObject(),"auth_SignedIn",_user);
_uploademailtortbd(_user);
 }else {
if (!Common.IsPaused(processBA,main.getObject())) { 
Common.CallSubDelayed2(processBA,main.getObject(),"Auth_SignedIn",_user);
 };
 };
return "";
}
/**
 * Empty body; uploadEmailToRTBD waits on this event and reads its three arguments, in this order,
 * as result[0] to result[2].
 */
public static void  _auth_tokenavailable(FirebaseAuthWrapper.FirebaseUserWrapper _user,boolean _forceupdated,String _tokenid) throws Exception{
}
/**
 * Empty body; Service_Create waits on this event and reads the success flag as result[0].
 */
public static void  _consent_infoupdated(boolean _success) throws Exception{
}
public static String  _getcurrentthememode() throws Exception{
JavaObject _jo = new JavaObject();
// Binds the object to the current context so CheckCurentMode can be run on it by name.
_jo.InitializeContext(processBA);
String _mode;
try {
// CheckCurentMode returns the AppCompat night mode
int _nightmode = (int) BA.ObjectToNumber(_jo.RunMethod("CheckCurentMode",(Object[]) Common.Null));
// MODE_NIGHT_NO gives "light", MODE_NIGHT_YES gives "dark", and any other value, such as
// follow-system, gives "auto"; a failed call also yields "auto".
_mode = _nightmode == AppCompatDelegate.MODE_NIGHT_NO ? "light" : _nightmode == AppCompatDelegate.MODE_NIGHT_YES ? "dark" : "auto";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_mode = "auto";
 };
return _mode;
}
public static String  _fibadb_return(Map _rtdb_data) throws Exception{
JSONParser _jsonparser = null;
Map _tmp = null;
int _i = 0;
Map _cmd = null;
try {
// Matches on whether the job tag equals "custom commands": case 0 means true, and any other tag
// falls to default and is ignored.
switch (BA.switchObjectToInt(true,_rtdb_data.Get((Object)("Job.Tag")).equals("custom commands"))) {
case 0: {
_jsontext = BA.ObjectToString(_rtdb_data.Get((Object)("Job.info")));
if (_jsontext.contains("GET_cc")) { 
_jsontext = _jsontext.replace("/**/ GET_cc(","");
_jsontext = _jsontext.substring((int) (0),_jsontext.length()-2);
_jsonparser = new JSONParser();
_jsonparser.Initialize(_jsontext);
_tmp = new Map();
_tmp = _jsonparser.NextObject();
// Cleared first so commands removed remotely do not linger.
_commandmap.Clear();
{
final int step11 = 1;
final int limit11 = (int) (_tmp.getSize()-1);
_i = (int) (0) ;
// Each top-level value is itself a map, and only its first key and value are copied; with three
// entries the loop runs i = 0, 1, 2 (limit = size - 1).
for (;_i <= limit11 ;_i = _i + step11 ) {
_cmd = new Map();
_cmd.setObject((Map.MyMap)(_tmp.GetValueAt(_i)));
Common.LogImpl("","Key: "+BA.ObjectToString(_cmd.GetKeyAt((int) (0))),0);
Common.LogImpl("","value: "+BA.ObjectToString(_cmd.GetValueAt((int) (0))),0);
_commandmap.Put(_cmd.GetKeyAt((int) (0)),_cmd.GetValueAt((int) (0)));
 }
};
 };
 break; }
default: {
 break; }
}
;
 } 
       catch (Exception e) {
			// Any parse or cast failure is logged and the method still returns an empty string.
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
public static int  _colorfromname(String _theme) throws Exception{
int _returncolor = 0;
// The index follows the name list: "blue" is 1, and "" is 8, which gives a light blue; names
// outside the list fall to default, the same blue as "blue".
switch (BA.switchObjectToInt(_theme,"amber","blue","deeporange","green","grey","lightgreen","magenta","red","")) {
case 0: {
_returncolor = Colors.RGB((int) (255),(int) (183),(int) (78));
 break; }
case 1: {
_returncolor = Colors.RGB((int) (62),(int) (130),(int) (247));
 break; }
case 2: {
_returncolor = Colors.RGB((int) (255),(int) (87),(int) (34));
 break; }
case 3: {
_returncolor = Colors.RGB((int) (0),(int) (229),(int) (118));
 break; }
case 4: {
_returncolor = Colors.RGB((int) (121),(int) (145),(int) (157));
 break; }
case 5: {
_returncolor = Colors.RGB((int) (139),(int) (195),(int) (74));
 break; }
case 6: {
_returncolor = Colors.RGB((int) (124),(int) (78),(int) (255));
 break; }
case 7: {
_returncolor = Colors.RGB((int) (255),(int) (113),(int) (112));
 break; }
case 8: {
_returncolor = Colors.RGB((int) (129),(int) (211),(int) (249));
 break; }
default: {
_returncolor = Colors.RGB((int) (62),(int) (130),(int) (247));
 break; }
}
;
return _returncolor;
}
public static void  _fusedlocationprovider1_locationchanged(LocationWrapper _location) throws Exception{
}
public static void  _fusedlocationprovider1_connectionsuccess() throws Exception{
}
public static String  _getweather(double _lat,double _long) throws Exception{
Map _map1 = null;
// The stored map is rewritten only if the file is missing or its last-modified date differs from
// today's date, so a second call on the same day does nothing.
if (File.Exists(File.getDirInternal(),"weather.txt")==false || DateTime.Date(File.LastModified(File.getDirInternal(),"weather.txt")).equals(DateTime.Date(DateTime.getNow()))==false) { 
_map1 = new Map();
if (File.Exists(File.getDirInternal(),"weather.txt")) { 
// Existing entries are kept and only "coordinates" is replaced; lat 51.5 and lon -0.12 give
// "Lat51.5 Lon-0.12".
_map1 = File.ReadMap(File.getDirInternal(),"weather.txt");
 }else {
_map1.Initialize();
 };
_map1.Put((Object)("coordinates"),(Object)("Lat"+BA.NumberToString(_lat)+" Lon"+BA.NumberToString(_long)));
File.WriteMap(File.getDirInternal(),"weather.txt",_map1);
 };
return "";
}
public static String  _logcat_logcatdata(byte[] _data,int _length) throws Exception{
_logbuffer.Append(Common.BytesToString(_data,(int) (0),_length,"utf8"));
if (_logbuffer.getLength()>5000) { 
// Once the buffer passes 5000 characters, the oldest text is dropped to leave the last 4000; a
// buffer of 5200 loses its first 1200.
_logbuffer.Remove((int) (0),_logbuffer.getLength()-4000);};
return "";
}
public static String  _pe_connectivitychanged(String _connectivity,String _apistatus,IntentWrapper _callbackintent) throws Exception{
try {
if (_apistatus.equals("CONNECTED")) { 
Common.LogImpl("","pe_ConnectivityChanged: CONNECTED",0);
// Runs only when the API status is CONNECTED and a search is pending in settings.
if (Common.Not(_basicsettings.Get((Object)("search"))== null)) { 
NotificationWrapper _notification = new NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(true);
_notification.setSound(false);
_notification.setOnGoingEvent(false);
_notification.setVibrate(false);
_notification.setIcon("notif_friday");
_notification.SetInfo2New(processBA,BA.ObjectToCharSequence("Search query"),BA.ObjectToCharSequence(_basicsettings.Get((Object)("search"))),BA.ObjectToCharSequence(_basicsettings.Get((Object)("search"))),main.getObject());
// The notification id is fixed at 100, so a newer pending search replaces an earlier notification
// with that id.
_notification.Notify((int) (100));
// The key is removed and the settings saved, so the same search is not posted again on the next
// connection.
_basicsettings.Remove((Object)("search"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",_basicsettings);
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("","pe_ConnectivityChanged: "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
public static String  _pe_texttospeechfinish(IntentWrapper _callbackintent) throws Exception{
// Each screen is called only if it is currently active.
if (Common.Not(Common.IsPaused(processBA,main.getObject()))) { 
Common.CallSubNew(processBA,main.getObject(),"TextToSpeechFinish");
 };
if (Common.Not(Common.IsPaused(processBA,assist.getObject()))) { 
Common.CallSubNew(processBA,assist.getObject(),"traganimrateStop");
 };
return "";
}
/**
 * Sets every global to its default; _accentcolor here is the same blue that "blue" maps to in
 * _colorfromname.
 */
public static String  _process_globals() throws Exception{
_authwrapper = new FirebaseAuthWrapper();
_fibadbhelper = new fibadbhelp();
_basicsettings = new Map();
_customcommands = new Map();
_commandmap = new Map();
_isdarktheme = false;
_lightbackground = Colors.RGB((int) (254),(int) (254),(int) (254));
_lightsurface = Colors.RGB((int) (235),(int) (236),(int) (236));
_accentcolor = Colors.RGB((int) (62),(int) (130),(int) (247));
_textcolor = Colors.RGB((int) (56),(int) (72),(int) (80));
_phoneevents = new PhoneEvents();
_permissions = new RuntimePermissions();
_gps = new GPS();
_analytics = new FirebaseAnalyticsWrapper();
_crashlyticswrapper = new crashlytics();
_consentmanager = new ConsentManager();
_projectid = BA.__b(new byte[]{}, 548665);
_jsontext = "";
_usertokenid = "";
_username = "";
_logbuffer = new StringBuilderWrapper();
_logcat = new Phone.LogCat();
return "";
}
public static void  _service_create() throws Exception{
// parent is null here; this works because every member the sub reaches through parent is static.
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
/**
 * Steps run in order: read settings and theme, read custom commands, start services, wait for
 * consent, notify main, then refresh the location if stale.
 */
public static class ResumableSub_Service_Create extends BA.ResumableSub {
public ResumableSub_Service_Create(starter parent) {
this.parent = parent;
}
starter parent;
AdViewWrapper.MobileAdsWrapper _mobileads = null;
JavaObject _context = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
// With no settings file, settings start empty and the accent becomes RGB(67,181,204); no theme is
// applied, so the other colors keep their process_globals values.
if (File.Exists(File.getDirInternal(),"basic settings.txt")) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
parent._basicsettings = File.ReadMap(File.getDirInternal(),"basic settings.txt");
if (parent._basicsettings.ContainsKey((Object)("username"))) { 
parent._username = BA.ObjectToString(parent._basicsettings.Get((Object)("username")));};
if (true) break;

case 4:
this.state = 15;
// Without an isDarkMode key, or with a value other than "0", "1" or "auto" (the switch then
// returns -1 and matches no case), the colors stay as they are.
if (parent._basicsettings.ContainsKey((Object)("isDarkMode"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 14;
// "0" maps to light, "1" to dark, and "auto" to the system- or hour-based choice.
switch (BA.switchObjectToInt(parent._basicsettings.Get((Object)("isDarkMode")),(Object)("0"),(Object)("1"),(Object)("auto"))) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
case 2: {
this.state = 13;
break; }
}
if (true) break;

case 9:
this.state = 14;
starter._setthemecolors("light");
 if (true) break;

case 11:
this.state = 14;
starter._setthemecolors("dark");
 if (true) break;

case 13:
this.state = 14;
starter._setthemecolors("auto");
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 18;
if (true) break;

case 17:
this.state = 18;
parent._basicsettings.Initialize();
parent._accentcolor = Colors.RGB((int) (67),(int) (181),(int) (204));
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (File.Exists(File.getDirInternal(),"custom commands.txt")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
parent._customcommands = File.ReadMap(File.getDirInternal(),"custom commands.txt");
 if (true) break;

case 23:
this.state = 24;
parent._customcommands.Initialize();
 if (true) break;

case 24:
this.state = 25;
parent._analytics.Initialize();
parent._logbuffer.Initialize();
// Starts log capture, whose data arrives in _logcat_logcatdata under the "logcat" event prefix.
parent._logcat.LogCatStart(processBA,new String[]{"","","",""},"logcat");
parent._authwrapper.Initialize(processBA,"auth");
// Builds the database URL from the project id, then issues a read tagged "custom commands", the
// tag that _fibadb_return matches on.
parent._fibadbhelper._initialize(processBA,starter.getObject(),"https://"+Common.SmartStringFormatter("",(Object)(parent._projectid))+".firebaseio.com/","");
parent._fibadbhelper._readdata("custom commands","custom commands");
parent._commandmap.Initialize();
_mobileads = new AdViewWrapper.MobileAdsWrapper();
_mobileads.Initialize();
parent._gps.Initialize("GPS1");
// Phone events are raised with prefix "pe", reaching _pe_connectivitychanged and
// _pe_texttospeechfinish.
parent._phoneevents.Initialize(processBA,"pe");
_context = new JavaObject();
_context.InitializeContext(processBA);
parent._crashlyticswrapper._initialize(processBA,_context);
Common.CallSubDelayed(processBA,firebasemessaging.getObject(),"SubscribeToTopics");
parent._consentmanager.Initialize(processBA,"consent");
parent._consentmanager.RequestInfoUpdate(Common.ArrayToList(new Object[]{(Object)("")}));
// Suspends until consent info is updated; resumes in state 35 with the success flag.
Common.WaitFor("consent_infoupdated", processBA, this, null);
this.state = 35;
return;
case 35:
this.state = 25;
_success = (Boolean) result[0];
if (true) break;

case 25:
this.state = 28;
// On failure the last exception is logged; setup continues either way.
if (Common.Not(_success)) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
Common.LogImpl("","Error getting consent state: "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getObject())),0);
 if (true) break;

case 28:
this.state = 29;
Common.LogImpl("","Consent state: "+Common.SmartStringFormatter("",(Object)(parent._consentmanager.getConsentState())),0);
Common.LogImpl("",""+BA.ObjectToString(parent._consentmanager.getIsRequestLocationInEeaOrUnknown()),0);
Common.CallSubDelayed(processBA,main.getObject(),"ConsentStateAvailable");
if (true) break;

case 29:
this.state = 34;
// The same daily staleness test as in _getweather, so the location update starts only when the
// stored file is missing or dated on another day.
if (File.Exists(File.getDirInternal(),"weather.txt")==false || DateTime.Date(File.LastModified(File.getDirInternal(),"weather.txt")).equals(DateTime.Date(DateTime.getNow()))==false) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
starter._updateweather();
 if (true) break;

case 34:
this.state = -1;
 if (true) break;
}
}
}
}
public static String  _service_destroy() throws Exception{
_phoneevents.StopListening();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
// Clears main's keep-alive flag when the app's task is removed.
main._keepalive = false;
return "";
}
public static String  _setthemecolors(String _theme) throws Exception{
// Theme names other than light, dark and auto match no case and change nothing.
switch (BA.switchObjectToInt(_theme,"light","dark","auto")) {
case 0: {
_lightbackground = Colors.RGB((int) (254),(int) (254),(int) (254));
_lightsurface = Colors.RGB((int) (235),(int) (236),(int) (236));
// The accent changes only if a themecolor is saved; otherwise the previous accent stays.
if (_basicsettings.ContainsKey((Object)("themecolor"))) { 
_accentcolor = _colorfromname(BA.ObjectToString(_basicsettings.Get((Object)("themecolor"))));
 };
_textcolor = Colors.RGB((int) (56),(int) (72),(int) (80));
_isdarktheme = false;
 break; }
case 1: {
_lightbackground = Colors.RGB((int) (56),(int) (72),(int) (80));
_lightsurface = Colors.RGB((int) (38),(int) (50),(int) (56));
if (_basicsettings.ContainsKey((Object)("themecolor"))) { 
_accentcolor = _colorfromname(BA.ObjectToString(_basicsettings.Get((Object)("themecolor"))));
 };
_textcolor = Colors.RGB((int) (254),(int) (254),(int) (254));
_isdarktheme = true;
 break; }
case 2: {
// "auto" resolves to a concrete mode and recurses once with "light" or "dark", neither of which
// recurses further.
if ((_getcurrentthememode()).equals("light")) { 
_setthemecolors("light");
 }else if((_getcurrentthememode()).equals("dark")) { 
_setthemecolors("dark");
 }else {
// no system preference: light during the day, dark otherwise
if (DateTime.GetHour(DateTime.getNow())>6 && DateTime.GetHour(DateTime.getNow())<19) { 
// Hours 7 through 18 give light; 6 and 19 give dark.
_setthemecolors("light");
 }else {
_setthemecolors("dark");
 };
 };
 break; }
}
;
return "";
}
public int CheckCurentMode()
{
	// Returns the app-wide default night mode held by AppCompatDelegate, logging it first.
	int n = AppCompatDelegate.getDefaultNightMode() ;
	BA.Log("Current System night mode settings value " + n) ;
	return n;
}
public static void  _uploademailtortbd(FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
// Starts the upload; the user argument is later replaced by the one delivered with the token
// event.
ResumableSub_uploadEmailToRTBD rsub = new ResumableSub_uploadEmailToRTBD(null,_user);
rsub.resume(processBA, null);
}
public static class ResumableSub_uploadEmailToRTBD extends BA.ResumableSub {
public ResumableSub_uploadEmailToRTBD(starter parent,FirebaseAuthWrapper.FirebaseUserWrapper _user) {
this.parent = parent;
this._user = _user;
}
starter parent;
FirebaseAuthWrapper.FirebaseUserWrapper _user;
boolean _success = false;
String _tokenid = "";
Map _mapuserdata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Requests a token for the currently signed-in user without forcing a refresh, then waits for
// auth_tokenavailable.
parent._authwrapper.GetUserTokenId(processBA,parent._authwrapper.getCurrentUser(),false);
Common.WaitFor("auth_tokenavailable", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_user = (FirebaseAuthWrapper.FirebaseUserWrapper) result[0];
_success = (Boolean) result[1];
_tokenid = (String) result[2];
if (true) break;

case 1:
this.state = 4;
// On failure nothing is stored or written.
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._usertokenid = _tokenid;
// The project id is replaced with a fixed string, and a new database helper is created against
// that URL before writing.
parent._projectid = "your-firebase-project-id";
parent._fibadbhelper = new fibadbhelp();
parent._fibadbhelper._initialize(processBA,starter.getObject(),"https://"+Common.SmartStringFormatter("",(Object)(parent._projectid))+".firebaseio.com/","");
_mapuserdata = new Map();
_mapuserdata.Initialize();
_mapuserdata.Put((Object)("name"),(Object)(_user.getDisplayName()));
_mapuserdata.Put((Object)("email"),(Object)(_user.getEmail()));
// Writes the user's display name and email under the "user data" path, tagged "user data".
parent._fibadbhelper._writedata("user data",_mapuserdata,"user data");
 if (true) break;

case 4:
this.state = -1;
 if (true) break;
}
}
}
}
/**
 * Receives broadcasts and starts this service, carrying the received intent along.
 */
public static class starter_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (starter) OnReceive **");
        Intent serviceIntent = new Intent(context, starter.class);
        if (intent != null) {
            // The received intent travels as an extra named "b4a_internal_intent"; a null intent
            // starts the service without it.
            serviceIntent.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, true, BA.class);
    }
}
}
