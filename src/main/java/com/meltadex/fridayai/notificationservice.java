/*
 * Runs as a notification-listener service that turns posted notifications and phone state changes
 * into spoken announcements. onCreate builds the shared static BA context once per process and
 * raises service_create, which wires the listener, both speech engines, the phone-state events and
 * the foreground notification. Each posted notification passes through
 * ResumableSub_Listener_NotificationPosted, which filters it by the per-app settings file and the
 * ringer mode, turns it into a short phrase in the shared _pendingalerts list, waits, and then
 * either announces the batch through _announcependingalerts or sets a temporary mute. All speech
 * goes through _speakitout, which picks online translation, the cloud voice or the local engine;
 * translated text returns in _jobdone. State lives in static fields shared by every handler, and
 * the settings maps held by starter are read and written here too.
 */
package com.meltadex.fridayai;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.contactsutils;
import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Extends the notification-listener wrapper so the system can bind to it, while the logic runs in
 * static methods over static fields; mostCurrent points to the live instance for the few places
 * that need its ServiceHelper.
 */
public class notificationservice extends anywheresoftware.b4a.objects.NotificationListenerWrapper {
	/**
	 * Set in onCreate and cleared in onDestroy; _service_create and SpeakItOut reach the
	 * instance's ServiceHelper through it, so they rely on a live service.
	 */
	static notificationservice mostCurrent;
	/**
	 * Per-process context created only by the first onCreate, so it outlives a destroyed instance
	 * and is reused by the next one; every event of this class is raised through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class itself, passed as the event target when the cloud voice, the foreground
     * notification and the HTTP job are initialized.
     */
    public static Class<?> getObject() {
		return notificationservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the context, loads main's process globals
        // and registers the subs; later creations skip all of this.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.notificationservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looked up by name from the package name at runtime; any failure, such as a
                // missing method, is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so raiseEvent can find subs such as service_create by
            // name, as handleStart does through htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh helper per instance, since AutomaticForegroundNotification and
        // StopAutomaticForeground act on it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.notificationservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper can't start yet, service_create isn't raised here; the deferred
        // runnable in onStartCommand raises it before the start handling.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notificationservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback, forwarded with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start it runs handleStart itself; otherwise service_create and
    	// handleStart are queued through addWaitForLayout in that order, and the wait is removed
    	// afterwards.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
        	ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
        		public void run() {
        			processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notificationservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
        		}
        	});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: after the system kills the service it isn't recreated until something starts
        // it again.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (notificationservice) Start **");
    	// service_start is looked up by name; if it declares a parameter the start intent is
    	// wrapped for it, otherwise it is raised with none, and a missing sub raises nothing.
    	Method startEvent = processBA.htSubs.get("service_start"); 
    	if (startEvent != null) {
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
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so the
        // handler still sees the service; processBA itself is kept for a later creation.
        super.onDestroy();
		BA.LogInfo("** Service (notificationservice) Destroy **");
    		processBA.raiseEvent(null, "service_destroy");
            processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
public Common __c = null;
public static anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener _listener = null;
public static TTS _tts = null;
public static cloudtts _ctts = null;
// Alerts collected until they are announced
public static List _pendingalerts = null;
public static PhoneEvents _pe = null;
public static Phone.PhoneId _phoneid = null;
/**
 * Set to the current ticks on RINGING and on an OFFHOOK that didn't follow RINGING.
 */
public static long _callringstart = 0L;
/**
 * Zeroed after a missed call, otherwise set to the ticks when a call went IDLE.
 */
public static long _callendtime = 0L;
/**
 * Set true on RINGING and false on an OFFHOOK that didn't follow RINGING.
 */
public static boolean _callactive = false;
/**
 * Last phone state handled; _pe_phonestatechanged ignores a repeat of it, and OFFHOOK here keeps
 * _announcependingalerts silent.
 */
public static String _lastphonestate = "";
public dateutils _du = null;
public main _main = null;
public starter _starter = null;
public hot_word _hot_word = null;
public assist _assist = null;
public hotwordsettings _hotwordsettings = null;
public firebasemessaging _firebasemessaging = null;
public tutorial _tutorial = null;
public vr_widget _vr_widget = null;
public notif_manager _notif_manager = null;
public httputils2service _httputils2service = null;

/**
 * Relies on the objects built in _process_globals; each Initialize gets a prefix that matches the
 * handler names in this class, such as "listener" for _listener_notificationposted and "tts" for
 * _tts_ready.
 */
public static String  _service_create() throws Exception{
_listener.Initialize(processBA,"listener");
_pendingalerts.Initialize();
_tts.Initialize(processBA,"tts");
_ctts._initialize(processBA,notificationservice.getObject(),"ctts",main._api_key);
// Starting from IDLE means a first IDLE broadcast is ignored as a repeat.
_lastphonestate = "IDLE";
_pe.InitializeWithPhoneState(processBA,"pe",_phoneid);
NotificationWrapper notif = new NotificationWrapper();
// Ongoing and without sound or vibration, so it can't be swiped away and stays quiet while the
// service is in the foreground.
notif.Initialize2(1);
notif.setOnGoingEvent(Common.True);
notif.setSound(Common.False);
notif.setVibrate(Common.False);
notif.setIcon("notif_friday");
notif.SetInfoNew(processBA,BA.ObjectToCharSequence("Friday"),BA.ObjectToCharSequence("Friday is syncing Notifications"),notificationservice.getObject());
// ServiceHelper shows this notification when it moves the service to the foreground; onCreate sets
// mostCurrent before raising this sub, so the reference is valid here.
mostCurrent._service.AutomaticForegroundNotification = (Notification)(notif.getObject());
return "";
}
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+BA.ObjectToString(_error)),Common.True);
if (true) return Common.True;
return false;
}
/**
 * Each notification gets its own resumable sub, so the waits inside don't block other events and
 * several subs can wait at once while sharing _pendingalerts.
 */
