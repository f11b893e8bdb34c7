/*
 * Runs a settings screen for the background hotword listener on the B4A runtime. The Android
 * lifecycle callbacks forward into a shared process BA object, which raises named events such as
 * activity_create and activity_resume that land on the static underscore methods. Creation waits
 * for the first layout pass, then creates the view wrappers, loads the "HotwordSettings" layout,
 * reads the starter module's shared settings map and stacks the views inside a scroll panel.
 * Checkbox, radio and seek bar events write the changed value into that map, save it to "basic
 * settings.txt" and update flags on the hot_word module. A second list of three step panels guides
 * the user to a model file, which the resume event copies from the Download folder into the
 * internal snowboy folder.
 */
package com.meltadex.fridayai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smm.snowboypackage.snowboyWrapper;

public class hotwordsettings extends AppCompatActivity implements B4AActivity {
	/**
	 * The instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause, and the posted runnables check it so that work queued for an older instance is
	 * dropped.
	 */
	public static hotwordsettings mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate resets it, so a
	 * new instance waits for its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create and cleared after the first creation in this process, so only that
	 * first creation sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. The first onCreate creates it, and every later instance and
	 * all static event methods reuse it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It stays null until afterFirstLayout, and onResume uses
	 * that to tell a first creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem, which can run before the menu exists, and turned into real entries in
     * onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and keep a single live copy.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return hotwordsettings.class;
	}
    /**
     * Raises activity_keypress and treats a true or a null result as handled. Only when the sub
     * returns false for the back key does this method finish the activity itself; any other
     * unhandled key yields false.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
        return false;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // The subExists lookup runs once per instance; afterwards the cached Boolean is used.
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above the back key is reported as handled at once, and the event is
            // raised later from the main-thread handler through HandleKeyDelayed. Its result then
            // only decides whether finish() is called.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (onKeyDownHandler(keyCode, event)) {
					return true;
				}
			}
		}
		// Reached when no keypress sub exists, or when the sub returned false for a key other than
		// back.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Carries only the key code into the posted run; the KeyEvent is not kept and null is passed
	 * in its place.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			onKeyDownHandler(kc, null);
		}
	}
    /**
     * Both caches are tri-state: null means the sub has not been looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent lets later getIntent calls see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Pausing an instance that never finished creation, or one already replaced, does nothing
        // beyond the superclass call.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (hotwordsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // mostCurrent is still this instance here, so the pause event is raised together with
        // whether the activity is finishing.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runs exit without
        // touching this instance.
        mostCurrent = null;
        // Only an instance that stays alive is remembered for the duplicate check in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline. ResumeMessage re-checks that
        	// this instance is still current when it runs.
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
            // Drops the message when the activity paused, or another instance took over, between
            // posting and running.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (hotwordsettings) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// The process BA receives the full result first; the hook afterwards sees only the two
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    
    @Override 
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The first creation in the process builds the process BA, loads this class's event subs
        // and records the display density for layout scaling. Later creations instead finish any
        // older instance that is still alive.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.hotwordsettings");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (hotwordsettings).");
				p.finish();
			}
        }		
        // Events stay paused until afterFirstLayout, so no UI sub runs before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The shared link to an activity BA stays cleared until afterFirstLayout builds the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to startFromActivity; the first layout poll is scheduled here, 5 ms
        // later, only on a true result.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a non-zero width. It then pins the layout params
     * to the measured size, so later percentage-based placement works on fixed dimensions, and
     * runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once creation has already run or the activity has paused.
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
	private void afterFirstLayout() {
        // Skips creation when another instance became current while this one waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.meltadex.fridayai", "com.meltadex.fridayai.hotwordsettings");
        
        // Publishes the new activity BA to shared process state through a weak reference, so that
        // state does not keep the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime receives SHELL once per process and CREATE for each instance,
        // and then the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.hotwordsettings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then activity globals must run before activity_create, because
        // _globals creates the empty wrappers that LoadLayout later binds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (hotwordsettings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance become current; the resume step then
		// belongs to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (hotwordsettings) Resume **");
        // The first resume event comes from here rather than from onResume, because activityBA was
        // still null when onResume ran.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                // invalidateOptionsMenu is reached by reflection, so the menu is rebuilt with any
                // items added during create. A failure is only printed.
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When an actionbarhomeclick sub exists, the home button is enabled by reflection. A
            // failure is only printed, and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true short-circuits, and none of the collected items are added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false leaves the menu hidden when no item was ever added.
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
			// Event names are lower-cased with the runtime's locale to match the loaded sub names.
			// Each click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; ordinary items go through their click listeners.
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
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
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
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	private static void initializeGlobals() {
		// Runs the _globals sub, which creates an empty wrapper for every view field.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // PackageManager.PERMISSION_GRANTED is 0, so each entry becomes a (permission, granted) pair.
    // One activity_permissionresult event is raised per requested permission.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
public static void initializeProcessGlobals() {
    
    try {
        // Process globals are run by reflection on the package's main class. Any lookup or invoke
        // failure becomes an unchecked RuntimeException that aborts creation.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These view wrappers start null and are replaced in _globals; LoadLayout then binds them to the
 * views of the loaded layout files.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhotword = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _svhotword = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcommand = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcommandscr = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhotwordselect = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbextreme = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbjarvis = null;
public anywheresoftware.b4a.objects.LabelWrapper _deschotword = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotword = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhotword = null;
public b4a.example3.customlistview _clvhotword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordsensitivity = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _skhotwordsensitivity = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordmozilla = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotwordmozilla = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordlinktitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordlink1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhotwordlink1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordtitle3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotwordss3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbuyjarvis = null;
/**
 * Module references stay null; the code reaches those modules only through their static members,
 * such as starter._basicsettings.
 */
