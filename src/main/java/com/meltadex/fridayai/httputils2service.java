/*
 * An Android service that owns the one OkHttp client shared by every httpjob. submitjob makes sure
 * the client is initialized, posts to the main handler, and that handler pass starts a new thread
 * per job to run sendjob. sendjob executes the request in blocking mode, writes the response,
 * success and errormessage onto the job, and raises jobdone on the job's caller BA. The service
 * lifecycle maps onCreate and onStartCommand to service_create and service_start.
 */
package com.meltadex.fridayai;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Sends the app's HTTP jobs. A job submitted here goes out on a worker thread after the current
 * main-looper turn; the outcome is stored on the job and JobDone(job) is raised on the job's
 * caller BA back on the main thread.
 */
public class httputils2service  extends Service {
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created once per process; later creations of the service reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);			//for runtime shell only
			try {
                // Runs every module's process globals through main by reflection; a failure there
                // aborts service creation.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper does not raise service_create now, the runnable added in
        // onStartCommand raises it later, before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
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
    	// When StarterHelper.onStartCommand does not run handleStart itself, the deferred runnable
    	// below raises create and then start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not restart this service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (httputils2service) Start **");
        // service_start is raised only if that sub is in the loaded sub table.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            processBA.raiseEvent(null, "service_start");
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (httputils2service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static String  _process_globals() throws Exception{
// Only the wrapper is created here; service_create initializes it.
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
return "";
}
public static String  _service_create() throws Exception{
_hc.Initialize("hc");
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Jobs work without this service running: the client is set up on first use.
 */
public static String  _submitjob(final httpjob _job) throws Exception{
// Lets jobs run even when the service was never started; the check keeps repeated submits from
// initializing the client again.
if (!_hc.IsInitialized()) { 
_service_create();
 };
// Posted first, so the caller can still set headers on the request before it is sent.
BA.handler.post(new Runnable() {
public void run() {
// Each job gets its own thread, so the network call never blocks the main thread.
new Thread(new Runnable() {
public void run() {
_sendjob(_job);
}
}).start();
}
});
return "";
}
// Runs on the worker thread.
public static void  _sendjob(httpjob _job) {
try {
// Blocks this worker thread until the response arrives or an exception is thrown.
anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _res = _hc.Execute(_job._req);
_job._response = _res.getBytes();
// The range 200 to 299 counts as success; a 404, for example, fails and errormessage holds the
// body text.
_job._success = _res.getStatusCode()>=200 && _res.getStatusCode()<300;
_job._errormessage = (_job._success ? "" : new String(_job._response,"UTF8"));
 } 
       catch (Exception e) {
// If Execute throws, the job's response keeps its earlier value.
_job._success = false;
_job._errormessage = String.valueOf(e.getMessage());
 };
// Sent from the worker thread to the caller's BA with the job as sender, so a Wait For JobDone
// with this job catches it.
_job._callerba.raiseEventFromDifferentThread(_job,null,0,"jobdone",false,new Object[]{_job});
}
}