public static void  _listener_notificationposted(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
ResumableSub_Listener_NotificationPosted rsub = new ResumableSub_Listener_NotificationPosted(null,_sbn);
rsub.resume(processBA, null);
}
/**
 * Step machine for one notification: each case is one step, break re-enters the switch at the new
 * state, and a return right after Common.Sleep suspends until the wait ends and resume continues
 * at the saved state. catchState names the step that handles an exception; 0 means the exception
 * is rethrown.
 */
public static class ResumableSub_Listener_NotificationPosted extends BA.ResumableSub {
public ResumableSub_Listener_NotificationPosted(notificationservice parent,anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) {
this.parent = parent;
this._sbn = _sbn;
}
notificationservice parent;
anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn;
PackageManagerWrapper _pm = null;
Map _mapdata = null;
Map _mapnotifinfo = null;
int _i = 0;
String _s = "";
String _strnotification = "";
long _ticks = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 154;
// An uninitialized wrapper jumps straight to the final step and does nothing.
if (_sbn.IsInitialized()==Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_pm = new PackageManagerWrapper();
 if (true) break;

case 4:
// errors from here on are handled in state 152
this.state = 153;
this.catchState = 152;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 152;
_mapdata = new Map();
if (true) break;

case 7:
this.state = 12;
// Map from package name to a flag; without the file it stays empty, so no app passes the check
// below.
if (File.Exists(File.getDirInternal(),"notification speaker settings.txt")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_mapdata = File.ReadMap(File.getDirInternal(),"notification speaker settings.txt");
 if (true) break;

case 11:
this.state = 12;
_mapdata.Initialize();
 if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
// only speak for apps enabled in the speaker settings
this.state = 150;
// The flag counts as on when it is integer 1 or string "1"; a package missing from the map skips
// to state 150 with nothing queued.
if (_mapdata.ContainsKey(_sbn.getPackageName()) && ((_mapdata.Get((Object)(_sbn.getPackageName())).equals((Object)(1))) || (_mapdata.Get((Object)(_sbn.getPackageName())).equals((Object)("1"))))) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 149;
// In silent or vibrate mode nothing is queued or spoken.
if (Phone.GetRingerMode()==android.media.AudioManager.RINGER_MODE_NORMAL) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_mapnotifinfo = new Map();
_mapnotifinfo = _getnotificationextras(_sbn);
if (true) break;

case 18:
this.state = 23;
// A notification whose title equals one fixed web-session label ends the sub here, before anything
// is queued or the mute is checked.
if (((Object)("WhatsApp Web")).equals(_mapnotifinfo.Get((Object)("android.title")))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
if (true) return ;
 if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 103;
// The branch is chosen by the app label, not the package name; three messaging labels with a "+"
// in the ticker text are tested first, ahead of their own label branch further down.
if (_sbn.getTickerText().contains("+") && (((_pm.GetApplicationLabel(_sbn.getPackageName())).equals((Object)("WhatsApp"))) || ((_pm.GetApplicationLabel(_sbn.getPackageName())).equals((Object)("hike"))) || ((_pm.GetApplicationLabel(_sbn.getPackageName())).equals((Object)("Truecaller"))))) { 
this.state = 26;
}else if(_pm.GetApplicationLabel(_sbn.getPackageName()).equals((Object)("WhatsApp"))) { 
this.state = 34;
}else if(_pm.GetApplicationLabel(_sbn.getPackageName()).equals((Object)("Instagram"))) { 
this.state = 42;
}else if(_pm.GetApplicationLabel(_sbn.getPackageName()).equals((Object)("Gmail"))) { 
this.state = 48;
}else if(_pm.GetApplicationLabel(_sbn.getPackageName()).equals((Object)("Outlook"))) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 26:
this.state = 27;
_i = _sbn.getTickerText().indexOf("+");
 if (true) break;

case 27:
this.state = 32;
// The branch guarantees a "+", so _i is never -1 here; a "+" at index 0 takes neither branch and
// queues nothing.
if (_i>0) { 
this.state = 29;
}else if(_i==-1 && _sbn.getTickerText().equals((Object)("WhatsApp")) == false) { 
this.state = 31;
}if (true) break;

case 29:
// replace the phone number with " someone "
this.state = 32;
// E.g. ticker "Msg: +123456789012345" (21 characters, "+" at 5) gives min(20, 21) = 20, removes
// "+12345678901234" and queues "Msg:  someone 5"; replace also removes any other copy of that
// substring.
_pendingalerts.Add((Object)(_sbn.getTickerText().replace(_sbn.getTickerText().substring(_i,Math.min(_i+15,_sbn.getTickerText().length()))," someone ")));
 if (true) break;

case 31:
this.state = 32;
_pendingalerts.Add((Object)(_sbn.getTickerText()));
 if (true) break;

case 32:
this.state = 103;
 if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
// The text counts only when present and not equal to the label that chose this branch; otherwise
// the ticker text is queued.
if (_mapnotifinfo.ContainsKey((Object)("android.text")) && _mapnotifinfo.Get((Object)("android.text"))!= null && _mapnotifinfo.Get((Object)("android.text")).equals((Object)("WhatsApp")) == false) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_pendingalerts.Add((Object)(BA.ObjectToString(_mapnotifinfo.Get((Object)("android.title")))+", "+BA.ObjectToString(_mapnotifinfo.Get((Object)("android.text")))));
 if (true) break;

case 39:
this.state = 40;
_pendingalerts.Add((Object)(_sbn.getTickerText()));
 if (true) break;

case 40:
this.state = 103;
 if (true) break;

case 42:
this.state = 43;
_s = _sbn.getTickerText();
if (true) break;

case 43:
// strip all underscores
this.state = 46;
// States 43 and 45 loop, but one replace removes every underscore, so the loop passes at most once
// before state 46 queues the text.
if (_s.contains("_")) {
this.state = 45;
}
if (true) break;

case 45:
this.state = 43;
_s = _s.replace("_","");
 if (true) break;

case 46:
this.state = 103;
_pendingalerts.Add((Object)(_s));
 if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 56;
// For this mail label, text that is missing, null or the string "null" falls back to the ticker
// text, and an empty ticker to a phrase with starter._username.
if (_mapnotifinfo.ContainsKey((Object)("android.text")) && _mapnotifinfo.Get((Object)("android.text"))!= null && _mapnotifinfo.Get((Object)("android.text")).equals((Object)("null")) == false) { 
this.state = 51;
}else if(_sbn.getTickerText().length()>0) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 51:
this.state = 56;
_pendingalerts.Add(_mapnotifinfo.Get((Object)("android.text")));
 if (true) break;

case 53:
this.state = 56;
_pendingalerts.Add((Object)("Email from"+_sbn.getTickerText()));
 if (true) break;

case 55:
this.state = 56;
_pendingalerts.Add((Object)(starter._username+", new email"));
 if (true) break;

case 56:
this.state = 103;
 if (true) break;

case 58:
this.state = 103;
// Every notification with this label is queued as the same fixed phrase, whatever it says.
_pendingalerts.Add((Object)("Mail received"));
 if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 102;
// _getnotificationextras returns an empty map below SDK 19, and then only the ticker text is used.
if (_mapnotifinfo.getSize()>0) { 
this.state = 63;
}else {
this.state = 95;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 93;
// bigText wins over text; when neither has a value this step queues nothing.
if (_mapnotifinfo.ContainsKey((Object)("android.bigText")) && _mapnotifinfo.Get((Object)("android.bigText"))!= null) { 
this.state = 66;
}else if(_mapnotifinfo.ContainsKey((Object)("android.text")) && _mapnotifinfo.Get((Object)("android.text"))!= null) { 
this.state = 80;
}if (true) break;

case 66:
this.state = 67;
_strnotification = BA.ObjectToString(_mapnotifinfo.Get((Object)("android.bigText")));
 if (true) break;

case 67:
// long texts are announced by the app name only
this.state = 78;
// E.g. a 40-character text with title "Ann" is queued as "Ann says " plus the text; an empty text
// or one of 56 characters queues only the app label.
if (_strnotification.equals("") == false && _strnotification.length()<=55) { 
this.state = 69;
}else {
this.state = 77;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 75;
if (_mapnotifinfo.ContainsKey((Object)("android.title")) && _mapnotifinfo.Get((Object)("android.title"))!= null) { 
this.state = 72;
}else {
this.state = 74;
}if (true) break;

case 72:
this.state = 75;
_pendingalerts.Add((Object)(BA.ObjectToString(_mapnotifinfo.Get((Object)("android.title")))+" says "+_strnotification));
 if (true) break;

case 74:
this.state = 75;
_pendingalerts.Add((Object)(_strnotification));
 if (true) break;

case 75:
this.state = 78;
 if (true) break;

case 77:
this.state = 78;
_pendingalerts.Add((Object)(_pm.GetApplicationLabel(_sbn.getPackageName())));
 if (true) break;

case 78:
this.state = 93;
 if (true) break;

case 80:
this.state = 81;
// The plain text follows the same 55-character and title rules as bigText above.
_strnotification = BA.ObjectToString(_mapnotifinfo.Get((Object)("android.text")));
 if (true) break;

case 81:
this.state = 92;
if (_strnotification.equals("") == false && _strnotification.length()<=55) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
if (_mapnotifinfo.ContainsKey((Object)("android.title")) && _mapnotifinfo.Get((Object)("android.title"))!= null) { 
this.state = 86;
}else {
this.state = 88;
}if (true) break;

case 86:
this.state = 89;
_pendingalerts.Add((Object)(BA.ObjectToString(_mapnotifinfo.Get((Object)("android.title")))+" says "+_strnotification));
 if (true) break;

case 88:
this.state = 89;
_pendingalerts.Add((Object)(_strnotification));
 if (true) break;

case 89:
this.state = 92;
 if (true) break;

case 91:
this.state = 92;
_pendingalerts.Add((Object)(_pm.GetApplicationLabel(_sbn.getPackageName())));
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 102;
 if (true) break;

case 95:
this.state = 96;
if (true) break;

case 96:
this.state = 101;
// A ticker of 1 to 55 characters is queued as is; an empty or longer one becomes a phrase naming
// the app label.
if (_sbn.getTickerText().equals("")==Common.False && _sbn.getTickerText().length()<=55) { 
this.state = 98;
}else {
this.state = 100;
}if (true) break;

case 98:
this.state = 101;
_pendingalerts.Add((Object)(_sbn.getTickerText()));
 if (true) break;

case 100:
this.state = 101;
_pendingalerts.Add((Object)("Notification from "+_pm.GetApplicationLabel(_sbn.getPackageName())));
 if (true) break;

case 101:
this.state = 102;
 if (true) break;

case 102:
this.state = 103;
 if (true) break;

case 103:
// errors of the mute check are handled in state 113
this.state = 114;
this.catchState = 113;
this.state = 105;
if (true) break;

case 105:
this.state = 106;
this.catchState = 113;
if (true) break;

case 106:
// drop an expired temporary mute; while it is still active, stop and keep no alerts
this.state = 111;
// The mute value is a tick count; once it lies in the past it is removed from the map in memory
// only, without writing the file, and processing goes on.
if (starter._basicsettings.ContainsKey((Object)("temporary mute")) && BA.ObjectToNumber(starter._basicsettings.Get((Object)("temporary mute")))<DateTime.getNow()) { 
this.state = 108;
}else if(starter._basicsettings.ContainsKey((Object)("temporary mute"))) { 
this.state = 110;
}if (true) break;

case 108:
this.state = 111;
starter._basicsettings.Remove((Object)("temporary mute"));
 if (true) break;

case 110:
this.state = 111;
_pendingalerts.Clear();
return;

case 111:
this.state = 114;
 if (true) break;

case 113:
this.state = 114;
this.catchState = 152;
// Any exception in the mute check is only logged, and the sub still goes on to the wait.
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 114:
this.state = 115;
this.catchState = 152;
// Two seconds let notifications arriving close together gather in _pendingalerts before the count
// is checked; the sub resumes at state 155.
Common.Sleep(processBA,this,(int) (2000));
this.state = 155;
return;
case 155:
this.state = 115;
if (true) break;

case 115:
this.state = 148;
// Waits are staggered: more than 2 queued waits another second, then more than 3 waits again, and
// more than 4 mutes; at each level a smaller count is announced at once.
if (_pendingalerts.getSize()>2) { 
this.state = 117;
}else {
this.state = 147;
}if (true) break;

case 117:
this.state = 118;
Common.Sleep(processBA,this,(int) (1000));
this.state = 156;
return;
case 156:
this.state = 118;
if (true) break;

case 118:
this.state = 145;
if (_pendingalerts.getSize()>3) { 
this.state = 120;
}else {
this.state = 144;
}if (true) break;

case 120:
this.state = 121;
Common.Sleep(processBA,this,(int) (1000));
this.state = 157;
return;
case 157:
this.state = 121;
if (true) break;

case 121:
this.state = 142;
if (_pendingalerts.getSize()>4) { 
this.state = 123;
}else {
this.state = 141;
}if (true) break;

case 123:
this.state = 124;
// Rnd(0, 5) gives 0 to 4, and 0 matches no case, so then the mute is set without a spoken notice.
_i = Common.Rnd((int) (0),(int) (5));
if (true) break;

case 124:
this.state = 133;
if (_i==1) { 
this.state = 126;
}else if(_i==2) { 
this.state = 128;
}else if(_i==3) { 
this.state = 130;
}else if(_i==4) { 
this.state = 132;
}if (true) break;

case 126:
this.state = 133;
_speakitout("Because you have many notifications, I will mute for 15 minutes.",Common.True);
 if (true) break;

case 128:
this.state = 133;
_speakitout("Going on mute for 15 minutes.",Common.True);
 if (true) break;

case 130:
this.state = 133;
_speakitout("I will not speak for 15 minutes.",Common.True);
 if (true) break;

case 132:
this.state = 133;
_speakitout("Muting for 15 minutes.",Common.True);
 if (true) break;

case 133:
this.state = 134;
// The queued alerts are dropped without being announced.
_pendingalerts.Clear();
_ticks = 0L;
if (true) break;

case 134:
// mute until 15 minutes from now
this.state = 139;
// E.g. at 10:50:30 the minute is 45 or more, so the mute ends at 11:05:30; at 10:20:30 it ends at
// 10:35:30.
if (DateTime.GetMinute(DateTime.getNow())>=45) { 
this.state = 136;
}else if(DateTime.GetMinute(DateTime.getNow())<45) { 
this.state = 138;
}if (true) break;

case 136:
this.state = 139;
_ticks = dateutils._setdateandtime(processBA,DateTime.GetYear(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetDayOfMonth(DateTime.getNow()),(int) (DateTime.GetHour(DateTime.getNow())+1),DateTime.GetMinute(DateTime.getNow())-45,DateTime.GetSecond(DateTime.getNow()));
 if (true) break;

case 138:
this.state = 139;
_ticks = dateutils._setdateandtime(processBA,DateTime.GetYear(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetDayOfMonth(DateTime.getNow()),DateTime.GetHour(DateTime.getNow()),DateTime.GetMinute(DateTime.getNow())+15,DateTime.GetSecond(DateTime.getNow()));
 if (true) break;

case 139:
this.state = 142;
// Stored in ticks and written to the basic settings file, so the check in state 106 of later
// notifications sees it; the sub then ends.
starter._basicsettings.Put((Object)("temporary mute"),(Object)(_ticks));
File.WriteMap(File.getDirInternal(),"basic settings.txt",starter._basicsettings);
if (true) return ;
 if (true) break;

case 141:
this.state = 142;
// Announces whatever is queued now, which may include alerts that other subs added during the
// waits.
_announcependingalerts();
 if (true) break;

case 142:
this.state = 145;
 if (true) break;

case 144:
this.state = 145;
_announcependingalerts();
 if (true) break;

case 145:
this.state = 148;
 if (true) break;

case 147:
this.state = 148;
_announcependingalerts();
 if (true) break;

case 148:
this.state = 149;
 if (true) break;

case 149:
this.state = 150;
 if (true) break;

case 150:
this.state = 153;
 if (true) break;

// An error in the filtering steps is logged and ends this sub; alerts already queued stay in
// _pendingalerts for a later announcement.
case 152:
this.state = 153;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 153:
this.state = 154;
this.catchState = 0;
 if (true) break;

case 154:
this.state = -1;
 if (true) break;
}
        } catch (Exception e) {
            // With no catch step the exception leaves resume; otherwise the machine jumps to that
            // step and keeps the exception for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Speaks call events only when the "Incoming Call Speaker" flag is 1 or "1" and the ringer is
 * normal; the previous state in _lastphonestate tells a missed call from an ended one.
 */
public static String  _pe_phonestatechanged(String _state,String _incomingnumber,IntentWrapper _intent) throws Exception{
if ((_state).equals(_lastphonestate)) { 
if (true) return "";};
Map _map = new Map();
if (File.Exists(File.getDirInternal(),"notification speaker settings.txt")) { 
_map = File.ReadMap(File.getDirInternal(),"notification speaker settings.txt");
 }else {
_map.Initialize();
 };
// calls are only announced in the normal ringer mode
if (Phone.GetRingerMode()==android.media.AudioManager.RINGER_MODE_NORMAL) { 
// RINGING, OFFHOOK and IDLE map to 0, 1 and 2; any other state matches no case but is still stored
// below.
switch (BA.switchObjectToInt(_state,"RINGING","OFFHOOK","IDLE")) {
case 0: {
_callactive = Common.True;
_callringstart = DateTime.getNow();
if (_map.ContainsKey((Object)("Incoming Call Speaker")) && ((_map.Get((Object)("Incoming Call Speaker")).equals((Object)(1))) || (_map.Get((Object)("Incoming Call Speaker")).equals((Object)("1"))))) { 
// The name is checked against the string "null" as well as Java null, covering the no-match value
// built in _getcontactname.
if (_getcontactname(_incomingnumber)!= null && _getcontactname(_incomingnumber).equals("null")==Common.False) { 
_speakitout("Incoming call from "+_getcontactname(_incomingnumber),Common.True);
 }else {
_speakitout("Incoming call",Common.True);
 };
 };
 break; }
case 1: {
// OFFHOOK right after RINGING is an answered call and says nothing; from any other state it speaks
// "Call Started" and clears _callactive.
if ((_lastphonestate).equals("RINGING") == false) { 
_callactive = Common.False;
_callringstart = DateTime.getNow();
if (_map.ContainsKey((Object)("Incoming Call Speaker")) && ((_map.Get((Object)("Incoming Call Speaker")).equals((Object)(1))) || (_map.Get((Object)("Incoming Call Speaker")).equals((Object)("1"))))) { 
_speakitout("Call Started",Common.True);
 };
 };
 break; }
case 2: {
// IDLE right after RINGING counts as a missed call and zeroes _callendtime; from any other state
// the end time is recorded and "Call ended" is spoken.
if ((_lastphonestate).equals("RINGING")) { 
_callendtime = (long) (0);
if (_map.ContainsKey((Object)("Incoming Call Speaker")) && ((_map.Get((Object)("Incoming Call Speaker")).equals((Object)(1))) || (_map.Get((Object)("Incoming Call Speaker")).equals((Object)("1"))))) { 
if (_getcontactname(_incomingnumber)!= null && _getcontactname(_incomingnumber).equals("null")==Common.False) { 
_speakitout("Missed call from "+_getcontactname(_incomingnumber),Common.True);
 }else {
_speakitout("Missed call",Common.True);
 };
 };
 }else {
if (_callactive==Common.True) { 
_callendtime = DateTime.getNow();
if (_map.ContainsKey((Object)("Incoming Call Speaker")) && ((_map.Get((Object)("Incoming Call Speaker")).equals((Object)(1))) || (_map.Get((Object)("Incoming Call Speaker")).equals((Object)("1"))))) { 
_speakitout("Call ended",Common.True);
 };
 }else {
_callendtime = DateTime.getNow();
if (_map.ContainsKey((Object)("Incoming Call Speaker")) && ((_map.Get((Object)("Incoming Call Speaker")).equals((Object)(1))) || (_map.Get((Object)("Incoming Call Speaker")).equals((Object)("1"))))) { 
_speakitout("Call ended",Common.True);
 };
 };
 };
 break; }
}
;
// Updated only inside the normal-ringer branch, so changes seen in silent or vibrate mode leave
// the previous value in place.
_lastphonestate = _state;
 };
return "";
}
/**
 * Builds the shared objects and resets call tracking; _service_create initializes these objects,
 * so this sub has to run first.
 */
public static String  _process_globals() throws Exception{
_listener = new anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener();
_tts = new TTS();
_ctts = new cloudtts();
_pendingalerts = new List();
_pe = new PhoneEvents();
_phoneid = new Phone.PhoneId();
_callringstart = (long) (0);
_callendtime = (long) (0);
_callactive = Common.False;
_lastphonestate = BA.__b(new byte[]{}, 352801);
return "";
}
/**
 * Looks up contacts matching the number and returns a display name; an empty or null number, or no
 * match, returns BA.ObjectToString(Common.Null).
 */
public static String  _getcontactname(String _number) throws Exception{
String _name = "";
if (_number!= null && (_number).equals("") == false) { 
contactsutils _cu = new contactsutils();
_cu._initialize(processBA);
_name = BA.ObjectToString(Common.Null);
BA.IterableList _c = _cu._findcontactsbyphone(_number,Common.True,Common.True);
final int groupLen = _c.getSize();
// the last matching contact wins
for (int index = 0; index < groupLen;index++){
_name = ((contactsutils._cucontact)(_c.Get(index))).DisplayName;
 }
 }else {
_name = BA.ObjectToString(Common.Null);
 };
if (true) return _name;
return "";
}
/**
 * Copies five standard text keys from the notification's extras Bundle, read through reflection,
 * into a map; below SDK 19 the map stays empty. A key missing from the bundle is stored with
 * whatever get returns, so callers test the value for null as well as ContainsKey.
 */
public static Map  _getnotificationextras(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
Map _m = new Map();
_m.Initialize();
if (Phone.getSdkVersion()>=19) { 
JavaObject _notification = new JavaObject();
_notification.setObject(_sbn.getNotification().getObject());
JavaObject _extras = new JavaObject();
_extras.setObject(_notification.GetField("extras"));
Common.LogImpl("","Title = "+BA.ObjectToString(_extras.RunMethod("get",new Object[]{"android.title"})),Colors.Gray);
List _keys = new List();
_keys.Initialize();
_keys.AddAll(Common.ArrayToList(new String[]{"android.title","android.text","android.subText","android.bigText","android.infoText"}));
final int limit = _keys.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
Common.LogImpl(""," "+Common.SmartStringFormatter("",_keys.Get(_i))+" = "+Common.SmartStringFormatter("",_extras.RunMethod("get",new Object[]{_keys.Get(_i)}))+" ",Colors.Gray);
_m.Put(_keys.Get(_i),_extras.RunMethod("get",new Object[]{_keys.Get(_i)}));
 }
 };
if (true) return _m;
return null;
}
/**
 * Stops the phone-state events when the service goes away.
 */
public static String  _service_destroy() throws Exception{
_pe.StopListening();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Runs SpeakItOut as a resumable sub, so its wait for the local engine doesn't block the caller,
 * which continues once the sub reaches its first wait or ends.
 */
public static void  _speakitout(String _say,boolean _clearqueue) throws Exception{
ResumableSub_SpeakItOut rsub = new ResumableSub_SpeakItOut(null,_say,_clearqueue);
rsub.resume(processBA, null);
}
/**
 * Step machine that picks one speech path per call; every path, including the error step, ends in
 * state 30, which stops the service's automatic foreground state.
 */
public static class ResumableSub_SpeakItOut extends BA.ResumableSub {
public ResumableSub_SpeakItOut(notificationservice parent,String _say,boolean _clearqueue) {
this.parent = parent;
this._say = _say;
this._clearqueue = _clearqueue;
}
notificationservice parent;
String _say;
boolean _clearqueue;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// errors are handled in state 29
this.state = 30;
this.catchState = 29;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 29;
if (true) break;

case 4:
// a set language is translated online first, the result is spoken in JobDone
this.state = 27;
// Without a connection the untranslated text is spoken on the paths below, even when a language is
// set.
if (starter._basicsettings.Get((Object)("language"))!= null && starter._basicsettings.Get((Object)("language")).equals("")==Common.False && _isconnected()) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 27;
_translate(BA.ObjectToString(starter._basicsettings.Get((Object)("language"))),_say);
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 14;
// E.g. "Ann (work) says hi" becomes "Ann  says hi": everything from the first "(" to the last ")"
// is removed.
if (_say.contains("(") && _say.contains(")")) {
this.state = 11;
}if (true) break;

case 11:
// drop the text in brackets
this.state = 14;
_say = _say.substring((int) (0),_say.indexOf("("))+_say.substring((int) (_say.lastIndexOf(")")+1));
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
// use the cloud voice when a primary voice is registered
this.state = 26;
// Any of three settings sets selects the cloud voice: registeredprimaryvoice "1" while online,
// registeredprimaryvoice integer 1 with primaryvoice "1", or primaryvoice integer 1 with a name
// and gender that are set and not "null".
if (_isconnected() && starter._basicsettings.ContainsKey((Object)("registeredprimaryvoice")) && starter._basicsettings.Get((Object)("registeredprimaryvoice")).equals("1")) { 
this.state = 17;
}else if(((Object)1).equals(starter._basicsettings.Get((Object)("registeredprimaryvoice"))) && starter._basicsettings.ContainsKey((Object)("primaryvoice")) && starter._basicsettings.Get((Object)("primaryvoice")).equals("1")) { 
this.state = 17;
}else if(((Object)1).equals(starter._basicsettings.Get((Object)("primaryvoice"))) && starter._basicsettings.ContainsKey((Object)("primaryvoicename")) && starter._basicsettings.Get((Object)("primaryvoicename"))!= null && starter._basicsettings.Get((Object)("primaryvoicename")).equals("null")==Common.False && starter._basicsettings.ContainsKey((Object)("primaryvoicegender")) && starter._basicsettings.Get((Object)("primaryvoicegender"))!= null && starter._basicsettings.Get((Object)("primaryvoicegender")).equals("null")==Common.False) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 26;
// Failures of the cloud voice come back in _ctts_onerror, which replays its last text on the local
// engine.
_ctts._setvoice(BA.ObjectToString(starter._basicsettings.Get((Object)("primaryvoicename"))),BA.ObjectToString(starter._basicsettings.Get((Object)("primaryvoicegender"))));
_ctts._speak(_say);
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
// If the local engine isn't ready, the sub waits one second once and then speaks anyway.
if (_tts.IsInitialized()==Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
Common.Sleep(processBA,this,(int) (1000));
this.state = 31;
return;
case 31:
this.state = 25;
if (true) break;

case 25:
this.state = 26;
// A true _clearqueue drops whatever the local engine is still saying.
_tts.Speak(_say,_clearqueue);
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 30;
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
Common.LogImpl("","SpeakOut: "+BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
// Runs after every phrase, spoken or failed, so the service leaves the automatic foreground state
// each time.
mostCurrent._service.StopAutomaticForeground();
 if (true) break;
}
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Reloads basic settings from file first, so options saved by other code are seen, then speaks one
 * phrase summing up the queue and clears it afterwards.
 */
public static String  _announcependingalerts() throws Exception{
int _i = 0;
if (File.Exists(File.getDirInternal(),"basic settings.txt")) { 
starter._basicsettings = File.ReadMap(File.getDirInternal(),"basic settings.txt");
 };
// drop the alerts while the screen is on, if so configured
if (_isscreenon() && (starter._basicsettings.ContainsKey((Object)("chknotifscreen")) && (starter._basicsettings.Get((Object)("chknotifscreen")).equals("1") || starter._basicsettings.Get((Object)("chknotifscreen")).equals((Object)(1))))) { 
_pendingalerts.Clear();
 };
// While the last phone state is OFFHOOK nothing is spoken, but the queue is still cleared below.
if ((_lastphonestate).equals("OFFHOOK")==Common.False) { 
if (_pendingalerts.getSize()==1) { 
_speakitout(BA.ObjectToString(_pendingalerts.Get((int) (0))),Common.True);
 }else if(_pendingalerts.getSize()==2) { 
// Two equal alerts are spoken once; two different ones are joined with " and ".
if ((_pendingalerts.Get((int) (0))).equals(_pendingalerts.Get((int) (1)))) { 
_speakitout(BA.ObjectToString(_pendingalerts.Get((int) (0))),Common.True);
 }else {
_speakitout(BA.ObjectToString(_pendingalerts.Get((int) (0)))+" and "+BA.ObjectToString(_pendingalerts.Get((int) (1))),Common.True);
 };
 }else if(_pendingalerts.getSize()>5) { 
_speakitout(BA.NumberToString(_pendingalerts.getSize()-1)+" new alerts",Common.True);
 }else if(_pendingalerts.getSize()>2) { 
// Three to five alerts get one of seven phrasings at random; Rnd(1, 8) gives 1 to 7, so every draw
// matches a case.
_i = Common.Rnd((int) (1),(int) (8));
if (_i==1) { 
_speakitout(starter._username+", you have some notifications",Common.True);
 }else if(_i==2) { 
_speakitout(starter._username+", you have alerts from "+BA.ObjectToString(_pendingalerts.Get((int) (0)))+" and "+BA.NumberToString(_pendingalerts.getSize()-1)+" more.",Common.True);
 }else if(_i==3) { 
_speakitout(BA.NumberToString(_pendingalerts.getSize())+" notifications pending",Common.True);
 }else if(_i==4) { 
_speakitout("Notifications from "+BA.ObjectToString(_pendingalerts.Get((int) (0)))+" and "+BA.NumberToString(_pendingalerts.getSize()-1)+" more.",Common.True);
 }else if(_i==5) { 
_speakitout(BA.NumberToString(_pendingalerts.getSize())+" new notifications",Common.True);
 }else if(_i==6) { 
_speakitout(starter._username+", you have "+BA.NumberToString(_pendingalerts.getSize())+" new notifications",Common.True);
 }else if(_i==7) { 
_speakitout(starter._username+", you have "+BA.NumberToString(_pendingalerts.getSize())+" new updates",Common.True);
 };
 };
 };
_pendingalerts.Clear();
return "";
}
public static boolean  _isconnected() throws Exception{
SocketWrapper.ServerSocketWrapper _server = null;
boolean _ret = false;
_server = new SocketWrapper.ServerSocketWrapper();
_ret = Common.False;
try { 
_server.Initialize(processBA,(int) (0),"");
Common.LogImpl("","mobile data state: "+Phone.GetDataState()+" wifi_on: "+Phone.GetSettings("wifi_on")+" server ip: "+_server.GetMyIP()+""+_server.GetMyWifiIP(),0);
if ((_server.GetMyIP()).equals("127.0.0.1") == false) { 
if (Phone.GetDataState().equalsIgnoreCase("CONNECTED") || (_server.GetMyWifiIP()).equals("127.0.0.1") == false) { 
_ret = Common.True;
 }else {
_ret = Common.False;
 };
 }else {
_ret = Common.False;
 };
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
_ret = Common.False;
 };
if (true) return _ret;
return false;
}
/**
 * Clears all notifications through the listener and drops the queued alerts.
 */
public static String  _clearall() throws Exception{
_listener.ClearAll();
_pendingalerts.Clear();
return "";
}
/**
 * Handler for the "ctts" prefix set in _service_create; a failure of the local replay is only
 * logged.
 */
public static String  _ctts_onerror(String _error) throws Exception{
// fall back to the local voice
try { 
_tts.Speak(_ctts._lasttext,Common.True);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.LogImpl("",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Calls isScreenOn by reflection on the "power" system service.
 */
public static boolean  _isscreenon() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod2("getSystemService","power","java.lang.String");
if (true) return BA.ObjectToBoolean(_r.RunMethod("isScreenOn"));
return false;
}
/**
 * Handles the "xlate" job from _translate: cuts the response at its second double quote, parses
 * that head and speaks the first field of each parsed group, joined by newlines, on the local
 * engine. E.g. a response starting [[["Hola","Hello" gives the head [[["Hola" and speaks Hola.
 */
public static String  _jobdone(httpjob _job) throws Exception{
try { 
if (_job._success && _job._jobname.equals("xlate")) { 
String _res = _job._getstring();
Common.LogImpl("",_res,0);
// keep the response up to its second quote
int _quotes = 0;
int _rightindex = 0;
// With fewer than two quotes the scan runs past the end and substring throws, which the catch
// below shows as a toast.
while (_quotes < 2) {
if (_res.substring(_rightindex,_rightindex+1).equals("\"")) {
_quotes++;
 }
_rightindex++;
 }
String _head = _res.substring(0,_rightindex);
List _la = _parsetranslation(_head);
Common.LogImpl("",BA.NumberToString(_la.getSize()),0);
String _s = "";
final int _size = _la.getSize();
for (int _i = 0; _i < _size; _i++) {
String[] _dic = (String[]) (_la.Get(_i));
if (_dic.length>0) { 
if (!_s.equals("")) { 
_s = _s+"\n";
 };
_s = _s+_dic[0];
 };
 }
// Without a ready local engine the translated text isn't spoken.
if (_tts.IsInitialized()) { 
// drop the text in brackets
if (_s.contains("(") && _s.contains(")")) { 
int _open = _s.indexOf("(");
int _close = _s.lastIndexOf(")");
// The cut happens only when the first "(" lies before the last ")".
if (_open < _close) { 
_s = _s.substring(0,_open)+_s.substring(_close+1);
 };
 };
_tts.Speak(_s,Common.True);
// Pitch and rate are set back to 1.0 after the speech is queued.
_tts.setPitch((float) (1.0));
_tts.setSpeechRate((float) (1.0));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any failure, including a malformed response, shows its message in a short toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(processBA).getMessage()),Common.False);
 };
return "";
}
/**
 * Splits at every "]", takes the text after the last "[" of each piece, removes double quotes and
 * splits it at commas into a String array; pieces without "[" are skipped.
 */
public static List  _parsetranslation(String _html) throws Exception{
List _la = new List();
_la.Initialize();
String[] _parts = Regex.Split("]",_html);
for (String _part : _parts) {
int _bracketpos = _part.lastIndexOf("[");
if (_bracketpos>=0) { 
String _b = _part.substring((int) (_bracketpos+1),_part.length()).replace("\"","");
_la.Add(Regex.Split(",",_b));
 };
 }
if (true) return _la;
return null;
}
/**
 * Starts a GET to the online translation endpoint with English as source and _to as target, the
 * text URL-encoded as UTF-8; the reply arrives in _jobdone under the name "xlate".
 */
public static String  _translate(String _to,String _str) throws Exception{
httpjob _job = new httpjob();
_job._initialize(processBA,"xlate",notificationservice.getObject());
_job._tag = "xlate";
_job._download("https://Translate.googleapis.com/translate_a/single?client=gtx&sl=en&tl="+_to+"&dt=t&q="+URLEncoder.encode(_str,"UTF-8"));
return "";
}
/**
 * An empty language sets the local engine with two empty strings; otherwise the cloud voice gets
 * the language with "MALE", and the local engine falls back to empty strings when it can't set it.
 * A missing language key makes equals throw, which is logged as a voice failure.
 */
public static String  _tts_ready(boolean _success) throws Exception{
if (_success) { 
try { 
if (starter._basicsettings.Get((Object)("language")).equals("")) { 
_tts.SetLanguage("","");
 }else {
_ctts._setlanguage(BA.ObjectToString(starter._basicsettings.Get((Object)("language"))),"MALE");
if (_tts.SetLanguage(BA.ObjectToString(starter._basicsettings.Get((Object)("language"))),"")==Common.False) { 
_tts.SetLanguage("","");
 };
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("","Voice initialization failed",0);
 };
 };
return "";
}
/**
 * Forwards every broadcast it receives to this service, attaching the received intent as the
 * "b4a_internal_intent" extra when there is one.
 */
public static class notificationservice_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (notificationservice) OnReceive **");
        Intent serviceIntent = new Intent(context, notificationservice.class);
        if (intent != null) {
            serviceIntent.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
    }
}
}
