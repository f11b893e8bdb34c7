/*
 * Receives Firebase Cloud Messaging data messages and turns each into a status-bar notification
 * that opens the main activity. A nested broadcast receiver forwards the intent it gets to this
 * service, and the lifecycle methods pass create, start and destroy on to the event subs through
 * the static processBA. The static FirebaseMessageWrapper is built in _process_globals and then
 * initialized with the "fm" prefix in _service_create, which matches the _fm_messagearrived
 * handler. _service_start hands the starting intent to that wrapper. mostCurrent and processBA are
 * static state shared by the lifecycle code and the static subs.
 */
package com.meltadex.fridayai;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class firebasemessaging  extends Service {
	/**
	 * Wraps the received intent under the "b4a_internal_intent" extra and starts the service
	 * through the starter helper.
	 */
	public static class firebasemessaging_BR extends BroadcastReceiver {

        @Override 
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
            // With a null intent the service still starts, but it carries no wrapped original.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static firebasemessaging mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, calls main's
        // initializeProcessGlobals by reflection and loads the subs, and later creations reuse
        // them; a reflection failure is rethrown and aborts onCreate.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);			//for runtime shell only
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            
            // Indexes this class's methods by lower-case name, which handleStart later uses to
            // look up "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper does not allow creation yet, service_create is not raised here;
        // onStartCommand raises it later in its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false, the start is queued until layout, and the queued runnable
    	// raises service_create before handleStart so that the wrapper is initialized first.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY keeps the system from restarting the service on its own after it has
		// been killed.
		return android.app.Service.START_NOT_STICKY;
    }
    
	@Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (firebasemessaging) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // Because _service_start declares one IntentWrapper parameter, this branch is the one
            // taken, and it passes the wrapped start intent.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clears the references that onCreate set.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by every instance; it is created in _process_globals and initialized in _service_create.
 */
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessage = null;
public b4a.example.dateutils _dateutils = null;
public com.meltadex.fridayai.main _main = null;
public com.meltadex.fridayai.starter _starter = null;
public com.meltadex.fridayai.hot_word _hot_word = null;
public com.meltadex.fridayai.assist _assist = null;
public com.meltadex.fridayai.notificationservice _notificationservice = null;
public com.meltadex.fridayai.hotwordsettings _hotwordsettings = null;
public com.meltadex.fridayai.tutorial _tutorial = null;
public com.meltadex.fridayai.vr_widget _vr_widget = null;
public com.meltadex.fridayai.notif_manager _notif_manager = null;
public com.meltadex.fridayai.httputils2service _httputils2service = null;
/**
 * Posts one notification chosen by the data keys. For example, {"Message":"Hi","key":"k1"} takes
 * the first branch, with the app label as title, "Hi" as body and "k1" as tag.
 * {"key":"k1","title":"T","body":"B"} takes the second branch. {"title":"T","body":"B"} takes the
 * third branch, whose tag is the first map value.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
String _code;
String _key;
anywheresoftware.b4a.objects.NotificationWrapper _n;
anywheresoftware.b4a.keywords.Common.LogImpl("523199745","Message arrived",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.LogImpl("523199746","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message.GetData().getObject()),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_code = null;
// The value stored under "key" becomes the notification tag
{
final anywheresoftware.b4a.BA.IterableList group6 = _message.GetData().Keys();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
// Map keys are unique, so at most one iteration matches, and _code stays null when there is no
// "key" entry.
for (; index6 < groupLen6;index6++){
_key = BA.ObjectToString(group6.Get(index6));
if ((_key).equals("key")) { 
_code = BA.ObjectToString(_message.GetData().Get((Object)(_key)));
 };
 }
};
// Only this branch uses the "icon" drawable and auto-cancel, and its title is the application
// label.
if (_message.GetData().ContainsKey((Object)("Message"))==anywheresoftware.b4a.keywords.Common.True && _message.GetData().ContainsKey((Object)("key"))==anywheresoftware.b4a.keywords.Common.True) { 
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence(_message.GetData().Get((Object)("Message"))),BA.ObjectToCharSequence(_code),(Object)(com.meltadex.fridayai.main.getObject()));
// All four branches post under id 30.
_n.Notify((int)(30));
 }else 
{ if (_code!= null) { 
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("notif_friday");
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_message.GetData().Get((Object)("body"))),BA.ObjectToCharSequence(_code),(Object)(com.meltadex.fridayai.main.getObject()));
_n.Notify((int)(30));
 }else 
{ if (_message.GetData().Get((Object)("title"))!= null && _message.GetData().Get((Object)("body"))!= null) { 
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("notif_friday");
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(_message.GetData().Get((Object)("body"))),BA.ObjectToCharSequence(_message.GetData().GetValueAt((int)(0))),(Object)(com.meltadex.fridayai.main.getObject()));
_n.Notify((int)(30));
 }else {
// Fallback that uses the first data value as both body and tag. With empty data, GetValueAt(0)
// fails, and the catch logs the error instead of posting.
try { _n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("notif_friday");
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence(_message.GetData().GetValueAt((int)(0))),BA.ObjectToCharSequence(_message.GetData().GetValueAt((int)(0))),(Object)(com.meltadex.fridayai.main.getObject()));
_n.Notify((int)(30));
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
anywheresoftware.b4a.keywords.Common.LogImpl("523199785",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("523199786","Error: Firebase Message return data null",0);
 };
 };
 };
 };
// Runs after every branch, including the caught failure, so automatic foreground ends once the
// message is handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _process_globals() throws Exception{
_firebasemessage = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
_firebasemessage.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// HandleIntent is given the start intent only when the IntentWrapper is initialized.
if (_startingintent.IsInitialized() && _firebasemessage.HandleIntent((android.content.Intent)(_startingintent.getObject()))) { 
 };
return "";
}
/**
 * Subscribes to "general", then to the version name, then to the version code as text (version
 * code 12 gives topic "12"), and finally logs the token. A failure skips the remaining steps, is
 * logged, and keeps any subscriptions already made.
 */
public static String  _subscribetotopics() throws Exception{
try { _firebasemessage.SubscribeToTopic("general");
_firebasemessage.SubscribeToTopic(anywheresoftware.b4a.keywords.Common.Application.getVersionName());
_firebasemessage.SubscribeToTopic(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
anywheresoftware.b4a.keywords.Common.LogImpl("523068692",_firebasemessage.getToken(),0);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("523068694","Firebase messanging SubscribeToTopics Error- "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
}