public b4a.example.dateutils _dateutils = null;
public com.meltadex.fridayai.main _main = null;
public com.meltadex.fridayai.starter _starter = null;
public com.meltadex.fridayai.hot_word _hot_word = null;
public com.meltadex.fridayai.assist _assist = null;
public com.meltadex.fridayai.notificationservice _notificationservice = null;
public com.meltadex.fridayai.firebasemessaging _firebasemessaging = null;
public com.meltadex.fridayai.tutorial _tutorial = null;
public com.meltadex.fridayai.vr_widget _vr_widget = null;
public com.meltadex.fridayai.notif_manager _notif_manager = null;
public com.meltadex.fridayai.httputils2service _httputils2service = null;
/**
 * Loads the main layout, applies stored settings, chooses between the selection panel and the buy
 * button, then styles the toolbar and stacks the views into the scroll panel. _layoutscrollcontent
 * must come last, because it reads the sizes that the loaded layout gave each view.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
		mostCurrent._activity.LoadLayout("HotwordSettings",mostCurrent.activityBA);
_loadsettings();
// the Jarvis hotword can only be selected once one of its models is present
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl"))) { 
// With neither jarvis.pmdl nor jarvis.umdl present, the radio is disabled, the selection panel
// hidden and the buy button shown. This runs after _loadsettings and overrides the enabled state
// that method set from jarvis.umdl alone.
mostCurrent._rbjarvis.setEnabled(Common.False);
mostCurrent._pnlhotwordselect.setVisible(Common.False);
mostCurrent._btnbuyjarvis.setVisible(Common.True);
 }else {
mostCurrent._rbjarvis.setEnabled(Common.True);
mostCurrent._pnlhotwordselect.setVisible(Common.True);
mostCurrent._btnbuyjarvis.setVisible(Common.False);
 };
 }else {
mostCurrent._rbjarvis.setEnabled(Common.True);
mostCurrent._pnlhotwordselect.setVisible(Common.True);
mostCurrent._btnbuyjarvis.setVisible(Common.False);
 };
_setuptoolbar();
_layoutscrollcontent();
return "";
}
/**
 * Consumes the back key and routes it to the toolbar back logic, so onKeyDownHandler never
 * finishes the activity on its own. Other keys return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_toolbar_navigationitemclick();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// while the setup steps are shown, import a hotword model the user downloaded
if (mostCurrent._clvhotword._asview().getVisible()==Common.True) { 
// The four names are tried in this order, and only the first one found is imported. Mixed-case
// names are saved under the lower-case name, so "Hey Friday.pmdl" and "hey friday.pmdl" end up as
// the same internal file. After a copy, the download is deleted and both the steps list and the
// settings panel are hidden.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","hey friday.pmdl")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","hey friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","hey friday.pmdl");
mostCurrent._clvhotword._asview().setVisible(Common.False);
mostCurrent._pnlhotword.setVisible(Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("New Hotword successfully loaded!"),BA.ObjectToCharSequence("Done!"),processBA);
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Hey Friday.pmdl")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Hey Friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Hey Friday.pmdl");
mostCurrent._clvhotword._asview().setVisible(Common.False);
mostCurrent._pnlhotword.setVisible(Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("New Hotword successfully loaded!"),BA.ObjectToCharSequence("Done!"),processBA);
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","jarvis.pmdl")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","jarvis.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","jarvis.pmdl");
mostCurrent._clvhotword._asview().setVisible(Common.False);
mostCurrent._pnlhotword.setVisible(Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("New Hotword successfully loaded!"),BA.ObjectToCharSequence("Done!"),processBA);
 }else 
{ if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Jarvis.pmdl")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Jarvis.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Download","Jarvis.pmdl");
mostCurrent._clvhotword._asview().setVisible(Common.False);
mostCurrent._pnlhotword.setVisible(Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("New Hotword successfully loaded!"),BA.ObjectToCharSequence("Done!"),processBA);
 }else {
// Reached only while the steps list is visible and none of the four files exists.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hotword found in the downloads folder"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
 };
return "";
}
public static String  _setuptoolbar() throws Exception{
// Colors the toolbar and loads its navigation icon from the assets folder; the activity background
// is set to black.
mostCurrent._toolbar.setColor(Colors.RGB((int) (67),(int) (181),(int) (204)));
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"baseline_arrow_back_white_48dp.png").getObject()));
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.setColor(Colors.Black);
return "";
}
public static String  _btnbuyjarvis_click() throws Exception{
// The purchase flow runs in the main module's Buyjarvis_hotword sub rather than here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"Buyjarvis_hotword");
return "";
}
/**
 * Sizes the steps list to cover the screen below the toolbar, brings it to the front and hides the
 * settings panel. Example: a 1920 px activity with a 168 px toolbar gives a list at y 168 that is
 * 1752 px tall, while _base_resize still receives the full 1920.
 */
