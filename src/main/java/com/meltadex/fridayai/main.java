/*
 * Bridges an Android activity's lifecycle to the app's event subs. The callbacks forward to
 * processBA as hooks and as named events such as activity_create, activity_resume, activity_pause
 * and activity_keypress. onCreate builds the shared process BA once per process, sets an empty
 * BALayout, and has WaitForLayout poll every 5 ms until that layout has a width. afterFirstLayout
 * then makes the activity BA, runs the process and activity globals, and raises create and resume.
 * Later resumes go through a posted ResumeMessage, which drops itself if another instance has
 * become mostCurrent meanwhile; the static fields, _query above all, live for the whole process.
 */
package com.meltadex.fridayai;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher activity: shows the hotword hint, the signed-in user and a native ad, opens the
 * hotword settings, starts the hot_word service, and runs web searches that hot_word hands it in
 * _query.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance in front, or null between onPause and the next onCreate or onResume; posted
	 * runnables compare against it, so a stale instance raises nothing.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set once WaitForLayout has seen a non-zero width; while
	 * true, further polls return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised with it as the argument,
	 * then false for every later instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Kept only when a pause is not finishing, so a later onCreate can finish that older instance;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Null until the first key event; after that it caches whether activity_keypress exists,
    	 * so the sub lookup runs once per instance.
    	 */
    	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * An empty string means no search is pending; any other value is sent by the next activity_resume.
 */
public static String _query = "";
public static boolean _keepalive = false;
public static String _api_key = "";
public anywheresoftware.b4a.objects.LabelWrapper _lblhint = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbluser = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlad = null;
public com.meltadex.fridayai.mwfirebaseadmobnative _nativead = null;
/**
 * Runs _process_globals of every module once per process, before any module's events.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so if one throws, the rest are not retried on a later
    // call; the checked exception leaves wrapped in a RuntimeException.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		main._process_globals();
		starter._process_globals();
		hot_word._process_globals();
		assist._process_globals();
		hotwordsettings._process_globals();
		notificationservice._process_globals();
		firebasemessaging._process_globals();
		httputils2service._process_globals();
		notif_manager._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static Class<?> getObject() {
		return main.class;
	}

@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that handles the key ends it here; otherwise activity_keypress decides, if that
		// sub exists.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is consumed at once and the event is raised later from the
			// handler, after onKeyDown has returned; if the sub then returns false,
			// HandleKeyDelayed finishes the activity.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised synchronously, and the sub's result decides whether the
				// key is consumed.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, the same as true.
            if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see this one rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// Only the instance in front raises pause; a stale instance pausing after a newer one has
		// resumed changes nothing.
		Activity act = mostCurrent;
        if (act == this) {
			anywheresoftware.b4a.Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A finishing activity is not kept as previousOne, because the next onCreate would
            // have nothing left to finish.
            if (!activityBA.activity.isFinishing())
			    previousOne = new WeakReference<Activity>(this);
            anywheresoftware.b4a.Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after the lifecycle
        	// call returns; ResumeMessage checks mostCurrent again when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if this instance paused or was replaced before the post ran, so
			// activity_resume never fires for an activity that is gone.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission is raised as its own event, with granted computed as grantResults[i] == 0; a
    // request for two permissions raises two events.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Items collect in the order they are added, and onCreateOptionsMenu adds all of them each time it
 * runs.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when activity_actionbarhomeclick exists;
            // a reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// With no items, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click raises eventName_click in lower case, using BA.cul for the case mapping.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			
		}
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
		// A null or true result means handled; Back finishes main only when the sub returns false.
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			main.this.finish();
            return true;
        }
        return false;
		
	}
	
}
	@Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first instance in the process creates processBA and sets the device scale; later
        // instances reuse it and finish the instance kept in previousOne, if it is still alive and
        // is not this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
                
		// The shared activity BA stays null until afterFirstLayout stores a weak reference to the
		// new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here, 5 ms later, only when startFromActivity returns true;
        // otherwise it has been handed to startFromActivity.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so it polls again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured size before anything is loaded into the
			// layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance stops here when another onCreate has run during the wait.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.meltadex.fridayai", "com.meltadex.fridayai.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and _globals runs before
        // activity_create, so the view wrappers exist before the layout is loaded into them.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to this instance pausing or being replaced, resume is not raised
		// for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu, so items added during activity_create appear.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded first; hot_word is then started on every create, not only the first, and
// the hint label is filled from hot_word._hinttext.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(hot_word.getObject()));
_usertalk_sethinttext();
return "";
}
/**
 * Hotword detection starts while main is in front; a query left by hot_word goes to the web search, once.
 */
public static String  _activity_resume() throws Exception{
android.content.Intent _in = null;
// CallSubDelayed runs start_snowboy in hot_word later from the message queue, starting the service
// first if it is not running.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(hot_word.getObject()),"start_snowboy");
// Example: a _query of "weather in paris" starts an ACTION_WEB_SEARCH with that text as QUERY and
// is then emptied, so the next resume starts nothing.
if ((_query).equals("") == false) { 
_in = new android.content.Intent(android.content.Intent.ACTION_WEB_SEARCH);
_in.putExtra(android.app.SearchManager.QUERY,_query);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in));
_query = "";
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Each call makes fresh wrappers for the instance in front; the layout load in activity_create
// binds them to views.
mostCurrent._lblhint = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbluser = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnsettings = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlad = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._nativead = new com.meltadex.fridayai.mwfirebaseadmobnative();
return "";
}
public static String  _process_globals() throws Exception{
_query = "";
_keepalive = false;
// cloud voice key: put a real key here to use the cloud voice
_api_key = "YOUR_CLOUD_TTS_API_KEY";
return "";
}
public static String  _btnsettings_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(hotwordsettings.getObject()));
return "";
}
public static String  _usertalk_sethinttext() throws Exception{
// Reads hot_word._hinttext on every call, so the label shows that module's current text;
// _texttospeechfinish calls it to refresh the label after speaking.
mostCurrent._lblhint.setText(BA.ObjectToCharSequence(hot_word._hinttext));
return "";
}
public static String  _texttospeechfinish() throws Exception{
_usertalk_sethinttext();
return "";
}
/**
 * The ad fills the ad panel; the unit id is a placeholder (test mode uses the test unit).
 */
public static String  _consentstateavailable() throws Exception{
// A new ad object is made on each call and placed at 0,0 in the ad panel, sized to the panel's
// current width and height.
mostCurrent._nativead = new com.meltadex.fridayai.mwfirebaseadmobnative();
mostCurrent._nativead._initialize(mostCurrent.activityBA,main.getObject(),"ca-app-pub-YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID",(int) (0),(int) (0),mostCurrent._pnlad.getWidth(),mostCurrent._pnlad.getHeight(),mostCurrent._pnlad,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._nativead._loadunifiednativead();
return "";
}
public static String  _auth_signedin(anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
mostCurrent._lbluser.setText(BA.ObjectToCharSequence("Signed in as "+_user.getDisplayName()));
return "";
}
/**
 * Asks the store for the Jarvis hotword.
 */
public static String  _buyjarvis_hotword() throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper _billing = null;
_billing = new anywheresoftware.b4a.objects.BillingClientWrapper();
// The boolean result of Purchase picks the toast: a long one on success, a short one on failure.
if (_billing.Purchase("jarvis_hotword")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you! The Jarvis hotword is yours: follow the set-up steps to load it."),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("The purchase did not complete."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
