/*
 * Runs a voice-assistant screen as an Android activity. Each lifecycle callback hands off to a
 * process-wide BA runtime, which raises named events such as activity_create or activity_resume;
 * the like-named static underscore methods further down handle them. Creation waits until the root
 * layout has a measured width, then builds the activity-level BA, runs the globals setup and
 * raises create followed by resume. Handlers reach the views only through the static mostCurrent
 * instance and share the static _islistening flag. The mic toggle asks the hot_word service to
 * start or stop listening, and the vr_ callbacks update the button, the flag and the sound-wave
 * panel.
 */
package com.meltadex.fridayai;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class assist extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in the current instance's onPause; every static
	 * handler dereferences it, so they assume a created, current instance.
	 */
	public static assist mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout, so afterFirstLayout runs once per
	 * creation even if the layout poll is posted more than once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Cached result of the lookup for an activity_keypress handler; null means it has not been
    	 * looked up yet.
    	 */
    	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so it outlives activity instances; created in _process_globals and initialized in
 * _activity_create to tick traganimrate every 200 ms, starting disabled.
 */
public static anywheresoftware.b4a.objects.Timer _traganimtimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlassist = null;
public anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsiriv = null;
public siriview _sw = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _mark = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtrag = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtrag2 = null;
/**
 * Goes true only when the recognizer reports it is ready (_vr_onreadyforspeech) and false when
 * _mic_click stops listening or results arrive; back, pause and touch use it to stop listening
 * before finishing.
 */
public static boolean _islistening = false;
public static boolean _fromvr = false;
public anywheresoftware.b4a.objects.ButtonWrapper _mic = null;
public anywheresoftware.b4a.objects.LabelWrapper _saying = null;
public b4a.example.dateutils _dateutils = null;
public com.meltadex.fridayai.main _main = null;
public com.meltadex.fridayai.starter _starter = null;
public com.meltadex.fridayai.hot_word _hot_word = null;
public com.meltadex.fridayai.notificationservice _notificationservice = null;
public com.meltadex.fridayai.hotwordsettings _hotwordsettings = null;
public com.meltadex.fridayai.firebasemessaging _firebasemessaging = null;
public com.meltadex.fridayai.tutorial _tutorial = null;
public com.meltadex.fridayai.vr_widget _vr_widget = null;
public com.meltadex.fridayai.notif_manager _notif_manager = null;
public com.meltadex.fridayai.httputils2service _httputils2service = null;
/**
 * Delegates by reflection to the main class's initializeProcessGlobals; any lookup or invocation
 * failure is rethrown unchecked and aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return assist.class;
	}

@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Registered hooks see the key first; if one consumes it, no event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is reported as handled at once and processed on a later
			// handler pass, so the key handler may finish the activity outside the key dispatch.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously, and the handler's result decides whether
				// the system also sees the key.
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
			// A null result is treated like True, so the key counts as consumed unless the handler
			// explicitly returns False.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later GetStartingIntent calls, such as the one logged
		// in _activity_resume, see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran for this instance, so there is no
        // pause event to raise.
        if (_activity == null)
            return;
		Activity act = mostCurrent;
        // Only the current instance raises activity_pause; an old instance paused after a newer
        // one resumed does nothing here.
        if (act == this) {
			anywheresoftware.b4a.Msgbox.dismiss(true);
            BA.LogInfo("** Activity (assist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A paused but unfinished instance is remembered so that the next onCreate can finish
            // it.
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
        	// Resume is raised on a later handler pass rather than inline; ResumeMessage drops it
        	// if another instance became current meanwhile.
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
			// Skips the event when this instance was paused, or another instance took over,
			// between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (assist) Resume **");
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

/**
 * Raises one activity_permissionresult per permission; grantResults value 0 is PERMISSION_GRANTED,
 * so a granted camera permission yields the pair (name, true).
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            // The action bar's home button is enabled only when a handler for it exists; any
            // reflection failure is printed and menu creation continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Reflection keeps this compatible with old SDKs; the value 1 is
				        // SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased once here, so a click raises "<name>_click" with the
			// item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			
		}
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event and is consumed; every other item goes to its click
    // listener through the default handling.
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
	/**
	 * One listener per menu item, carrying that item's lowercased event name.
	 */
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