public static String  _btnhotword_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _lay1 = null;
anywheresoftware.b4a.objects.PanelWrapper _lay2 = null;
anywheresoftware.b4a.objects.PanelWrapper _lay3 = null;
mostCurrent._clvhotword._asview().setLeft((int) (0));
mostCurrent._clvhotword._asview().setTop(mostCurrent._toolbar.getHeight());
mostCurrent._clvhotword._asview().setWidth(mostCurrent._activity.getWidth());
mostCurrent._clvhotword._asview().setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._toolbar.getHeight()));
mostCurrent._clvhotword._asview().BringToFront();
mostCurrent._clvhotword._base_resize(mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._clvhotword._sv.setWidth(mostCurrent._activity.getWidth());
mostCurrent._clvhotword._asview().setVisible(Common.True);
mostCurrent._pnlhotword.setVisible(Common.False);
// the step panels are only built on the first opening
if (mostCurrent._clvhotword._getsize()==0) { 
_lay1 = _createhotwordpanel("LayHotword1");
// Each step panel is wrapped as a B4XView for the list; the second argument is stored as that
// item's value.
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lay1.getObject()))),(int) (0));
_lay2 = _createhotwordpanel("LayHotword2");
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lay2.getObject()))),(int) (1));
_lay3 = _createhotwordpanel("LayHotword3");
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lay3.getObject()))),(int) (3));
 };
