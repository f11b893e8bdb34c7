/*
 * Runs as an Android service whose only job is to hand off to hot_word. On each start,
 * _service_start queues hot_word's startlistening sub and then stops this service. onCreate builds
 * the shared processBA once per process and runs main's process globals. service_create is raised
 * either in onCreate or in the deferred runnable in onStartCommand, which then runs the start
 * handler. Because it returns START_NOT_STICKY, the system does not restart it after it is killed.
 */
package com.meltadex.fridayai;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Opened from the "Tap and say a Command" notification: starts listening in hot_word, then stops.
 */
public class notif_manager  extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    static notif_manager mostCurrent;
	/**
	 * Static and created only on the first onCreate in the process, then reused by later
	 * instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * The class, not an instance, is what StopService and nb6's _pendingintent expect as a module.
     */
    public static Class<?> getObject() {
		return notif_manager.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // This block runs once per process: it builds the BA, runs main's process globals and
        // loads the sub table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.notif_manager");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);			//for runtime shell only
			try {
                // Finds main by the package name at runtime, and any failure is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.notif_manager", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If this returns false, service_create is not raised here but later in the runnable
        // queued by onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notif_manager) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// onStart forwards to onStartCommand with zero flags and start id, so both entry points
		// share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper declines to run the start now, the queued runnable below raises
    	// service_create before handleStart, keeping create-then-start order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notif_manager) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: a killed instance is not recreated with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (notif_manager) Start **");
        // service_start is only raised when the sub exists in the loaded table.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            processBA.raiseEvent(null, "service_start");
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (notif_manager) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The service reference and mostCurrent are cleared after the destroy event, so its
        // handler can still use them.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is only ever started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
// Delayed, so startlistening runs in hot_word after this sub returns, even though this service is
// about to stop.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,hot_word.getObject(),"startlistening");
// Stops right away, so each start yields one listening request, and the next start creates the
// service anew.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