/**
 * Carries the key code for the posted back-key case; runDirectly is also used inline for other
 * keys.
 */
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	/**
	 * A null or True result consumes the key. A False result for back finishes the activity; for
	 * any other key it returns false. Example: _activity_keypress returns True for back (after
	 * calling Finish itself), so the first branch applies.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(assist.this._activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
			assist.this.finish();
            return true;
        }
        return false;
		
	}
	
}
	@Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is static, so it is built only for the first creation in the process; later
        // creations reuse it and its loaded handler table.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.assist");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (assist).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
                
		// The shared activity BA is cleared while the new layout is being built, then set again in
		// afterFirstLayout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; when that call returns true it is also posted
        // directly after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then pins its layout params to
	 * the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A finished flag or a cleared mostCurrent (activity paused) stops the polling chain.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process and activity globals, then raises create
	 * followed by resume. The globals must run before create because _activity_create fills the
	 * view wrappers that _globals allocates.
	 */
	private void afterFirstLayout() {
        // A stale post for an instance that is no longer current is ignored.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.meltadex.fridayai", "com.meltadex.fridayai.assist");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode extra SHELL and CREATE events are raised, and the wrapper is re-bound
        // afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.assist", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (assist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this instance and start another activity, so resume is raised
		// only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (assist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu so items added during create appear.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }

/**
 * Loads the layout and starts the hot_word service. If main's keep-alive flag is set, it closes
 * this screen and opens main instead. Otherwise it colours the mic button and status bar, loads
 * three asset images sampled to their views' sizes, and prepares the rate timer. An image load
 * failure is logged rather than rethrown, so the timer and flag setup still run.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Assist",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._hot_word.getObject());
if (mostCurrent._main._keepalive) {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
try {
mostCurrent._mic.setColor(Colors.RGB((int) (67),(int) (181),(int) (204)));
_setstatusbarcolor(Colors.RGB((int) (77),(int) (160),(int) (176)));
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag3_friday.png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._imgtrag.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag_friday.png",mostCurrent._imgtrag.getWidth(),mostCurrent._imgtrag.getHeight())).getObject());
mostCurrent._imgtrag2.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag2_friday.png",mostCurrent._imgtrag2.getWidth(),mostCurrent._imgtrag2.getHeight())).getObject());
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("516318490",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The timer is initialized only on this branch, so _traganimrate_tick never fires after the
// keep-alive redirect.
_traganimtimer.Initialize(processBA,"traganimrate",(long) (200));
_traganimtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_islistening = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
switch (_keycode) {
case anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK: {
// Listening is stopped before the back key closes the screen.
if (_islistening) {
_mic_click();
 };
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
// headset button toggles listening
case 79: {
_mic_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
// Returning False here makes runDirectly return false, so onKeyDown passes the key to the system.
default: {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
return false;
}
/**
 * Any pause closes the screen, not only a user close, so the activity never stays in the
 * background; a failure to stop listening is only logged.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_islistening) {
try {
_mic_click();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("516449541","Assist_go_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Logs the starting intent's extras, toggles listening (on a fresh create _islistening is false,
 * so this starts listening), and spins imgtrag one full turn every 10 s; a repeat count of -1
 * keeps it turning.
 */
public static String  _activity_resume() throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _a1 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("516384001","Assist Starting Intent: "+mostCurrent._activity.GetStartingIntent().ExtrasToString(),0);
_mic_click();
_a1 = new flm.b4a.animationplus.AnimationPlusWrapper();
_a1.InitializeRotateCenter(mostCurrent.activityBA,"A1",(float) (0),(float) (360),(android.view.View)(mostCurrent._imgtrag.getObject()));
_a1.setDuration((long) (10*1000));
_a1.SetInterpolator((int) (5));
_a1.setRepeatCount((int) (-1));
_a1.setPersistAfter(anywheresoftware.b4a.keywords.Common.True);
_a1.Start((android.view.View)(mostCurrent._imgtrag.getObject()));
return "";
}
public static String  _activity_touch(int _action,float _x,float _y) throws Exception{
// a touch above the assistant panel closes the activity
if (_y<mostCurrent._pnlassist.getTop()) {
if (_islistening==anywheresoftware.b4a.keywords.Common.True) {
_mic_click();
 };
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Allocates the empty view wrappers; LoadLayout in _activity_create binds them to the views in the
 * layout.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlassist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._canvas = new anywheresoftware.b4a.objects.B4XCanvas();
mostCurrent._pnlsiriv = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sw = new com.meltadex.fridayai.siriview();
mostCurrent._mark = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtrag = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtrag2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._mic = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._saying = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Clicking the mark image has no effect.
 */
public static String  _mark_click() throws Exception{
return "";
}
/**
 * True starts an endless 9 s rotation of imgtrag2 and false stops it; the else-if test is always
 * met when the first branch is not taken.
 */
public static String  _markanimate_friday(boolean _mode) throws Exception{
if (_mode) {
flm.b4a.animationplus.AnimationPlusWrapper _a3 = new flm.b4a.animationplus.AnimationPlusWrapper();
_a3.InitializeRotateCenter(mostCurrent.activityBA,"A3",(float) (0),(float) (360),(android.view.View)(mostCurrent._imgtrag2.getObject()));
_a3.setDuration((long) (9000));
_a3.setRepeatCount((int) (-1));
_a3.setPersistAfter(anywheresoftware.b4a.keywords.Common.True);
_a3.Start((android.view.View)(mostCurrent._imgtrag2.getObject()));
 }else if(_mode==anywheresoftware.b4a.keywords.Common.False) { 
flm.b4a.animationplus.AnimationPlusWrapper.Stop((android.view.View)(mostCurrent._imgtrag2.getObject()));
 };
return "";
}
/**
 * Advances the mark image one frame per call, using its tag as the frame counter and the theme for
 * the file suffix. Example: with tag "4" and the dark theme it loads blimp-5_dark.png and sets tag
 * "5"; tag "9" wraps to frame 1. A tag outside "1" to "9" changes nothing. On any failure,
 * including a null tag, the tag becomes "0", which stops further changes, and the error is logged.
 */
public static String  _markanimate_tick() throws Exception{
String _theme = "";
try {
_theme = BA.ObjectToString(((starter._isdarktheme)?((Object)("dark")):((Object)("light"))));
// the tag holds the current frame number; advance to the next one
if ((mostCurrent._mark.getTag()).equals((Object)("1"))) {
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-2_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("2"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("2"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-3_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("3"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("3"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-4_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("4"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("4"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-5_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("5"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("5"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-6_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("6"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("6"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-7_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("7"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("7"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-8_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("8"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("8"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-9_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("9"));
 }else if((mostCurrent._mark.getTag()).equals((Object)("9"))) { 
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-1_"+_theme+".png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._mark.setTag((Object)("1"));
 };
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
if (mostCurrent._mark.IsInitialized()) { 
mostCurrent._mark.setTag((Object)("0"));};
starter._crashlyticswrapper._logerror(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("517563695",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Toggles listening through the hot_word service. CallSubDelayed queues the call rather than
 * running it immediately, so the service acts after this method returns.
 */
public static String  _mic_click() throws Exception{
if (_islistening) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._hot_word.getObject()),"stoplistening");
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue02a"));
_markanimate_friday(anywheresoftware.b4a.keywords.Common.False);
_islistening = anywheresoftware.b4a.keywords.Common.False;
 }else if(_islistening==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._hot_word.getObject()),"startlistening");
_markanimate_friday(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs once per process; it resets the listening flags and creates the shared timer.
 */
public static String  _process_globals() throws Exception{
_traganimtimer = new anywheresoftware.b4a.objects.Timer();
_islistening = anywheresoftware.b4a.keywords.Common.False;
_fromvr = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Picks dark or light asset images from the starter's theme flag and applies the starter's colours
 * to the status bar, panels, mic button and label. The mic background is the accent colour with a
 * corner radius of 90.
 */
public static String  _applytheme() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
if (starter._isdarktheme==anywheresoftware.b4a.keywords.Common.True) {
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-9_dark.png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._imgtrag.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag_dark.png",mostCurrent._imgtrag.getWidth(),mostCurrent._imgtrag.getHeight())).getObject());
mostCurrent._imgtrag2.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag2_dark.png",mostCurrent._imgtrag2.getWidth(),mostCurrent._imgtrag2.getHeight())).getObject());
 }else {
mostCurrent._mark.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"blimp-9_light.png",mostCurrent._mark.getWidth(),mostCurrent._mark.getHeight())).getObject());
mostCurrent._imgtrag.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag_light.png",mostCurrent._imgtrag.getWidth(),mostCurrent._imgtrag.getHeight())).getObject());
mostCurrent._imgtrag2.setBitmap((anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trag2_light.png",mostCurrent._imgtrag2.getWidth(),mostCurrent._imgtrag2.getHeight())).getObject());
 };
_setstatusbarcolor(starter._accentcolor);
mostCurrent._pnlassist.setColor(starter._lightbackground);
mostCurrent._pnlsiriv.setColor(starter._lightbackground);
mostCurrent._mic.setColor(starter._accentcolor);
mostCurrent._mic.setTextColor(starter._textcolor);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(starter._accentcolor,(int) (90));
mostCurrent._mic.setBackground(_cd.getObject());
mostCurrent._saying.setTextColor(starter._textcolor);
return "";
}
public static String  _setsaying(String _saying1) throws Exception{
try {
mostCurrent._saying.setText(BA.ObjectToCharSequence(_saying1));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("517170436",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Does nothing below API 21. Otherwise it calls getWindow on the context held by processBA and
 * applies the colour through reflection.
 */
public static String  _setstatusbarcolor(int _clr) throws Exception{
Phone _p = new Phone();
if (_p.getSdkVersion()>=21) {
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
JavaObject _window = new JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
_window.RunMethod("addFlags",new Object[]{(Object)(Integer.MIN_VALUE)});
// FLAG_TRANSLUCENT_STATUS
_window.RunMethod("clearFlags",new Object[]{(Object)(67108864)});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_clr)});
 };
return "";
}
/**
 * Re-applies the current theme; this is the entry point for theme changes coming from outside.
 */
public static String  _updatetheme() throws Exception{
_applytheme();
return "";
}
/**
 * Rnd's upper bound is exclusive, so n is 0, 1 or 2, giving a scale of 1.1, 1.12 or 1.2 about the
 * centre of imgtrag. The duration is 100 to 199 ms, for example n = 2 with 150 ms gives a 1.2x
 * pulse lasting 150 ms.
 */
public static String  _traganimrate_tick() throws Exception{
anywheresoftware.b4a.objects.AnimationWrapper _a3 = null;
int _n = 0;
_a3 = new anywheresoftware.b4a.objects.AnimationWrapper();
_n = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (3));
if (_n==0) {
_a3.InitializeScaleCenter(mostCurrent.activityBA,"anim",(float) (1),(float) (1),(float) (1.1),(float) (1.1),(android.view.View)(mostCurrent._imgtrag.getObject()));
 }else if(_n==1) { 
_a3.InitializeScaleCenter(mostCurrent.activityBA,"anim",(float) (1),(float) (1),(float) (1.12),(float) (1.12),(android.view.View)(mostCurrent._imgtrag.getObject()));
 }else if(_n==2) { 
_a3.InitializeScaleCenter(mostCurrent.activityBA,"anim",(float) (1),(float) (1),(float) (1.2),(float) (1.2),(android.view.View)(mostCurrent._imgtrag.getObject()));
 };
_a3.setDuration((long) (anywheresoftware.b4a.keywords.Common.Rnd((int) (100),(int) (200))));
_a3.Start((android.view.View)(mostCurrent._imgtrag.getObject()));
return "";
}
/**
 * Only disables the timer; a scale animation already started is left to finish.
 */
public static String  _traganimratestop() throws Exception{
_traganimtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Binds the canvas to the wave panel and sets up the wave only when the text colour equals one of
 * the two theme text colours checked below; with any other text colour the wave stays unset.
 */
public static String  _vr_onbeginningofspeech() throws Exception{
mostCurrent._canvas.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._pnlsiriv.getObject()))));
mostCurrent._sw._initialize(processBA,(int) (1));
// wave colour follows the theme's text colour
if ((starter._textcolor==Colors.RGB((int) (56),(int) (72),(int) (80)))) {
mostCurrent._sw._setupwave(mostCurrent._canvas,mostCurrent._pnlsiriv.getWidth(),mostCurrent._pnlsiriv.getHeight(),(float) (1),(float) (1),(float) (0.3),(float) (6),(float) (0.025),(float) (0.15),(int) (56),(int) (72),(int) (80),anywheresoftware.b4a.keywords.Common.True);
 }else if((starter._textcolor==Colors.RGB((int) (254),(int) (254),(int) (254)))) { 
mostCurrent._sw._setupwave(mostCurrent._canvas,mostCurrent._pnlsiriv.getWidth(),mostCurrent._pnlsiriv.getHeight(),(float) (1),(float) (1),(float) (0.3),(float) (6),(float) (0.025),(float) (0.15),(int) (254),(int) (254),(int) (254),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stops the wave and logs its stop result; a failure, such as a wave that was never set up, is
 * only logged. The panel then gets its background colour back either way.
 */
public static String  _vr_onendofspeech() throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("516842755","VR onEndOfSpeech :"+mostCurrent._sw._siriwave_stop(),0);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("516842757",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._pnlsiriv.setColor(starter._lightbackground);
return "";
}
/**
 * A recognition error is handled the same way as the end of speech.
 */
public static String  _vr_onerror(int _errorcode,String _errormessage) throws Exception{
_vr_onendofspeech();
return "";
}
/**
 * This is where listening is first marked active, after the recognizer reports ready.
 */
public static String  _vr_onreadyforspeech() throws Exception{
_islistening = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue029"));
return "";
}
/**
 * Only logs the result bundle, then ends the wave and resets the button and flag.
 */
public static String  _vr_onresults(Object _bundle) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("517039361","VR onResults: "+BA.ObjectToString(_bundle),0);
_vr_onendofspeech();
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue02a"));
_islistening = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Drives the wave from loudness: a positive level is doubled for both speed and amplitude (3.5 dB
 * gives 7), and zero or a negative level flattens it to 0. Both steps are skipped until the wave
 * object is initialized.
 */
public static String  _vr_onrmschanged(float _rmsdb) throws Exception{
try {
if ((_rmsdb>0) && mostCurrent._sw.IsInitialized()) { 
mostCurrent._sw._siriwave_setspeed((float) (_rmsdb*2));
mostCurrent._sw._siriwave_setamplitude((float) (_rmsdb*2));
 }else if(mostCurrent._sw.IsInitialized()) { 
mostCurrent._sw._siriwave_setspeed((float) (0));
mostCurrent._sw._siriwave_setamplitude((float) (0));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("516973836",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
}