return "";
}
/**
 * Scans the installed package names for the browser package, with i running from 0 to size minus 1
 * and stopping at the first match. An empty list leaves found false.
 */
public static String  _btnhotwordlink1_click() throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _packs = null;
int _i = 0;
boolean _found = false;
b4a.util.BClipboard _clipboard = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_packs = new anywheresoftware.b4a.objects.collections.List();
_packs = _pm.GetInstalledPackages();
_i = 0;
_found = Common.False;
{
final int step4 = 1;
final int limit4 = (int) (_packs.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
if ((_packs.Get(_i)).equals((Object)("org.mozilla.firefox"))) { 
_found = Common.True;
if (true) break;
 };
 }
};
// When the browser is present, the step 3 title text is shown as instructions, the link label's
// text is copied to the clipboard and the browser is opened. Otherwise the user is pointed back to
// step 1.
if (_found==Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._lblhotwordtitle3.getText()),BA.ObjectToCharSequence("Instructions"),processBA);
_clipboard = new b4a.util.BClipboard();
_clipboard.setText(mostCurrent.activityBA,mostCurrent._lblhotwordlink1.getText());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("link copied"),Common.False);
_openapp("org.mozilla.firefox");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please complete Step 1 first"),Common.False);
 };
return "";
}
/**
 * User changes are accepted only while the settings panel is visible. Enabling unlocks the
 * commands checkbox, requests microphone permission and sets the listener flag; disabling locks
 * the checkbox and clears the flag. Each branch saves the whole shared map.
 */
public static String  _chkcommand_checkedchange(boolean _checked) throws Exception{
if (mostCurrent._pnlhotword.getVisible()==Common.True && _checked==Common.True) { 
mostCurrent._chkcommandscr.setEnabled(Common.True);
starter._permissions.CheckAndRequest(processBA,"android.permission.RECORD_AUDIO");
hot_word._snowboyactive = Common.True;
starter._basicsettings.Put((Object)("chkcommand"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 }else if(mostCurrent._pnlhotword.getVisible()==Common.True && _checked==Common.False) { 
mostCurrent._chkcommandscr.setEnabled(Common.False);
hot_word._snowboyactive = Common.False;
starter._basicsettings.Put((Object)("chkcommand"),(Object)("0"));
// Disabling the hotword also stores the commands option as off, though its checkbox stays checked.
starter._basicsettings.Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 }else if(mostCurrent._pnlhotword.getVisible()==Common.False) { 
// changes while the settings panel is hidden are undone
mostCurrent._chkcommand.setChecked(Common.Not(_checked));
 };
return "";
}
/**
 * Follows the same visibility rule as _chkcommand_checkedchange but saves only the chkcommandscr
 * key.
 */
public static String  _chkcommandscr_checkedchange(boolean _checked) throws Exception{
if (mostCurrent._pnlhotword.getVisible()==Common.True && _checked==Common.True) { 
starter._basicsettings.Put((Object)("chkcommandscr"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 }else if(mostCurrent._pnlhotword.getVisible()==Common.True && _checked==Common.False) { 
starter._basicsettings.Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 }else if(mostCurrent._pnlhotword.getVisible()==Common.False) { 
mostCurrent._chkcommandscr.setChecked(Common.Not(_checked));
 };
return "";
}
/**
 * Builds one step panel and positions its children. The panel height is shrunk to the last child's
 * bottom plus 20 dip, and the panel is detached before returning so the caller can add it to the
 * list. An unrecognized name returns an empty panel at its initial size.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createhotwordpanel(String _panelname) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _lay = null;
_lay = new anywheresoftware.b4a.objects.PanelWrapper();
_lay.Initialize(mostCurrent.activityBA,"");
// the panel is added temporarily so the loaded layout gets real sizes
mostCurrent._activity.AddView((android.view.View)(_lay.getObject()),(int) (0),(int) (0),mostCurrent._clvhotword._asview().getWidth(),(int) (mostCurrent._clvhotword._asview().getHeight()/(double)3));
if ((_panelname).equals("LayHotword1")) { 
_lay.LoadLayout("LayHotword1",mostCurrent.activityBA);
mostCurrent._lblhotwordstep1.setLeft((int) (0));
mostCurrent._lblhotwordstep1.setTop((int) (0));
// The title label sits right of the step label and takes the remaining width; the image below it
// is centred horizontally, 10 dip under the step label.
mostCurrent._lblhotwordmozilla.setLeft(mostCurrent._lblhotwordstep1.getWidth());
mostCurrent._lblhotwordmozilla.setTop((int) (0));
mostCurrent._lblhotwordmozilla.setWidth((int) (_lay.getWidth()-mostCurrent._lblhotwordstep1.getWidth()));
// Example: a 1000 px panel and a 200 px image give a left of 500 − 100 = 400.
mostCurrent._imghotwordmozilla.setLeft((int) (_lay.getWidth()/(double)2-mostCurrent._imghotwordmozilla.getWidth()/(double)2));
mostCurrent._imghotwordmozilla.setTop((int) (mostCurrent._lblhotwordstep1.getTop()+mostCurrent._lblhotwordstep1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_lay.setHeight((int) (mostCurrent._imghotwordmozilla.getTop()+mostCurrent._imghotwordmozilla.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 }else if(_panelname.equals("LayHotword2")) { 
_lay.LoadLayout("LayHotword2",mostCurrent.activityBA);
mostCurrent._lblhotwordstep2.setLeft((int) (0));
mostCurrent._lblhotwordstep2.setTop((int) (0));
mostCurrent._lblhotwordlinktitle.setLeft(mostCurrent._lblhotwordstep2.getWidth());
mostCurrent._lblhotwordlinktitle.setTop((int) (0));
mostCurrent._lblhotwordlink1.setLeft((int) (_lay.getWidth()/(double)2-mostCurrent._lblhotwordlink1.getWidth()/(double)2));
mostCurrent._lblhotwordlink1.setTop((int) (mostCurrent._lblhotwordstep2.getTop()+mostCurrent._lblhotwordstep2.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._btnhotwordlink1.setTop(mostCurrent._lblhotwordlink1.getTop());
mostCurrent._btnhotwordlink1.setLeft((int) (mostCurrent._lblhotwordlink1.getLeft()+mostCurrent._lblhotwordlink1.getWidth()));
// The link text depends on the hint text of the hot_word module. Any other hint keeps the text
// from the layout file.
if ((hot_word._hinttext).equals("Say: 'Jarvis'")) { 
mostCurrent._lblhotwordlink1.setText(BA.ObjectToCharSequence("https://snowboy.kitt.ai/hotword/29"));
 }else if(hot_word._hinttext.equals("Say: 'Hey Friday'")) { 
mostCurrent._lblhotwordlink1.setText(BA.ObjectToCharSequence("https://snowboy.kitt.ai/hotword/8472"));
 };
_lay.setHeight((int) (mostCurrent._btnhotwordlink1.getTop()+mostCurrent._btnhotwordlink1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 }else if(_panelname.equals("LayHotword3")) { 
_lay.LoadLayout("LayHotword3",mostCurrent.activityBA);
mostCurrent._lblhotwordstep3.setLeft((int) (0));
mostCurrent._lblhotwordstep3.setTop((int) (0));
mostCurrent._lblhotwordtitle3.setLeft(mostCurrent._lblhotwordstep3.getWidth());
mostCurrent._lblhotwordtitle3.setTop((int) (0));
mostCurrent._imghotwordss3.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._imghotwordss3.setTop(mostCurrent._lblhotwordtitle3.getHeight());
mostCurrent._imghotwordss3.setWidth((int) (_lay.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
// Keeps a 1080 by 816 proportion: a 1000 px wide image becomes 816000 / 1080 = 755.5, truncated to
// 755 px tall.
mostCurrent._imghotwordss3.setHeight((int) (mostCurrent._imghotwordss3.getWidth()*816/(double)1080));
_lay.setHeight((int) (mostCurrent._imghotwordss3.getTop()+mostCurrent._imghotwordss3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 };
_lay.RemoveView();
if (true) return _lay;
return null;
}
/**
 * Fresh wrappers are created for every activity creation, through initializeGlobals, before
 * activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._pnlhotword = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._svhotword = new flm.b4a.scrollview2d.ScrollView2DWrapper();
mostCurrent._chkcommand = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcommandscr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._pnlhotwordselect = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rbextreme = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbjarvis = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._deschotword = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotword = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnhotword = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clvhotword = new b4a.example3.customlistview();
mostCurrent._lblhotwordsensitivity = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._skhotwordsensitivity = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._lblhotwordstep1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordmozilla = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotwordmozilla = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblhotwordstep2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordlinktitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordlink1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnhotwordlink1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblhotwordstep3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordtitle3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotwordss3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnbuyjarvis = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _imghotwordgetmozilla_click() throws Exception{
// Both image click names lead to the same handler.
_imghotwordmozilla_click();
return "";
}
public static String  _imghotwordmozilla_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _inte = null;
_inte = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens the browser's store page with a VIEW intent.
_inte.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=org.mozilla.firefox");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_inte.getObject()));
return "";
}
/**
 * Starts the package's launch intent. Any exception is recorded as the last exception and shown as
 * a toast instead of propagating.
 */
public static String  _openapp(String _packagename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { _pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i = _pm.GetApplicationIntent(_packagename);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error opening the app"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _lblhotwordlink1_click() throws Exception{
_btnhotwordlink1_click();
return "";
}
/**
 * Restores the controls from the shared settings map in four independent try blocks, so a bad
 * value resets only its own key. A missing key makes Get return null and the equals call throw,
 * which lands in the catch. The first, second and fourth blocks then store "0" and save the file,
 * so the next load finds a value.
 */
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _noti = null;
String _sval = "";
String _display = "";
String _s = "";
try { if ((starter._basicsettings.Get((Object)("chkcommand"))).equals((Object)("0"))) { 
mostCurrent._chkcommand.setChecked(Common.False);
// Listener flags on hot_word change only while that service is not paused.
if (Common.Not(Common.IsPaused(processBA,hot_word.getObject()))) { 
hot_word._snowboyactive = Common.False;
 };
_noti = new anywheresoftware.b4a.objects.NotificationWrapper();
_noti.Initialize();
_noti.Cancel((int) (2));
 }else {
mostCurrent._chkcommand.setChecked(Common.True);
if (Common.Not(Common.IsPaused(processBA,hot_word.getObject()))) { 
hot_word._snowboyactive = Common.True;
 };
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._chkcommand.setChecked(Common.False);
starter._basicsettings.Put((Object)("chkcommand"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 };
try { if ((starter._basicsettings.Get((Object)("chkcommandscr"))).equals((Object)("0"))) { 
mostCurrent._chkcommandscr.setChecked(Common.False);
if (Common.Not(Common.IsPaused(processBA,hot_word.getObject()))) { 
hot_word._iscommandsenabled = Common.False;
 };
 }else {
mostCurrent._chkcommandscr.setChecked(Common.True);
if (Common.Not(Common.IsPaused(processBA,hot_word.getObject()))) { 
hot_word._iscommandsenabled = Common.True;
 };
 };
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
mostCurrent._chkcommandscr.setChecked(Common.False);
starter._basicsettings.Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 };
// Example: a stored "0.540" gives indexOf(".5") = 1, so the substring starts at 3 and yields "40".
// That value is shown as 40% and set on the seek bar. A missing key skips the block; a parse
// failure is only logged.
try { if (starter._basicsettings.Get((Object)("hotwordsensitivity"))!= null) { 
// stored as "0.5" followed by the percentage
_sval = BA.ObjectToString(starter._basicsettings.Get((Object)("hotwordsensitivity")));
_display = _sval.substring((int) (_sval.indexOf(".5")+2));
mostCurrent._lblhotwordsensitivity.setText(BA.ObjectToCharSequence("Hotword sensitivity: "+_display+"%"));
mostCurrent._skhotwordsensitivity.setValue((int) (Double.parseDouble(_display)));
 };
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA));
anywheresoftware.b4a.keywords.Common.LogImpl("521757991",_s,0);
 };
// The enabled state here depends on jarvis.umdl alone; _activity_create rechecks it with
// jarvis.pmdl as well.
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl")) { 
mostCurrent._rbjarvis.setEnabled(Common.True);
 }else {
mostCurrent._rbjarvis.setEnabled(Common.False);
 };
// Any stored value other than "0" selects the jarvis radio.
if ((starter._basicsettings.Get((Object)("use jarvis hotword"))).equals((Object)("0"))) { 
mostCurrent._rbextreme.setChecked(Common.True);
mostCurrent._rbjarvis.setChecked(Common.False);
 }else {
mostCurrent._rbextreme.setChecked(Common.False);
mostCurrent._rbjarvis.setChecked(Common.True);
 };
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
mostCurrent._rbextreme.setChecked(Common.True);
mostCurrent._rbjarvis.setChecked(Common.False);
starter._basicsettings.Put((Object)("use jarvis hotword"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Acts only on a user check while the panel is visible. It unchecks the partner radio, saves the
 * flag and asks hot_word to reinitialize snowboy. The partner's own event then sees checked false
 * and does nothing.
 */
public static String  _rbextreme_checkedchange(boolean _checked) throws Exception{
if (_checked==Common.True && mostCurrent._pnlhotword.getVisible()==Common.True) { 
mostCurrent._rbjarvis.setChecked(Common.False);
starter._basicsettings.Put((Object)("use jarvis hotword"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,hot_word.getObject(),"reinitialize_snowboy");
 };
return "";
}
public static String  _rbjarvis_checkedchange(boolean _checked) throws Exception{
// Mirror of _rbextreme_checkedchange that stores "1".
if (_checked==Common.True && mostCurrent._pnlhotword.getVisible()==Common.True) { 
mostCurrent._rbextreme.setChecked(Common.False);
starter._basicsettings.Put((Object)("use jarvis hotword"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,hot_word.getObject(),"reinitialize_snowboy");
 };
return "";
}
public static String  _scrolltobottom() throws Exception{
// The inner panel's height is the largest scroll offset, so this scrolls to the bottom.
mostCurrent._svhotword.SmoothScrollTo((int) (0),mostCurrent._svhotword.getPanel().getHeight());
return "";
}
/**
 * Moves each view from the loaded layout into the scroll panel, one below another. Each top is
 * read from the previous view's top plus height, so the order of these blocks sets the stacking.
 * PerXToCurrent(100) is the full activity width.
 */
public static String  _layoutscrollcontent() throws Exception{
mostCurrent._svhotword.setTop((int) (0));
mostCurrent._chkcommand.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._chkcommand.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._chkcommand.getHeight());
mostCurrent._imghotword.RemoveView();
// The image is a full-width square: width and height are both 100% of the activity width.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._imghotword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._chkcommand.getTop()+mostCurrent._chkcommand.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._chkcommandscr.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._chkcommandscr.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._imghotword.getTop()+mostCurrent._imghotword.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._chkcommandscr.getHeight());
mostCurrent._deschotword.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._deschotword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._chkcommandscr.getTop()+mostCurrent._chkcommandscr.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._deschotword.getHeight());
// the built-in hotword is presented as "Friday"
while (mostCurrent._deschotword.getText().contains("Extreme")) {
// replace changes every occurrence, so the loop body runs at most once. The radio text is renamed
// only when the description contained the word.
mostCurrent._deschotword.setText(BA.ObjectToCharSequence(mostCurrent._deschotword.getText().replace("Extreme","Friday")));
mostCurrent._rbextreme.setText(BA.ObjectToCharSequence("Hey Friday"));
 }
mostCurrent._btnhotword.RemoveView();
// Buttons are centred at 70% width. On a 1080 px activity the left is 540 − 378 = 162 and the
// width is 756.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._btnhotword.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA)),(int) (mostCurrent._deschotword.getTop()+mostCurrent._deschotword.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),mostCurrent._btnhotword.getHeight());
mostCurrent._btnbuyjarvis.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._btnbuyjarvis.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA)),(int) (mostCurrent._btnhotword.getTop()+mostCurrent._btnhotword.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),mostCurrent._btnbuyjarvis.getHeight());
mostCurrent._pnlhotwordselect.RemoveView();
// The selection panel takes the slot right below the hotword button, where the buy button sits 10
// dip lower. _activity_create shows only one of the two.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._pnlhotwordselect.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._btnhotword.getTop()+mostCurrent._btnhotword.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._pnlhotwordselect.getHeight());
mostCurrent._lblhotwordsensitivity.RemoveView();
// The sensitivity label and seek bar share one row below the buy button, split 40% and 60% of the
// width.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._lblhotwordsensitivity.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._btnbuyjarvis.getTop()+mostCurrent._btnbuyjarvis.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),mostCurrent._lblhotwordsensitivity.getHeight());
mostCurrent._skhotwordsensitivity.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._skhotwordsensitivity.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),(int) (mostCurrent._btnbuyjarvis.getTop()+mostCurrent._btnbuyjarvis.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),mostCurrent._skhotwordsensitivity.getHeight());
// The inner panel ends 100 dip below the sensitivity row, so that row can scroll fully into view.
mostCurrent._svhotword.getPanel().setHeight((int) (mostCurrent._lblhotwordsensitivity.getTop()+mostCurrent._lblhotwordsensitivity.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
mostCurrent._svhotword.setHeight(mostCurrent._pnlhotword.getHeight());
mostCurrent._svhotword.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Re-applies the rule that the commands checkbox is usable only while the hotword checkbox is
// checked.
if (mostCurrent._chkcommand.getChecked()==Common.True) { 
mostCurrent._chkcommandscr.setEnabled(Common.True);
 };
return "";
}
public static String  _showclvhotword() throws Exception{
mostCurrent._clvhotword._asview().setVisible(Common.True);
return "";
}
/**
 * Only user moves are stored and applied to the running detector; a setValue from _loadsettings
 * just refreshes the label. Example: a value of 40 stores "0.540" and passes "0.540,0.540" when
 * jarvis.umdl is active, otherwise "0.540".
 */
public static String  _skhotwordsensitivity_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged==Common.True) { 
starter._basicsettings.Put((Object)("hotwordsensitivity"),(Object)("0.5"+BA.NumberToString(_value)));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",starter._basicsettings);
// the Jarvis model takes one sensitivity value per keyword
if (snowboyWrapper.ACTIVE_UMDL.equals("jarvis.umdl")) { 
hot_word._snowboy.SetSensitivity("0.5"+BA.NumberToString(_value)+",0.5"+BA.NumberToString(_value));
 }else {
hot_word._snowboy.SetSensitivity("0.5"+BA.NumberToString(_value));
 };
 };
mostCurrent._lblhotwordsensitivity.setText(BA.ObjectToCharSequence("Hotword sensitivity: "+BA.NumberToString(_value)+"%"));
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
// Back from the steps list returns to the settings panel; back from the settings panel finishes
// the activity.
if (mostCurrent._clvhotword._asview().getVisible()==Common.True) { 
mostCurrent._clvhotword._asview().setVisible(Common.False);
mostCurrent._pnlhotword.setVisible(Common.True);
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
}
