/*
 * Runs a background hot-word listener. When the detector fires, it starts speech recognition,
 * turns the recognized text into a command and carries it out or speaks a reply through a device
 * or cloud voice. Recognized text goes from _vr_onresults to _processcommand, sometimes by way of
 * _translatefrom and the JobDone coroutine. _processcommand picks either the wit.ai coroutine or
 * processVoiceCommand, which falls back to _mainfunctions_2 and then _searchweb. Most paths end by
 * restarting the detector when _snowboyactive is set, or by showing or cancelling notification id
 * 2. Static flags are shared by event subs and resumable coroutines, which re-enter resume after
 * each Sleep or WaitFor.
 */
package com.meltadex.fridayai;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import b4a.example.dateutils;
import b4a.example.xspeechrecognizer;

import smm.snowboypackage.snowboyWrapper;
import android.content.BroadcastReceiver;
import android.content.Context;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example.contactsutils;
import b4a.util.BClipboard;
import com.rootsoft.togglelibrary.ToggleLibrary;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Background service that listens for the hot word, parses spoken commands and speaks replies. It
 * reaches the other modules through the static mostCurrent instance and processBA, and keeps shared
 * state in static fields that the helper coroutines below read and change.
 */
public class hot_word  extends Service{
    /**
     * Live service instance, set first thing in onCreate and cleared in onDestroy. Static helpers
     * read instance fields through it, as in mostCurrent._main or
     * mostCurrent._starter._basicsettings, so those expressions work only while the service
     * exists. Before onCreate or after onDestroy they fail with a null reference.
     */
    static hot_word mostCurrent;
    /**
     * Process-wide runtime shared by every sub here: events, CallSubDelayed, Sleep and WaitFor all
     * go through it. It is created only on the first onCreate in the process and kept when the
     * service is later destroyed and created again, so loaded subs and process globals survive
     * those restarts.
     */
    public static BA processBA;

    /**
     * Helper that manages this instance's foreground state. _service_create and _service_destroy
     * reach it through mostCurrent._service.
     */
    private ServiceHelper _service;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public assist _assist = null;
    public notificationservice _notificationservice = null;
    public hotwordsettings _hotwordsettings = null;
    public firebasemessaging _firebasemessaging = null;
    public tutorial _tutorial = null;
    public vr_widget _vr_widget = null;
    public notif_manager _notif_manager = null;

    public httputils2service _httputils2service = null;
    /**
     * Set true by the notification's Pause action and false by its Start action, both in
     * _service_start. _pe_screenon checks it, so turning the screen on does not undo a pause the
     * user chose from the notification.
     */
    public static boolean _blsnowboy_ispaused = false;
public static PhoneEvents _pe = null;
public static Phone.PhoneId _pid = null;
/**
 * Set when the phone starts ringing and cleared when an outgoing call goes off hook, both in
 * _pe_phonestatechanged.
 */
public static boolean _blhotword_trigerred = false;
/**
 * Last phone state handled by _pe_phonestatechanged, used there to detect changes. The speaking
 * paths compare it with "OFFHOOK" so that the device voice stays silent during a call.
 */
public static String _blpe_last_state = "";
/**
 * Cloud voice, created in _process_globals and initialized once in _service_create with the event
 * prefix "ctts". Its completion and error events therefore arrive in _ctts_oncomplete and
 * _ctts_onerror.
 */
public static cloudtts _ctts = null;
    /**
     * Hot-word detector. _initialize_snowboy loads a model into it and the start coroutine begins
     * recording; its events arrive under the "Snowboy" prefix in _snowboy_detected and
     * _snowboy_error.
     */
    public static snowboyWrapper _snowboy = null;
    /**
     * True while the detector is recording. Only the start coroutine sets it, after startRecording
     * returns; every stop path clears it. The start coroutine tests it so that recording is not
     * started twice.
     */
    public static boolean _isrecording2 = false;
    /**
     * The user's choice to keep listening for the hot word, read from the "chkcommand" setting in
     * _service_create. When true, finished commands restart the detector, phone and screen events
     * may restart it, and _service_destroy schedules the service to start again.
     */
    public static boolean _snowboyactive = false;
    /**
     * Prompt that matches the loaded model, set by _initialize_snowboy and cleared by
     * _clean_snowboy and _reinitialize_snowboy. It is shown in the listening notification and sent
     * to the widget as its idle text.
     */
    public static String _hinttext = "";
    /**
     * Speech recognizer that captures the command after the hot word. It is initialized in
     * _startlistening with the prefix "vr", so its callbacks arrive in the _vr_ subs.
     */
    public static xspeechrecognizer _speechrecognizer = null;
    /**
     * Device voice, initialized once in _service_create with the prefix "tts"; _tts_ready sets its
     * language when the engine reports it is ready.
     */
    public static TTS _tts = null;
    /**
     * True once _initialize_snowboy has begun setting up the detector. It keeps a second setup
     * from starting, and the start coroutine calls _initialize_snowboy whenever it is false. The
     * setup's catch, _clean_snowboy and _reinitialize_snowboy clear it.
     */
    public static boolean _isrecording = false;
    /**
     * Read from the "chkcommandscr" setting in _service_create. The screen on and screen off
     * handlers act only while it is true.
     */
    public static boolean _iscommandsenabled = false;

/**
 * Class object used as this service's module reference: to start it, as a notification target, as
 * the target of HTTP jobs whose events come back here, and in StartServiceAt.
 */
public static Class<?> getObject() {
		return hot_word.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        // Set before anything else, so subs raised during creation, such as service_create, can
        // reach instance fields through mostCurrent.
        mostCurrent = this;
        // Only the first creation in the process builds the runtime. Later creations reuse it
        // together with its loaded subs and globals.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.hot_word");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main.initializeProcessGlobals by reflection so that process globals are
                // set up before this service's subs run. Any failure is rethrown as a
                // RuntimeException, so creation stops instead of continuing with uninitialized
                // state.
                Class.forName(BA.applicationContext.getPackageName() + ".main").
                    getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs by name into processBA.htSubs. handleStart and raiseEvent
            // look subs up there, for example "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A helper is created for each instance. It must exist before service_create runs, because
        // _service_create sets its automatic foreground mode and notification.
        _service = new ServiceHelper(this);
        // Registers this instance with the runtime. onDestroy clears the registration again, after
        // service_destroy has run.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.hot_word", processBA, _service, Common.Density);
        }
		// When this returns false, service_create is not raised here. The runnable that
		// onStartCommand can queue raises it before calling handleStart, so create still comes
		// before start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (hot_word) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		/**
		 * Old-style start entry. It forwards to onStartCommand with flags and startId both zero.
		 */
		public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter helper can run the start now, it calls handleStart through the first
    	// runnable. When it returns false, the second runnable is queued instead; it later raises
    	// service_create, handles the start and then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (hot_word) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not restart the service after killing it. The only
		// restart scheduled in this file is the one _service_destroy sets a minute ahead while
		// hot-word detection is on.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) 
    {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if that sub exists. A wrapped intent is passed when the sub takes
     * a parameter, which _service_start here does.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (hot_word) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
		BA.LogInfo("** Service (hot_word) Destroy **");
		// service_destroy is raised before processBA.service and mostCurrent are cleared, because
		// _service_destroy still calls mostCurrent._service.StopAutomaticForeground().
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is used only through start intents.
		return null;
	}
	/**
	 * Logs the error message in red and returns true to the runtime. The stack trace argument is
	 * not used.
	 */
	public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
Common.LogImpl("512910593",_error.getMessage(),Common.Colors.Red);
return true;
	}
	/**
	 * Stops both the detector and the recognizer, then cancels notification id 1. It clears
	 * _isrecording2 but leaves _isrecording set, so the next _start_snowboy can restart recording
	 * without loading the model again. An exception at any step skips the rest and is only logged.
	 */
	public static String  _cancel_snowboy() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
try {
_snowboy.stopRecording();
_isrecording2 = false;
_speechrecognizer._stoplistening();
_speechrecognizer._cancel();
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.Cancel((int) (1));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("513434893","cancel_snowboy: "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
	}
	// Connected when a non-loopback IP exists and either mobile data is connected or Wi-Fi has an address.
	public static boolean  _isnetworkconnected() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
_p = new anywheresoftware.b4a.phone.Phone();
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
try {
// The server socket is opened on port 0 only to read the device's addresses through GetMyIP and
// GetMyWifiIP. Any exception while doing so falls through to the false return below.
_ss.Initialize(processBA,(int) (0),"");
Common.LogImpl("515728644","mobile data state: "+_p.GetDataState()+" wifi_on: "+_p.GetSettings("wifi_on")+" server ip: "+_ss.GetMyIP()+"\nwifi ip: "+_ss.GetMyWifiIP(),0);
if (_ss.GetMyIP().equals("127.0.0.1") == false && (anywheresoftware.b4a.keywords.Common.Not(_p.GetDataState().equalsIgnoreCase("CONNECTED")) == false || _ss.GetMyWifiIP().equals("127.0.0.1") == false)) { 
return anywheresoftware.b4a.keywords.Common.True;
 } 
;
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 };
return anywheresoftware.b4a.keywords.Common.False;
	}
	/**
	 * Full teardown of the detector state, unlike _stop_snowboy, which leaves _isrecording set. It
	 * cancels notification id 1, the same id _cancel_snowboy uses. An exception skips the
	 * remaining steps and is only logged.
	 */
	public static String  _clean_snowboy() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
try {
Common.LogImpl("513500419","=====clean_snowboy=====",Common.Colors.Yellow);
_snowboy.stopRecording();
// Both recording flags are cleared, so that initialize_snowboy (_isrecording) and start_snowboy
// (_isrecording2) can start listening again.
_isrecording2 = false;
_snowboy.stopRecording();
_isrecording = false;
// The hint update is queued only while main is not paused. _hinttext is cleared afterwards either
// way.
if ((anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False)) { 
// CallSubDelayed queues the call, so main refreshes its hint later, after _hinttext below has
// already been cleared.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Usertalk_SetHintText");
 };
_hinttext = "";
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.Cancel((int) (1));
} 
       catch (Exception e27) {
			processBA.setLastException(e27);
Common.LogImpl("513500430","clean_snowboy: "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
	}
	/**
	 * Posts or replaces notification _id with a single action that targets this service: Start
	 * when _paused is 1, Pause for any other value. _service_start tells the two apart by checking
	 * the intent action for "Pause" or "Start". The large icon is read from the assets as _icon
	 * plus ".png", and _targetmodule is given to Build as the notification's module. Every call in
	 * this file passes id 2, so each one replaces the previous listening state.
	 */
	public static String  _shownotification(String _title,String _text,String _icon,Object _targetmodule,int _paused,int _id) throws Exception{
nb6 _notification1 = null;
_notification1 = new nb6();
_notification1._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"MIN").setLargeIcon(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png")).setVisible(anywheresoftware.b4a.keywords.Common.False);
_notification1.SetFlags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if ((_paused==1)) { 
_notification1.AddAction((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),"Start",hot_word.getObject(),"Start");
 }else {
_notification1.AddAction((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),"Pause",hot_word.getObject(),"Pause");
 };
_notification1.Build(_title,_text,"",_targetmodule).Notify(_id);
return "";
	}
	/**
	 * Raised by the cloud voice when it finishes speaking. The assist screen's animation is
	 * stopped only while assist is not paused.
	 */
	public static String  _ctts_oncomplete() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._assist.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._assist.getObject()),"traganimrateStop");
 };
return "";
	}
	public static String  _ctts_onerror(String _message) throws Exception{
try {
// Speaks _ctts._lasttext through the local engine; the _message argument is not used. A
// failure here is only logged.
_tts.Speak(_ctts._lasttext,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("515990788",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
	}
	/**
	 * Deletes every file and subdirectory under _path, depth first: a recursive call empties each
	 * subdirectory before File.Delete removes it. _path itself is not deleted. For an empty folder
	 * the limit is -1 and the loop body never runs.
	 */
	public static String  _deletedirectory(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _fn = "";
int _f = 0;
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
{
final int step5 = 1;
final int limit5 = (int) (_files.getSize()-1);
_f = (int) (0) ;
for (;_f <= limit5 ;_f = _f + step5 ) {
_fn = BA.ObjectToString(_files.Get(_f));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_path,_fn)) { 
_deletedirectory(anywheresoftware.b4a.keywords.Common.File.Combine(_path,_fn));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_fn);
 }
};
return "";
	}
	// Swaps first- and second-person words; marker tokens such as "yo1u" keep replaced words from being swapped back.
	public static String  _swappronouns(String _sentence) throws Exception{
// The whole phrase "i am" is handled first. It becomes the marked "yo1u a1re", which the later "
// am " and " are " rules cannot match, and the restore step below turns it into "you are". For
// example, "i am happy" ends up as "you are happy".
if (_sentence.contains("i am")) { 
_sentence = _sentence.replace("i am","yo1u a1re");
 };
if (_sentence.contains(" i ")) { 
_sentence = _sentence.replace(" i "," yo1u ");
 };
if (_sentence.startsWith("i ")) { 
_sentence = "yo1u "+_sentence.substring(2);
 };
if (_sentence.startsWith("we ")) { 
_sentence = "yo1u "+_sentence.substring(3);
 };
if (_sentence.contains(" we ")) { 
_sentence = _sentence.replace(" we "," yo1u ");
 };
if (_sentence.contains(" me ")) { 
_sentence = _sentence.replace(" me ","yo1u ");
 };
if (_sentence.endsWith(" me")) { 
_sentence = _sentence.substring(0,_sentence.length()-2)+" yo1u";
 };
if (_sentence.contains("my ")) { 
_sentence = _sentence.replace("my ","yo1ur ");
 };
if (_sentence.contains(" my ")) { 
_sentence = _sentence.replace(" my "," yo1ur ");
 };
if (_sentence.contains("myself")) { 
_sentence = _sentence.replace("myself","yo1urself");
 };
if (_sentence.contains("yourself")) { 
_sentence = _sentence.replace("yourself","m1yself");
 };
if (_sentence.contains(" am ")) { 
_sentence = _sentence.replace(" am "," ar1e ");
 };
if (_sentence.contains(" are ")) { 
_sentence = _sentence.replace(" are "," am ");
 };
if (_sentence.contains(" are")) { 
_sentence = _sentence.replace(" are"," am");
 };
if (_sentence.contains("your ")) { 
_sentence = _sentence.replace("your ","my ");
 };
if (_sentence.contains("your")) { 
_sentence = _sentence.replace(" your"," my");
 };
// A real "you" in the input becomes "i" here. The marked "yo1u" from earlier steps is skipped
// because it does not contain "you", which is why first-person words were marked rather than
// written as "you" directly.
if (_sentence.contains("you ")) { 
_sentence = _sentence.replace("you ","i ");
 };
if (_sentence.contains("you")) { 
_sentence = _sentence.replace(" you"," i");
 };
// From here on, the markers are turned back into plain words, after every swap rule has run.
if (_sentence.contains("yo1urself")) { 
_sentence = _sentence.replace("yo1urself","yourself");
 };
if (_sentence.contains("m1yself")) { 
_sentence = _sentence.replace("m1yself","myself");
 };
if (_sentence.contains("yo1u a1re")) { 
_sentence = _sentence.replace("yo1u a1re","you are");
 };
if (_sentence.contains("yo1u")) { 
_sentence = _sentence.replace("yo1u"," you");
 };
if (_sentence.contains("yo1ur ")) { 
_sentence = _sentence.replace("yo1ur ","your ");
 };
if (_sentence.contains(" yo1ur")) { 
_sentence = _sentence.replace(" yo1ur "," your ");
 };
if (_sentence.contains(" ar1e ")) { 
_sentence = _sentence.replace(" ar1e "," are ");
 };
return _sentence;
	}
	/**
	 * Loads the hot-word model and then starts listening, but only when _isrecording is false.
	 * Model files are searched in internal/snowboy in a fixed order: jarvis.pmdl and then
	 * jarvis.umdl when "use jarvis hotword" is "1", then hey friday.pmdl and then hey friday.umdl.
	 * If none exists, the model name stays empty while the hint still says Hey Friday.
	 */
	public static String  _initialize_snowboy() throws Exception{
String _model_file = "";
String _sensitivity = "";
try {
// _isrecording is set before the setup work, so a second call during it returns at once. The catch
// clears it, so a later _start_snowboy, which reinitializes whenever the flag is false, can try
// again.
if (_isrecording==anywheresoftware.b4a.keywords.Common.False) { 
_isrecording = anywheresoftware.b4a.keywords.Common.True;
_model_file = "";
// ContainsKey is checked before Get, so a missing key never reaches equals on a null value. For
// the same word, the .pmdl file is preferred over the .umdl file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl") && mostCurrent._starter._basicsettings.ContainsKey("use jarvis hotword")==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._starter._basicsettings.Get("use jarvis hotword")).equals("1")) { 
_hinttext = "Say: 'Jarvis'";
_model_file = "jarvis.pmdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl") && mostCurrent._starter._basicsettings.ContainsKey("use jarvis hotword")==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._starter._basicsettings.Get("use jarvis hotword")).equals("1")) { 
_hinttext = "Say: 'Jarvis'";
_model_file = "jarvis.umdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl")) { 
_hinttext = "Say: 'Hey Friday'";
_model_file = "hey friday.pmdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.umdl")) { 
_hinttext = "Say: 'Hey Friday'";
_model_file = "hey friday.umdl";
 }else {
_hinttext = "Say: 'Hey Friday'";
 };
_sensitivity = "";
if (mostCurrent._starter._basicsettings.ContainsKey("hotwordsensitivity") && (mostCurrent._starter._basicsettings.Get("hotwordsensitivity"))!= null) { 
if (_model_file.equals("jarvis.umdl")) { 
// jarvis.umdl gets the setting twice, joined by a comma, so a stored 0.6 is passed as "0.6,0.6".
// Its default below is likewise two values.
_sensitivity = BA.ObjectToString(mostCurrent._starter._basicsettings.Get("hotwordsensitivity"))+","+BA.ObjectToString(mostCurrent._starter._basicsettings.Get("hotwordsensitivity"));
 }else {
_sensitivity = BA.ObjectToString(mostCurrent._starter._basicsettings.Get("hotwordsensitivity"));
 };
 }else {
if (_model_file.equals("jarvis.umdl")) { 
_sensitivity = "0.8,0.8";
 }else if(_model_file.equals("jarvis.pmdl")) { 
_sensitivity = "0.5";
 }else if(_model_file.equals("hey extreme.umdl")) { 
_sensitivity = "0.4";
 }else {
_sensitivity = "0.4";
 };
 };
// The workspace is set before Initialize, which is given only the bare model file name. The model
// files were looked up in this same folder above.
_snowboy.DEFAULT_WORK_SPACE = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy/";
_snowboy.Initialize(processBA,"Snowboy",new String[]{_model_file});
_snowboy.SetSensitivity(_sensitivity);
_snowboy.ApplyFrontend(anywheresoftware.b4a.keywords.Common.True);
// Recording starts only after the model is loaded. Because _isrecording is now true, the start
// coroutine goes straight to startRecording while main is in front or detection is on.
_start_snowboy();
 };
 } 
       catch (Exception e5) {
			// On failure the flag is cleared, and the default "hey friday.pmdl" and "common.res"
			// are copied from the assets into internal/snowboy, after creating the folder so Copy
			// has a target. Nothing retries here. The toast asks for a restart, and the next
			// _start_snowboy call runs the setup again with the copied files.
			processBA.setLastException(e5);
Common.LogImpl("513238336",BA.ObjectToString(Common.LastException(processBA)),0);
_isrecording = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"snowboy");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hey friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"snowboy");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hey friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"common.res",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","common.res");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to load hotword files, please restart the app."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
	}
// Answers time and date questions aloud; any other non-empty command is handed to the main activity as a query.
public static String  _searchweb(String _cmd) throws Exception{
// An empty command does nothing except the listening restore at the end; there is no vibration.
if ((_cmd).equals("")) { 
 }else {
// Tests run in order and the first match wins, so a command containing both "what" and "time" gets
// the time even if it also mentions the date. GetDayOfWeek numbers the days 1 for Sunday through 7
// for Saturday, matching the names in each branch.
if (((_cmd).contains("what") && (_cmd).contains("time")) || (_cmd).equals("time")) { 
if (DateTime.GetDayOfWeek(DateTime.getNow())==1) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Sunday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==2) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Monday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==3) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Tuesday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==4) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Wednesday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==5) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Thursday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==6) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Friday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==7) { 
_speakout("It is "+BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+":"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+" of Saturday",true);
 };
 }else if((_cmd).contains("what") && (_cmd).contains(" day") && (_cmd).contains("today")) { 
// The " day" test needs a space before "day", so "today" alone does not satisfy it, while "what
// day is today" does.
if (DateTime.GetDayOfWeek(DateTime.getNow())==1) { 
_speakout("Today is Sunday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==2) { 
_speakout("Today is Monday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==3) { 
_speakout("Today is Tuesday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==4) { 
_speakout("Today is Wednesday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==5) { 
_speakout("Today is Thursday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==6) { 
_speakout("Today is Friday",true);
 }else if(DateTime.GetDayOfWeek(DateTime.getNow())==7) { 
_speakout("Today is Saturday",true);
 };
 }else if((_cmd).contains("what") && (_cmd).contains("date") || (_cmd).equals("date")) { 
// The month number, 1 to 12, selects the month name. The day of the month and the year are spoken
// as plain numbers.
if (DateTime.GetMonth(DateTime.getNow())==1) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th January "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==2) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th February "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==3) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th March "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==4) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th April "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==5) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th May "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==6) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th June "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==7) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th July "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==8) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th August "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==9) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th September "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==10) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th October "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==11) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th November "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 }else if(DateTime.GetMonth(DateTime.getNow())==12) { 
_speakout("Today is "+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"th December "+BA.NumberToString(DateTime.GetYear(DateTime.getNow())),true);
 };
 }else if((_cmd).contains("search for")) { 
// Every remaining branch, including the final else, does the same thing: main is started and given
// the whole command in _query. So any command that is not a time, day or date question reaches
// main.
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("google")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("bing")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("search")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("what is")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("tell me about")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("what's")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("what")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("who is")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("who was")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("who")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("when")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("define")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("who")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("what") && (_cmd).contains("time") && (_cmd).contains("in ")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("look like")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("pictures of")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("images of")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("show me")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("show")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("news on")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("suggest me")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("where is")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("update me on")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else if((_cmd).contains("news")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 }else {
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 };
new Phone.PhoneVibrate();
// A short 30 ms vibration confirms that a non-empty command was handled.
Phone.PhoneVibrate.Vibrate(processBA,(long)(30));
 };
// Resume hot-word listening, or restore or clear the tap-to-listen notification.
if (_snowboyactive) { 
_start_snowboy();
 }else {
// When "chkttlqc" is "1", a Tap To Listen notification is posted under id 2 while the detector is
// off. Otherwise notification 2 is removed.
if (("1").equals(mostCurrent._starter._basicsettings.Get((Object)("chkttlqc")))) { 
_shownotification("Friday","Tap To Listen","notif_friday",getObject(),(int)(0),(int)(2));
 }else {
NotificationWrapper notification = new NotificationWrapper();
notification.Initialize();
notification.Cancel((int)(2));
 };
 };
return "";
}
/**
 * Handles jobs that no coroutine waits for. The translation jobs from _translateto and
 * _translatefrom are not waited on, so their results come here and are told apart by job name.
 */
public static void  _jobdone(httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
/**
 * Launches the first installed app whose label matches _appname, in two passes over the package
 * list: first an exact match ignoring case, then a label containing the name. For example,
 * "camera" matches a label "Camera" in the first pass, and "cam" matches only in the second. If
 * neither pass launches anything, the user is told the app is not installed and how to download
 * it.
 */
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
final int limit9 = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// Both sides are lowercased and then compared ignoring case. _appname is trimmed only in this
// pass, so " camera " still matches exactly.
if (_pm.GetApplicationLabel(BA.ObjectToString(_apps.Get(_i))).toLowerCase().equalsIgnoreCase(_appname.trim().toLowerCase())) { 
_startappbypackage(BA.ObjectToString(_apps.Get(_i)));
_isapploaded = anywheresoftware.b4a.keywords.Common.True;
// Stops at the first match, so at most one app is launched. _isapploaded keeps the second pass and
// the not-installed message from running.
if (true) break;
 };
 }
};
} 
       catch (Exception e) {
			// A failure while scanning, such as a label lookup throwing, speaks an error but
			// leaves _isapploaded false. The second pass and the final message therefore still
			// run.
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
// A substring match can fit several labels; the first one in package-list order wins. The name is
// not trimmed in this pass.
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
/**
 * Starts the launch intent of _packagename. Any failure, whether getting the intent or starting
 * it, is caught and answered with "App not found".
 */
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
	/**
	 * Tests the command against keywords in order, and the first branch whose test passes handles
	 * it, so order decides overlaps. For example, "whatsapp message " comes before "whatsapp ",
	 * and "wake me up at" before "wake me up". A command that matches no test goes to
	 * _mainfunctions_2. After the branch, the method vibrates and then restarts the detector or
	 * updates notification 2. Substring steps expect text after the keyword, and an exception from
	 * them leaves this method.
	 */
	public static String processVoiceCommand(String voiceCommand) throws Exception {
		// "stop listening" and "pause listening" both call _stop_snowboy; only the spoken reply
		// differs.
		if(voiceCommand.contains("stop listening")){
			_stop_snowboy();
			_speakout("Listening stopped. To restart listening, open the app.",true);
		}
		else if(voiceCommand.contains("pause listening")){
			_stop_snowboy();
			_speakout("Listening paused. To restart listening, open the app, or say start listening from the widget",true);
		}
		else if(voiceCommand.contains("start listening")){
			_start_snowboy();
			_speakout("Listening started.",true);
		}

		//-----------------Start of Sending SMS logic-----------------------
		else if(voiceCommand.contains("sms")){
			// The text after "sms" and one space is split at its first space into recipient and
			// body. When the first word is "to", the recipient becomes the next three characters
			// and the body starts one character after them. For example, "sms to mom see you soon"
			// gives recipient "mom" and body "see you soon".
			String tempRequest=voiceCommand.substring(voiceCommand.indexOf("sms")+4);
			int i = tempRequest.indexOf(" ");
			String recipient=tempRequest.substring(0,i);
			String newtempRequest = tempRequest.substring(i+1);
			if ((recipient.equals("to"))){
				recipient=newtempRequest.substring(0,3);
				newtempRequest = newtempRequest.substring(3+1);
			}

			// A number is found when a contact's name contains the recipient. The messaging app
			// then opens with the number and the body already filled in, through a VIEW intent on
			// an sms: URI.
			if(_getphonenumber(recipient,"")!=null){
				IntentWrapper in = new IntentWrapper();
				in.Initialize("android.intent.action.VIEW", "sms:"+_getphonenumber(recipient,""));
				in.PutExtra("sms_body", newtempRequest);
				Common.StartActivity(processBA, in.getObject());
			}
			else{
				_speakout("To whom should I send this message to?",true);
			}
		}
		//---------------------------End of Sending SMS Logic--------------------

		//-----------------Start of App Launching logic-----------------------
		else if((voiceCommand.contains("open") || voiceCommand.contains("launch"))){
			// Known names map to fixed package names and are tested in this order; only the first
			// matching name counts. A command naming none of them, beyond a bare "open" or
			// "launch", goes to _startappbylabel with the words after the verb.
			if(voiceCommand.contains("gmail")){
				_startappbypackage("com.google.android.gm");
			}
			else if(voiceCommand.contains("whatsapp"))
				_startappbypackage("com.whatsapp");
			else if(voiceCommand.contains("map"))
				_startappbypackage("com.google.android.apps.maps");
			else if(voiceCommand.contains("youtube"))
				_startappbypackage("com.google.android.youtube");
			else if(voiceCommand.contains("vlc"))
				_startappbypackage("org.videolan.vlc");
			else if(voiceCommand.contains("facebook"))
				_startappbypackage("com.facebook.katana");
			else if(voiceCommand.contains("messenger"))
				_startappbypackage("com.facebook.orca");
			else if(voiceCommand.contains("chrome"))
				_startappbypackage("com.android.chrome");
			else if(voiceCommand.contains("insta"))
				_startappbypackage("com.instagram.android");
			else if(voiceCommand.contains("skype"))
				_startappbypackage("com.skype.raider");
			else if(voiceCommand.contains("twitter"))
				_startappbypackage("com.twitter.android");
			else if(voiceCommand.contains("snapchat"))
				_startappbypackage("com.snapchat.android");
			else if(voiceCommand.contains("uc"))
				_startappbypackage("com.UCMobile.intl");
			else if(voiceCommand.contains("hike"))
				_startappbypackage("com.bsb.hike");
			
			else if (voiceCommand.contains("play store"))
				_startappbypackage("com.android.vending");
		
			else if (voiceCommand.contains("setting"))
			{
				IntentWrapper in = new IntentWrapper();
				in.Initialize("android.settings.SETTINGS", "");
				Common.StartActivity(processBA, in.getObject());
			}
			else if(voiceCommand.equals("open") || voiceCommand.equals("launch")){
				// Reached only when no known name matched and the whole command is the bare verb;
				// the user is asked which app to open.
				_speakout(mostCurrent._starter._username +", which app or service would you like me to open?",true);
			}
			else{
				
				// The offset 5 skips "open" and one space, 7 "launch" and one space. For example,
				// "open notes" and "launch notes" pass "notes".
				String command= voiceCommand.contains("open") ? voiceCommand.substring(voiceCommand.indexOf("open")+5) : voiceCommand.substring(voiceCommand.indexOf("launch")+7);
				_startappbylabel(command);
			}
		}
		//---------------------------End of App Launching logic--------------------

		//-----------------Start of battery save logic-----------------------
		else if(voiceCommand.contains("battery") && voiceCommand.contains("save")){
			// Opens the platform's battery saver settings screen.
			IntentWrapper i = new IntentWrapper();
			i.Initialize("android.settings.BATTERY_SAVER_SETTINGS","");
			Common.StartActivity(processBA,i.getObject());
		}
		//---------------------------End of battery save logic--------------------

		//-----------------Start of Sending Email Logic-----------------------

		else if(voiceCommand.contains("email ")){
			// Builds an email draft from "email <name> [with subject S] [with body B]". For
			// example, "email to mom with subject hello with body see you" gives name "mom",
			// subject "hello " and body "see you". The draft opens in a mail app for the user to
			// send.
			Phone.Email email = new Phone.Email();
			String tempRequest;
			tempRequest = voiceCommand.substring(voiceCommand.indexOf("email ")+6);

			// A leading "to " is dropped, so "email to mom" and "email mom" both take "mom" as the
			// name.
			if((tempRequest.substring(0,3).equals("to "))){
				tempRequest = tempRequest.substring(tempRequest.indexOf("to ") + 3);
			}

			// The first word is taken as the contact name. The rest keeps its leading space, so "
			// with body hi" still matches the markers; a name alone leaves an empty rest.
			int indexOfSpace = (tempRequest+" ").indexOf(" ");
			String sendToName = tempRequest.substring(0, indexOfSpace);
			// The name is looked up as spoken. _getemailaddress returns an empty string when no
			// matching contact has an address, and that empty address still goes into the
			// recipient list.
			String sendToEmail = _getemailaddress(sendToName);
			tempRequest = tempRequest.substring(indexOfSpace);

			// Spoken variants are rewritten into the two markers "with body " and "with subject ",
			// so the extraction below looks only for those. Where variants overlap, the longer one
			// comes first: "and with the subject " is consumed whole before "with the subject "
			// could leave a stray "and".
			if(tempRequest.contains("saying ")){
				tempRequest = tempRequest.replace("saying ", "with body ");
			}
			if(tempRequest.contains("with the body ")){
				tempRequest = tempRequest.replace("with the body ", "with body ");
			}if(tempRequest.contains("with the message ")){
				tempRequest = tempRequest.replace("with the message ", "with body ");
			}if(tempRequest.contains("with message ")){
				tempRequest = tempRequest.replace("with message ", "with body ");
			}
			if(tempRequest.contains("having body ")){
				tempRequest = tempRequest.replace("having body ", "with body ");
			}
			if(tempRequest.contains("having the body ")){
				tempRequest = tempRequest.replace("having the body ", "with body ");
			}
			if(tempRequest.contains("and with the subject ")){
				tempRequest = tempRequest.replace("and with the subject ", "with subject ");
			}
			if(tempRequest.contains("and with subject ")){
				tempRequest = tempRequest.replace("and with subject ", "with subject ");
			}
			if(tempRequest.contains("with the subject ")){
				tempRequest = tempRequest.replace("with the subject ", "with subject ");
			}
			if(tempRequest.contains("having the subject ")){
				tempRequest = tempRequest.replace("having the subject ", "with subject ");
			}
			if(tempRequest.contains("having subject ")){
				tempRequest = tempRequest.replace("having subject ", "with subject ");
			}
			if(tempRequest.contains("with subject of ")){
				tempRequest = tempRequest.replace("with subject of ", "with subject ");
			}
			String emailBody = "";
			String emailSubject = "";

			// Without a body marker, the whole rest is the body, including any subject phrase;
			// that phrase is removed below.
			if(tempRequest.contains("with body ")){
				emailBody = tempRequest.substring(tempRequest.indexOf("with body ")+10);
			}
			else{
				emailBody = tempRequest;
			}

			// The subject is the text after its marker, up to "with body". Removing "with subject
			// " plus the subject from the body handles the body-then-subject order. For example, "
			// with body see you with subject hello" gives subject "hello" and body "see you ".
			if(tempRequest.contains("with subject ")){
				emailSubject = tempRequest.substring(tempRequest.indexOf("with subject ")+13);
				if(emailSubject.contains("with body")){
					emailSubject = emailSubject.replace(emailSubject.substring(emailSubject.indexOf("with body"), emailSubject.length()), "");
				}

				emailBody = emailBody.replace("with subject "+emailSubject, "");

			}

			List sendTo = new List();
			sendTo.Initialize();
			sendTo.Add(sendToEmail);

			email.To = sendTo;
			if (emailSubject!=null)
				email.Subject = emailSubject;
			email.Body = emailBody;
			Common.StartActivity(processBA, email.GetIntent());
		}
		else if(voiceCommand.contains("email")){
			// A command with "email" but no following space asks for the recipient instead.
			_speakout("Whom do you want to send the email to?",true);
		}
		//---------------------------End of Sending Email Logic--------------------

		//------------- Start of send whatsapp message
		else if(voiceCommand.contains("whatsapp message ") && voiceCommand.contains("to ")){
			// Builds a chat link from "whatsapp message <text> to <number>". The number is
			// everything after the first "to ". The message is the text after "whatsapp message ",
			// with every "to " and the number removed. For example, "whatsapp message hi to 12345"
			// gives number "12345" and message "hi ".
			try{
			String message = voiceCommand;
			message = message.replace(message.substring(0,message.indexOf("whatsapp message ")+17), "");
			message = message.replace("to ", "");
			String phoneNumber = voiceCommand;
			phoneNumber = phoneNumber.substring(phoneNumber.indexOf("to ")+3);
			message = message.replace(phoneNumber, "");

			// If the part after "to " still holds several words, only what follows its first space
			// is kept as the number.
			if(phoneNumber.contains(" ")){
				phoneNumber = phoneNumber.substring(phoneNumber.indexOf(" ")+1);
			}
			IntentWrapper webIntent = new IntentWrapper();
			webIntent.Initialize("android.intent.action.VIEW", "https://api.whatsapp.com/send?phone="+Common.SmartStringFormatter("",phoneNumber)+"&text="+Common.SmartStringFormatter("",message));

			Common.StartActivity(processBA, webIntent.getObject());
			_speakout("Sending the message on whatsapp",true);
			} 
			catch (Exception e)
			{
				// If building or starting the link fails, the messaging app's store page is opened
				// instead.
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.whatsapp");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		//---------------------Start of Whatsapp Logic----------------------------------
		else if(voiceCommand.contains("whatsapp ")){
			// Any other command containing "whatsapp " just opens that app by package.
			_startappbypackage("com.whatsapp");
		}
		//---------------------End of Whatsapp Logic----------------------------------

		
		//-------------Start of skype logic----------------------------------------
		else if(voiceCommand.contains("skype")){
			// Calls a contact through the video-call app. The name is the text after "skype ", its
			// number is looked up, and that app is started on a call URI for the number. A command
			// of seven characters or fewer does nothing here.
			if(voiceCommand.substring(6).length()>1){
			String nameToCall = voiceCommand.substring(voiceCommand.indexOf("skype ")+6);
			if(Common.Not(_getphonenumber(nameToCall,"")==null)){
			IntentWrapper skypeIntent = new IntentWrapper();
			skypeIntent.Initialize("android.intent.action.VIEW","skype:"+_getphonenumber(nameToCall,""));
			skypeIntent.SetComponent("com.skype.raider");
			skypeIntent.PutExtra("confirm","Yes");
			Common.StartActivity(processBA, skypeIntent.getObject());
			}
			else{
								_speakout("Sorry, "+mostCurrent._starter._username +", but no such contact found.",true);
								}

			}
		}
		//---------------------End of Skype Logic----------------------------------

		//-----------------Start of Camera Logic-----------------------
		else if(voiceCommand.contains("camera")){
			// Opens the app whose label matches "camera", first exactly and then by substring,
			// through _startappbylabel.
			_startappbylabel("camera");
		}
		//----------------End of Camera Logic--------------------------

	
		
		//---------------Start of take picture Logic------------------
		
		else if((voiceCommand.contains("take") && voiceCommand.contains("picture")) || voiceCommand.contains("selfie")){
			// The command is handed to the main module through its _query field after that
			// activity is started.
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
		}
		//--------------End of Take Picture Logic--------------------
		
		//---------------Start of set Timer Logic---------------------
		else if(voiceCommand.contains("timer for")){
			// The text after "timer for " is read for one unit, checked in the order hour, minute,
			// second, and the number before it becomes the length in seconds. For example, "set a
			// timer for 5 minutes" leaves "5 minutes", which gives 300 seconds. With no unit the
			// length stays 0. A non-numeric amount makes parseDouble throw out of this method. The
			// remaining text becomes the timer's label.
			voiceCommand= voiceCommand.substring(voiceCommand.indexOf("timer for")+10);
			int timeInSeconds=0;
			if(voiceCommand.contains("hour") || voiceCommand.contains("hours")){
				int hours=(int)Double.parseDouble(voiceCommand.substring(0,voiceCommand.indexOf("hour")).trim());
				timeInSeconds=hours*3600;
			}
			else if(voiceCommand.contains("minute") || voiceCommand.contains("minutes")){
				int minutes=(int)Double.parseDouble(voiceCommand.substring(0,voiceCommand.indexOf("minute")).trim());
				timeInSeconds=minutes*60;
			}
			else if(voiceCommand.contains("second") || voiceCommand.contains("seconds")){
				int secs=(int)Double.parseDouble(voiceCommand.substring(0,voiceCommand.indexOf("second")).trim());
				timeInSeconds=secs;
			}
			IntentWrapper timerWrapper = new IntentWrapper();
			timerWrapper.Initialize("android.intent.action.SET_TIMER","");
			timerWrapper.PutExtra("android.intent.extra.alarm.MESSAGE", voiceCommand);
			timerWrapper.PutExtra("android.intent.extra.alarm.LENGTH",timeInSeconds);
			timerWrapper.PutExtra("android.intent.extra.alarm.SKIP_UI", true);              
			Common.StartActivity(processBA, timerWrapper.getObject());
			_speakout("deploying the timer, "+mostCurrent._starter._username, true);
		}
		//-------------End of Set Timer Logic----------------------------

		//------------------Start of show alarms logic---------------------------
		else if(voiceCommand.contains("show") && voiceCommand.contains("alarm")){
			// Opens the alarm list through the platform SHOW_ALARMS action with the default
			// category.
			IntentWrapper showAlarmsWrapper = new IntentWrapper();
			showAlarmsWrapper.Initialize("android.intent.action.SHOW_ALARMS","");
			showAlarmsWrapper.AddCategory("android.intent.category.DEFAULT");
			Common.StartActivity(processBA, showAlarmsWrapper.getObject());
			
			}
		//-------------------End of show alarms logic---------------------------

		
		
		//----------------Start of Wake Me Up Logic-----------------------------

		else if(voiceCommand.contains("wake me up at")){
			// The offset 14 skips "wake me up at" and one space, so "wake me up at 7:30" passes
			// "7:30" to _setalarmfromtime. This test must stay ahead of "wake me up" and "wake
			// me", which would also match.
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me up at")+14);
			_speakout(mostCurrent._starter._username+", deploying alarm for " + voiceCommand, true);
			_setalarmfromtime(voiceCommand);
		
		}
		else if(voiceCommand.contains("wake me up")){
			// The offset 11 skips "wake me up " here, and 8 skips "wake me " in the next branch;
			// the rest is the time text.
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me up")+11,voiceCommand.length());
			_speakout(mostCurrent._starter._username+", setting up alarm for"+ voiceCommand, true); 
			_setalarmfromtime(voiceCommand);
		}
		else if(voiceCommand.contains("wake me")){
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("wake me")+8,voiceCommand.length());
			_speakout(mostCurrent._starter._username+", I will wake you up at " + voiceCommand, true); 
			_setalarmfromtime(voiceCommand);
		}
		//-----------------End of Wake Me Up Logic-----------------------------


		//----------------Start of set an alarm Logic------------------------
		else if(voiceCommand.contains("set alarm for")){
			// The offset 14 skips "set alarm for" and one space. The reply is started before the
			// alarm intent is built, and _setalarmfromtime may still reject the time with its own
			// message.
			voiceCommand = voiceCommand.substring(voiceCommand.indexOf("set alarm for")+14,voiceCommand.length());
			_speakout(mostCurrent._starter._username+"Alarm set for " + voiceCommand, true); 
			_setalarmfromtime(voiceCommand);
		}
		//---------------End of Set an Alarm Logic--------------------------------     

		//--------------Start of Evernote logic----------------------------------

		else if(voiceCommand.contains("remember that")){
			// The offset 13 skips "remember that" but not the space after it. The rest has its
			// pronouns swapped, so "remember that i am late" stores " you are late", and it is
			// sent to a note-taking app's create-note action.
			voiceCommand = _swappronouns(voiceCommand.substring(voiceCommand.indexOf("remember that")+13));
			try{
				IntentWrapper evernoteIntent =
						new IntentWrapper();

				evernoteIntent.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
				evernoteIntent.PutExtra("android.intent.extra.TEXT", voiceCommand);
				evernoteIntent.PutExtra("android.intent.extra.TITLE", "");
				Common.StartActivity(processBA, evernoteIntent.getObject());

			}
			catch (Exception e)
			{
				// If no app takes the create-note action, starting it throws and that app's store
				// page is opened instead.
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		else if(voiceCommand.contains("remember")){
			// The shorter "remember" is tested after "remember that"; otherwise only the word
			// "remember" would be cut off and "that" would be kept.
			voiceCommand = _swappronouns(voiceCommand.substring(voiceCommand.indexOf("remember")+8));
			try{
				IntentWrapper evernoteIntent =
						new IntentWrapper();

				evernoteIntent.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
				evernoteIntent.PutExtra("android.intent.extra.TEXT", voiceCommand);
				evernoteIntent.PutExtra("android.intent.extra.TITLE", "");
				Common.StartActivity(processBA, evernoteIntent.getObject());

			}
			catch (Exception e)
			{
				processBA.setLastException(e);
				IntentWrapper webIntent = new IntentWrapper();
				webIntent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
				Common.StartActivity(processBA, webIntent.getObject());
			}
		}
		//---------------End of Evernote Logic-------------------------------------

		//----------------Start of Create Reminder Logic--------------------------

		else if(voiceCommand.contains("remind me") || voiceCommand.contains("reminder")){
			// Reminder requests are handed to main as its _query.
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
		}

		//----------------End of Create Reminder Logic--------------------------

		//-------------Start of Calling Logic------------------------
		else if(voiceCommand.contains("call ")){
			// Dials a contact from "call <name> [on speaker]". " to " is removed, the speaker
			// phrases set onSpeaker, and the text after "call " is the name. The full name is
			// tried first and then only its first word, so "call mom mobile" falls back to "mom"
			// when no contact contains "mom mobile".
			int onSpeaker = 0;
			if(voiceCommand.contains(" to ")){
				voiceCommand = voiceCommand.replace(" to ", " ");
			}
			// " on speaker phone" is removed before " on speaker", because removing the shorter
			// phrase first would leave " phone" behind.
			if(voiceCommand.contains(" on speaker phone")){
				voiceCommand = voiceCommand.replace(" on speaker phone", "");
				onSpeaker = 1;
			}
			if(voiceCommand.contains(" on speaker")){
				voiceCommand = voiceCommand.replace(" on speaker", "");
				onSpeaker = 1;
			}
			if(voiceCommand.contains("call ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("call ")+5);
			}
			else if(voiceCommand.contains("dial ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("dial ")+5);
			}
			else if(voiceCommand.contains("contact ")){
				voiceCommand = voiceCommand.substring(voiceCommand.indexOf("contact ")+8);
			}
			// A name that mentions the video-call app is not dialed; a usage hint is spoken
			// instead.
			if(voiceCommand.contains("skype")){
				_speakout("say: Skype 'name of person' to skype the person.",true);
			}
			else{
				// firstWord stays empty when the name is a single word. _getphonenumber returns
				// null for an empty name, so that case ends in "no such contact".
				String firstWord = "";
				if(voiceCommand.contains(" ")){
					firstWord = voiceCommand.substring(0,voiceCommand.indexOf(" "));
				}



				if(Common.Not(_getphonenumber(voiceCommand,"")==null)){
					_speakout("Calling "+voiceCommand,true);
					IntentWrapper in = new IntentWrapper();
					try{
						// ACTION_CALL dials at once. A failure here, for example without the call
						// permission, is reported to the user as insufficient permissions and
						// logged.
						in.Initialize("android.intent.action.CALL", "tel:"+_getphonenumber(voiceCommand,""));
						Common.StartActivity(processBA, in.getObject());

						// The speakerphone is switched on through the audio service after the call
						// activity has been started.
						if(onSpeaker == 1){
							Reflection rf = new Reflection();
							rf.Target = rf.GetContext(processBA);
							rf.Target = rf.RunMethod2("getSystemService", "audio", "java.lang.String");
							rf.RunMethod2("setSpeakerphoneOn", BA.ObjectToString(true), "java.lang.boolean");


						}
					} 
					catch (Exception e)
					{
						processBA.setLastException(e);
						_speakout(mostCurrent._starter._username + ", could not carry out your command, because of insufficient permissions...",true);
						Common.LogImpl("515073658", BA.ObjectToString(Common.LastException(processBA)), 0);
					}


				}

				else if(Common.Not(_getphonenumber(firstWord,"")==null)){
					_speakout("Calling "+firstWord,true);
					IntentWrapper in = new IntentWrapper();
					try{
						in.Initialize("android.intent.action.CALL", "tel:"+_getphonenumber(firstWord,""));
						Common.StartActivity(processBA, in.getObject());

						if(onSpeaker == 1){
							Reflection rf = new Reflection();
							rf.Target = rf.GetContext(processBA);
							rf.Target = rf.RunMethod2("getSystemService", "audio", "java.lang.String");
							rf.RunMethod2("setSpeakerphoneOn", BA.ObjectToString(true), "java.lang.boolean");
						}
					} 
					catch (Exception e)
					{
						processBA.setLastException(e);
						_speakout(mostCurrent._starter._username + ", could not carry out your command, because of insufficient permissions...",true);
						Common.LogImpl("515073675", BA.ObjectToString(Common.LastException(processBA)), 0);
					}

				}
				else{
					_speakout("Sorry, "+mostCurrent._starter._username +", but no such contact found.",true);
				}

			}

		}

		//--------------End of Calling Logic-----------------------
		//--------------Start of Creating Reminder Logic-----------------------
		else if(voiceCommand.contains("remind me") || voiceCommand.contains("reminder")){
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
		}

		//--------------End of Creating Reminder Logic-----------------------

		//--------------Start of showing Events Logic-----------------------
		else if(voiceCommand.contains("events")){
			// Opens the app whose label matches "calendar" and says the events are there.
			_startappbylabel("calendar");
			_speakout("Here are all your events",true);
		}
		//----------------End of showing events Logic-----------------------

		//-------------Start of remove all notifications logic---------------------
		else if(voiceCommand.contains("clear") && voiceCommand.contains("notifications")){
			// Asks notificationservice to clear all notifications through CallSubDelayed, which
			// runs it later; the confirmation is spoken right away.
			Common.CallSubDelayed(processBA, mostCurrent._notificationservice.getObject(), "ClearAll");
			_speakout("All notifications cleared.",true);
		}
		//--------------End of remove all notifications logic---------------------

		//----------------Start of Downloading something logic------------------
		else if(voiceCommand.contains("download")){
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
			String cmd = voiceCommand.substring(voiceCommand.indexOf("download ")+9,voiceCommand.length());
			IntentWrapper i = new IntentWrapper();
			if(cmd.contains("app") || cmd.contains("play") || cmd.contains("store") || cmd.contains("game")){
				i.Initialize("android.intent.action.VIEW","market://search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}
			else{
				i.Initialize("android.intent.action.VIEW","https://play.google.com/store/search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}
			_speakout(mostCurrent._starter._username +", Getting your download", true);
		}

		//----------------End of Downloading something logic------------------

		//----------------Start of Install something logic------------------

		else if(voiceCommand.contains("install")){
			// Same as the download branch but for "install "; the offset 8 skips that word and its
			// space.
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
			String cmd = voiceCommand.substring(voiceCommand.indexOf("install ")+8,voiceCommand.length());
			IntentWrapper i = new IntentWrapper();
			if(cmd.contains("app") || cmd.contains("play") || cmd.contains("store") || cmd.contains("game")){
				i.Initialize("android.intent.action.VIEW","market://search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}
			else{
				i.Initialize("android.intent.action.VIEW","https://play.google.com/store/search?q="+cmd);
				Common.StartActivity(processBA, i.getObject());
			}                 
			_speakout(mostCurrent._starter._username +", Getting your download", true);

		}

		//----------------End of Install something logic------------------

		//------------------Start of Toggle Bluetooth Logic-------------------

		else if(voiceCommand.contains("bluetooth")){
			// Flips Bluetooth from whatever state it is in. The reply does not say which way it
			// went.
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.ToggleBluetooth();
			_speakout(mostCurrent._starter._username +", bluetooth status has been changed.",true);
		}

		//------------------End of Toggle Bluetooth Logic-------------------

		//------------------Start of Toggle GPS Logic-------------------

		else if(voiceCommand.contains("gps") || voiceCommand.contains("location")){
			// Turns location off when it is on and on when it is off. If the state has not changed
			// after the attempt, the location settings screen opens so the user can change it
			// there.
			ToggleLibrary b = new ToggleLibrary();
			GPS gps = new GPS();
			// The GPS object is initialized only to supply the location settings intent used as
			// the fallback below.
			gps.Initialize("gps");
			b.Initialize(processBA);
			if(b.getGPS()){
				b.TurnGPSOff();
				if(b.getGPS()){
					Common.StartActivity(processBA, gps.getLocationSettingsIntent());
				}
				else
					_speakout(mostCurrent._starter._username +", GPS turned off",true);
			}
			else{
				b.TurnGPSOn();
				if(b.getGPS()){
					_speakout(mostCurrent._starter._username +", gps turned on",true);
				}
				else
					Common.StartActivity(processBA, gps.getLocationSettingsIntent());
			}
		}

		//------------------End of Toggle GPS Logic-------------------

		//------------------Start of toggle wifi logic-------------------

		else if(voiceCommand.contains("wifi") || voiceCommand.contains("wi-fi")){
			// Flips Wi-Fi and says which way, based on its state before the change.
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			if(b.getWiFi()){
				b.TurnWiFiOff();
				_speakout(mostCurrent._starter._username +", wifi turned off",true);

			}
			else{
				b.TurnWiFiOn();
				_speakout(mostCurrent._starter._username + ", wifi turned on" ,true);
			}

		}

		//------------------End of toggle wifi logic-------------------

		//------------------Start of toggle silent logic-------------------

		else if(voiceCommand.contains("silent")){
			// The ringer tests run in the order silent, then normal or full volume, then vibrate,
			// so a command naming more than one mode gets the first.
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_SILENT);
			_speakout(mostCurrent._starter._username +", your phone Is now on silent mode",true);
		}

		//------------------End of toggle silent logic-------------------

		//----------------Start of toggle Normal mode logic-------------------

		else if(voiceCommand.contains("normal") || (voiceCommand.contains("full") && voiceCommand.contains("volume"))){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_NORMAL);
			_speakout(mostCurrent._starter._username +", your phone Is now on normal mode",true);
		}

		//-------------------End of toggle Normal mode logic-------------------

		//-------------------Start of toggle vibration mode logic--------------------------

		else if(voiceCommand.contains("vibrate")){
			ToggleLibrary b = new ToggleLibrary();
			b.Initialize(processBA);
			b.TurnRingerMode(b.RINGER_MODE_VIBRATE);
			_speakout(mostCurrent._starter._username +", your phone Is now on vibrate mode",true);
		}

		//-------------------end of toggle vibration mode logic--------------------------

		//--------------------Start of Clipboard Read Mode Logic--------------------------

		else if(voiceCommand.contains("read")){
			// Any command still unmatched that contains "read" reads the clipboard text aloud, or
			// asks the user to copy some first.
			BClipboard b = new BClipboard();
			if(b.hasText(processBA))
			{	
				_speakout(mostCurrent._starter._username + ", I am reading out the clipboard text." + b.getText(processBA), true);
			}
			else{
				_speakout(mostCurrent._starter._username +", first copy the text To read.", true);
			}
		}

		//-------------Stop of Clipboard Read Mode Logic-------------------------

		//-------------Start of Youtube Video Functionality------------------------

		else if(voiceCommand.contains("play video of")){
			// Offline, the command is saved under "search" in the settings map and the user is
			// asked about scheduling it. Online, the text after "video of " opens a web search
			// limited to the video site.
			if(!_isnetworkconnected()){
				mostCurrent._starter._basicsettings.Put("search",voiceCommand);
				// The settings map is written back to "basic settings.txt", so the saved query is
				// kept on disk.
				Common.File.WriteMap(Common.File.getDirInternal(), "basic settings.txt", mostCurrent._starter._basicsettings);
				_speakout(mostCurrent._starter._username +", the device is offline. Would you like to schedule it later when you are online?",true);

			}
			else{
				String request = voiceCommand.substring(voiceCommand.indexOf("video of ") +9, voiceCommand.length());
				if(request== null){
					_speakout("First, please tell me, "+mostCurrent._starter._username +  " what do you want to search.",true);

				}
				else{
					IntentWrapper intent = new IntentWrapper();

					intent.Initialize("android.intent.action.VIEW", "https://duckduckgo.com/?q=!ducky+" + request + "+site%3Ayoutube.com");
					intent.SetType("text/plain");
					Common.StartActivity(processBA, intent.getObject());
					_speakout(mostCurrent._starter._username +", the Youtube video coming right up!",true);
				}

			}

		}

		//-------------Stop of Youtube Video Logic---------------------------

		//------------Start of Trailer logic---------------------------------

		else if(voiceCommand.contains("trailer of ")){
			// Same as the video branch, using the text after "trailer of " as the search.
			if(!_isnetworkconnected()){
				mostCurrent._starter._basicsettings.Put("search",voiceCommand);
				Common.File.WriteMap(Common.File.getDirInternal(), "basic settings.txt", mostCurrent._starter._basicsettings);
				_speakout(mostCurrent._starter._username +", the device is offline. Would you like to schedule it later when you are online?",true);

			}
			else{
				String request = voiceCommand.substring(voiceCommand.indexOf("trailer of ") +11, voiceCommand.length());
				if(request== null){
					_speakout("First, please tell me, "+mostCurrent._starter._username +  " what do you want to search.",true);

				}
				else{
					IntentWrapper intent = new IntentWrapper();

					intent.Initialize("android.intent.action.VIEW", "https://duckduckgo.com/?q=!ducky+" + request + "+site%3Ayoutube.com");
					intent.SetType("text/plain");
					Common.StartActivity(processBA, intent.getObject());
					_speakout(mostCurrent._starter._username +", the Youtube video coming right up!",true);
				}

			}

		}
		//--------------End of Trailer Logic--------------------------------

		//---------------------Start of DailyBriefing Feed Logic---------------------

		else if(voiceCommand.contains("briefing") || voiceCommand.contains("feed") || voiceCommand.contains("day like") || voiceCommand.contains("my day")){
			// Briefing and feed requests are handed to main as its _query.
			Common.StartActivity(processBA, mostCurrent._main.getObject());
			mostCurrent._main._query = voiceCommand;
		}

		//---------------------End of DailyBriefing Feed Logic---------------------

		//---------------------Start of Play Music Logic----------------------------------

		else if(voiceCommand.contains("play ") || voiceCommand.contains("music") || 
				voiceCommand.contains("listen to") || voiceCommand.contains("song") ||
				voiceCommand.contains("mp3") || voiceCommand.contains(" album ")){
			// Music branch. Control words are checked first and sent as broadcasts to the music
			// service command action: pause, resume, previous and next. Other "play" or "listen
			// to" commands become a play-from-search request.
			IntentWrapper i = new IntentWrapper();
			if(voiceCommand.contains("pause")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "pause");
				BA.applicationContext.sendBroadcast(i.getObject());
			}
			else if(voiceCommand.contains("stop")){
				// nothing is done for "stop"
			}
			else if(voiceCommand.contains("resume")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "play");
				BA.applicationContext.sendBroadcast(i.getObject());
			}
			else if(voiceCommand.contains("previous")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "previous");
				BA.applicationContext.sendBroadcast(i.getObject());
			}
			else if(voiceCommand.contains("next")){
				i.Initialize("com.android.music.musicservicecommand", "");
				i.PutExtra("command", "next");
				BA.applicationContext.sendBroadcast(i.getObject());

			}
			else if((voiceCommand.contains("play ") || voiceCommand.contains("listen to ")) && 
					Common.Not(voiceCommand.contains("play music") || 
					voiceCommand.contains("another song") || voiceCommand.contains("next song") ||
					voiceCommand.contains("next track"))){
				// A play-from-search request is built unless the command asks for generic music,
				// another song or the next track. When a supported music app is named, its name
				// and an "on" or "in" before it are removed and the intent is aimed at that app.
				// The remaining command text, including its verb, becomes the search query.
				try
				{
					IntentWrapper in = new IntentWrapper();
					in.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH", "");
					if(voiceCommand.contains("spotify")){
						if(voiceCommand.contains(" on spotify")){
							voiceCommand = voiceCommand.replace(" on spotify", "");
						}
						if(voiceCommand.contains(" in spotify")){
							voiceCommand = voiceCommand.replace(" in spotify", "");
						}
						if(voiceCommand.contains(" spotify")){
							voiceCommand = voiceCommand.replace(" spotify", "");
						}
						in.SetComponent("com.spotify.mobile.android.ui.activity.MainActivity");
					}
					else if(voiceCommand.contains("youtube")){
						if(voiceCommand.contains(" on youtube")){
							voiceCommand = voiceCommand.replace(" on youtube", "");
						}
						if(voiceCommand.contains(" in youtube")){
							voiceCommand = voiceCommand.replace(" in youtube", "");
						}
						if(voiceCommand.contains(" youtube")){
							voiceCommand = voiceCommand.replace(" youtube", "");
						}
						in.SetPackage("com.google.android.youtube");

					}
					else if(voiceCommand.contains(" play music") || voiceCommand.contains(" google play")){
						if(voiceCommand.contains(" in play music")){
							voiceCommand = voiceCommand.replace(" on play music", "");
						}
						if(voiceCommand.contains(" on play music")){
							voiceCommand = voiceCommand.replace(" on play music", "");
						}
						if(voiceCommand.contains(" play music")){
							voiceCommand = voiceCommand.replace(" play music", "");
						}
						if(voiceCommand.contains(" in google play")){
							voiceCommand = voiceCommand.replace(" on google play", "");
						}
						if(voiceCommand.contains(" on google play")){
							voiceCommand = voiceCommand.replace(" on google play", "");
						}
						if(voiceCommand.contains(" google play")){
							voiceCommand = voiceCommand.replace(" google play", "");
						}
						in.SetPackage("com.google.android.music");
					}
					else if(voiceCommand.contains("saavn")){
						if(voiceCommand.contains(" in saavn")){
							voiceCommand = voiceCommand.replace(" in saavn", "");
						}
						if(voiceCommand.contains(" on saavn")){
							voiceCommand = voiceCommand.replace(" on saavn", "");
						}
						if(voiceCommand.contains(" saavn")){
							voiceCommand = voiceCommand.replace(" saavn", "");
						}
						in.SetPackage("com.saavn.android");

					}
					else if(voiceCommand.contains("pandora")){
						if(voiceCommand.contains(" in pandora")){
							voiceCommand = voiceCommand.replace(" in pandora", "");
						}
						if(voiceCommand.contains(" on pandora")){
							voiceCommand = voiceCommand.replace(" on pandora", "");
						}
						if(voiceCommand.contains(" pandora")){
							voiceCommand = voiceCommand.replace(" pandora", "");
						}
						in.SetPackage("com.pandora.android");

					}

					// Text of two characters or fewer is not sent as a query, so the request
					// carries no query extra.
					if(voiceCommand.length() > 2){
						in.PutExtra("query", voiceCommand);
					}
					Common.StartActivity(processBA, in.getObject());
					_speakout("playing "+ voiceCommand, true);
				} 
				catch (Exception e)
				{
					// A failure is logged to the crash reporter and the log, and the user is told
					// the music could not be played.
					processBA.setLastException(e);
					starter._crashlyticswrapper._logerror(BA.ObjectToString(Common.LastException(processBA)));
					_speakout("Sorry, due to some reason, I could not play music.", true);
					Common.LogImpl("515073927", BA.ObjectToString(Common.LastException(processBA)), 0);											
				} 
			}
			else{
				try{
					// Generic requests start play-from-search with an empty query.
					IntentWrapper in = new IntentWrapper();
					in.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH", "");
					in.PutExtra("query", "");
					Common.StartActivity(processBA, in.getObject());
					_speakout("playing music", true);
				} 
				catch (Exception e)
				{
					processBA.setLastException(e);
					_speakout("Sorry, due to some reason, I could not play music.", true);
					starter._crashlyticswrapper._logerror(BA.ObjectToString(Common.LastException(processBA)));
					Common.LogImpl("515073940", BA.ObjectToString(Common.LastException(processBA)), 0);											
				}
			}
		}


		//---------------------End of Play Music Feed Logic---------------------
		else if(voiceCommand.equals("play")){
			// A bare "play" reaches here because it has no trailing space and so passes none of
			// the music tests; the user is asked which song.
			_speakout(mostCurrent._starter._username +", which song do you want me to play?",true);
		}
		else if(voiceCommand.contains("play ")){
			String play=voiceCommand.substring(voiceCommand.indexOf("play ")+5);
			IntentWrapper i = new IntentWrapper();
			i.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH", "");
			i.setAction("android.media.action.MEDIA_PLAY_FROM_SEARCH");
			i.PutExtra("query", play);        
			Common.StartActivity(processBA, i.getObject());
			_speakout("playing music",true);
			_speakout("playing "+play,true);
		}
		else{
			// Anything no branch above handled goes to the coroutine of canned answers and
			// lookups.
			_mainfunctions_2(voiceCommand);
		}

		//--------------------------------------Standard Definitions end------------------------------------------------------

		Phone.PhoneVibrate.Vibrate(processBA, 30);

		// Listening is restored after every branch, including the hand-off to _mainfunctions_2,
		// following a 30 ms confirmation vibration.
		if(_snowboyactive){
			_start_snowboy();
		}
		else{
			// The "Tap To Listen" notification and the cancel both use id 2, so they act on the
			// same notification.
			if("1".equals(mostCurrent._starter._basicsettings.Get("chkttlqc"))){
				_shownotification(Common.Application.getLabelName(), "Tap To Listen", "notif", getObject(),0,2);
			}
			else{
				NotificationWrapper not = new NotificationWrapper();
				not.Initialize();
				not.Cancel(2);
			}
		}
		return "";
	}
/**
 * Starts the answers coroutine. This call returns when the coroutine first waits, which is before
 * any of its HTTP requests finish.
 */
public static void  _mainfunctions_2(String _speechcommands) throws Exception{
ResumableSub_mainfunctions_2 rsub = new ResumableSub_mainfunctions_2(null,_speechcommands);
rsub.resume(processBA, null);
}
// Splits text like [a,b][c,d] into a list of string arrays, one per bracketed group.
public static List  _parsearraylists(String _strstring) throws Exception{
List _lst = null;
String[] _arr = null;
String _strtemp = "";
int _istart = 0;
int _iend = 0;
String[] _alist = null;
_lst = new List();
_arr = new String[(int) (0)];
Arrays.fill(_arr,"");
_strtemp = "";
_lst.Initialize();
// Splitting on "]" turns "[a,b][c,d]" into "[a,b" and "[c,d". The regex takes a lone closing
// bracket literally.
_arr = Regex.Split("]",_strstring);
{
final String[] _items = _arr;
final int _itemcount = _items.length
;int _itemindex = 0;
;
for (; _itemindex < _itemcount;_itemindex++){
String _stritem = _items[_itemindex];
// Only the text after the last "[" of each piece is kept, so a nested prefix like [[[ is dropped;
// pieces without "[" are skipped. Double quotes are removed and the rest is split on commas,
// giving one String[] per piece.
_istart = _stritem.lastIndexOf("[");
_iend = _stritem.length();
if (_istart>=0) { 
_strtemp = _stritem.substring((int) (_istart+1),_iend).replace("\"","");
_alist = Regex.Split(",",_strtemp);
_lst.Add((Object)(_alist));
 };
 }
};
return _lst;
}
/**
 * Reacts only when the phone state changes. RINGING sets _blhotword_trigerred. OFFHOOK not
 * preceded by RINGING is an outgoing call: it clears the flag and stops the detector if it is
 * recording. OFFHOOK after RINGING leaves the detector as it is. IDLE after RINGING does nothing;
 * IDLE after any other state restarts the detector when detection is on and it is not recording.
 */
public static String  _pe_phonestatechanged(String _state,String _incomingnumber,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if ((_state).equals(_blpe_last_state) == false) { 
switch (BA.switchObjectToInt(_state,BA.ObjectToString("RINGING"),BA.ObjectToString("OFFHOOK"),BA.ObjectToString("IDLE"))) {
case 0:
_blhotword_trigerred = anywheresoftware.b4a.keywords.Common.True;
BA.NumberToString(DateTime.getNow());
 break;
case 1:
// Outgoing call: not preceded by RINGING
if ((_blpe_last_state).equals("RINGING") == false) { 
_blhotword_trigerred = anywheresoftware.b4a.keywords.Common.False;
BA.NumberToString(DateTime.getNow());
if (_isrecording2) { 
_stop_snowboy();
 };
 };
 break;
case 2:
if ((_blpe_last_state).equals("RINGING")) { 
BA.NumberToString(0);
 }else 
{ 
if (_blhotword_trigerred) { 
BA.NumberToString(DateTime.getNow());
if (anywheresoftware.b4a.keywords.Common.Not(_isrecording2) && _snowboyactive) { 
_start_snowboy();
 };
 }else 
{ 
BA.NumberToString(DateTime.getNow());
if (anywheresoftware.b4a.keywords.Common.Not(_isrecording2) && _snowboyactive) { 
_start_snowboy();
 };
 };
 };
 break;
}
;
// The state is recorded only after the switch, so the checks above compare against the previous
// state. Repeated events with the same state change nothing.
_blpe_last_state = _state;
 };
return "";
}
/**
 * Screen off stops the detector only when it is recording, detection is on and screen commands are
 * enabled.
 */
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_isrecording2 && _snowboyactive && _iscommandsenabled) { 
_stop_snowboy();
 };
return "";
}
/**
 * Screen on restarts the detector when detection and screen commands are both enabled and the user
 * has not paused listening from the notification.
 */
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_snowboyactive && _iscommandsenabled && anywheresoftware.b4a.keywords.Common.Not(_blsnowboy_ispaused)) { 
_start_snowboy();
 };
return "";
}
/**
 * Creates the shared objects and resets every flag. The detector, recognizer and voices are
 * created here but initialized elsewhere.
 */
public static String  _process_globals() throws Exception{
_pe = new PhoneEvents();
_pid = new Phone.PhoneId();
_blhotword_trigerred = false;
_blpe_last_state = BA.__b(new byte[]{}, 975577);
_snowboy = new snowboyWrapper();
_isrecording2 = false;
_isrecording = false;
_blsnowboy_ispaused = false;
_snowboyactive = false;
_iscommandsenabled = false;
_hinttext = "";
_speechrecognizer = new xspeechrecognizer();
_tts = new TTS();
_ctts = new cloudtts();
return "";
}
/**
 * Tears the detector down and rebuilds it. Recording stops, the detector is reset, and both flags
 * are cleared so that _initialize_snowboy's guard lets it run. Main is asked to refresh its hint,
 * and then the model is loaded again and recording starts. Any failure is only logged.
 */
public static String  _reinitialize_snowboy() throws Exception{
try { _snowboy.stopRecording();
_snowboy.reset();
_isrecording2 = anywheresoftware.b4a.keywords.Common.False;
_isrecording = anywheresoftware.b4a.keywords.Common.False;
_hinttext = "";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"Usertalk_SetHintText");};
_initialize_snowboy();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); anywheresoftware.b4a.keywords.Common.LogImpl("","reinitialize_snowboy: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Starts the short-answer coroutine. The answer is spoken later, after this call has returned.
 */
public static void  _requestwolframalpha(String _query) throws Exception{
ResumableSub_RequestWolframAlpha rsub = new ResumableSub_RequestWolframAlpha(null,_query);
rsub.resume(processBA, null);
}
// Looks up a phone number of a contact whose name contains the query; an empty phone type accepts any type.
public static String  _getphonenumber(String _name,String _phonetype) throws Exception{
String _number;
if (_name != null && !_name.equals("")) { 
contactsutils _cu = new contactsutils();
_cu._initialize(processBA);
_number = null;
// Each contact found is checked again: its lowercased display name must contain _name exactly as
// given. So a lowercase query matches "Mom", but a query with capital letters never matches. The
// break leaves only the phone loop, so when several contacts match, the last one with a suitable
// phone sets the result.
BA.IterableList _contacts = _cu._findcontactsbyname(_name,false,true);
int _contactcount = _contacts.getSize();
for (int _ci = 0; _ci < _contactcount; _ci++) {
contactsutils._cucontact _contact = (contactsutils._cucontact) _contacts.Get(_ci);
if (_contact.DisplayName.toLowerCase().contains(_name)) { 
BA.IterableList _phones = _cu._getphones(_contact.Id);
int _phonecount = _phones.getSize();
for (int _pi = 0; _pi < _phonecount; _pi++) {
contactsutils._cuphone _phone = (contactsutils._cuphone) _phones.Get(_pi);
// An empty _phonetype takes the contact's first phone. Otherwise the type must be equal ignoring
// case, so "mobile" matches a phone of type "Mobile".
if (_phonetype.equals("") || _phonetype.toLowerCase().equals(_phone.PhoneType.toLowerCase())) { 
_number = _phone.Number;
anywheresoftware.b4a.keywords.Common.LogImpl("","Query Contact= "+_name+" PhoneType= "+_phone.PhoneType+" Number= "+_phone.Number,0);
break;
 };
 }
 };
 }
 }else {
_number = null;
 };
return _number;
}
// Returns the first e-mail address of the last matching contact that has one.
public static String  _getemailaddress(String _name) throws Exception{
contactsutils _cu = new contactsutils();
_cu._initialize(processBA);
// Starts empty and is returned unchanged when no contact matches or none of them has an address.
String _email = "";
BA.IterableList _contacts = _cu._findcontactsbyname(_name,false,true);
int _contactcount = _contacts.getSize();
for (int _ci = 0; _ci < _contactcount; _ci++) {
BA.IterableList _emails = _cu._getemails(((contactsutils._cucontact) _contacts.Get(_ci)).Id);
_email = 0 < _emails.getSize() ? ((contactsutils._cuemail) _emails.Get(0)).Email : _email;
 }
return _email;
}
/**
 * Runs once per service creation. It prepares a silent, low-importance ongoing notification and
 * hands it to the helper for automatic foreground mode. It then reads the detection and
 * screen-command flags from the settings map, initializes both voices once, applies a configured
 * cloud voice and starts listening for phone events.
 */
public static String  _service_create() throws Exception{
NotificationWrapper _n = new NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setOnGoingEvent(true);
_n.setSound(false);
_n.setVibrate(false);
_n.setIcon("notif_friday");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Friday Hotword"),BA.ObjectToCharSequence("Friday hotword service is running"),getObject());
mostCurrent._service.AutomaticForegroundMode = 2;
mostCurrent._service.AutomaticForegroundNotification = _n.getObject();
// The flags are read only when the settings file exists and the map is already initialized.
// Otherwise the map is initialized empty, so later Get calls return null instead of failing on an
// uninitialized map.
if (File.Exists(File.getDirInternal(),"basic settings.txt")) { 
if (starter._basicsettings.IsInitialized()) { 
if (starter._basicsettings.ContainsKey("chkcommandscr")) { 
if (starter._basicsettings.Get("chkcommandscr").equals("1")) { 
_iscommandsenabled = true;
 };
 };
if (starter._basicsettings.ContainsKey("chkcommand")) { 
if (starter._basicsettings.Get("chkcommand").equals("1")) { 
_snowboyactive = true;
 };
 };
 }else {
starter._basicsettings.Initialize();
 };
 }else {
starter._basicsettings.Initialize();
 };
// Each voice is initialized only if that has not happened yet; both voice objects are process
// globals that outlive a service instance.
if (!_tts.IsInitialized()) { 
_tts.Initialize(processBA,"tts");
 };
if (!_ctts.IsInitialized()) { 
// The cloud voice gets this service as its event target, the prefix "ctts" and main's API key.
_ctts._initialize(processBA,getObject(),"ctts",main._api_key);
 };
// A cloud voice is applied only when "registeredprimaryvoice" and "primaryvoice" are both "1" and
// a voice name and gender are stored. If that throws, the "0" written below makes later starts
// skip it.
try { if ("1".equals(starter._basicsettings.Get("registeredprimaryvoice"))) { 
if ("1".equals(starter._basicsettings.Get("primaryvoice"))) { 
if (starter._basicsettings.ContainsKey("primaryvoicename")) { 
if (starter._basicsettings.ContainsKey("primaryvoicegender")) { 
_ctts._setvoice(BA.ObjectToString(starter._basicsettings.Get("primaryvoicename")),BA.ObjectToString(starter._basicsettings.Get("primaryvoicegender")));
 };
 };
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); // Fall back to the default voice and persist that choice
starter._basicsettings.Put("primaryvoice","0");
File.WriteMap(File.getDirInternal(),"basic settings.txt",starter._basicsettings);
 };
// Phone events use the prefix "pe", which routes them to _pe_phonestatechanged, _pe_screenon and
// _pe_screenoff.
_pe.InitializeWithPhoneState(processBA,"pe",_pid);
return "";
}
/**
 * Stops the device voice, phone-event listening and any recording, then leaves foreground mode.
 * The delayed restart below is scheduled before foreground mode ends.
 */
public static String  _service_destroy() throws Exception{
try { if (_tts.IsInitialized()) { 
_tts.Stop();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_pe.StopListening();
// Only when the detector is recording are both flags cleared, so the next start reloads the model
// from scratch.
if (_isrecording2) { 
_snowboy.stopRecording();
_isrecording2 = false;
_isrecording = false;
 };
// Restart the service a minute later while hotword detection is enabled and main is not in front
if (_snowboyactive) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),DateTime.getNow()+60000L,true);
 };
 };
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Notification actions arrive here as start intents. An action containing "Pause" pauses listening
 * and one containing "Start" resumes it, and both record the choice in _blsnowboy_ispaused. A
 * start whose intent wrapper is not initialized stops the service when main and assist are both
 * paused and detection is off.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(_startingintent),0);
if (_startingintent.IsInitialized()) { 
if (_startingintent.getAction().contains("Pause")) { 
_blsnowboy_ispaused = true;
_stop_snowboy();
 }else if (_startingintent.getAction().contains("Start")) { 
_blsnowboy_ispaused = false;
_start_snowboy();
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,assist.getObject()) && !_snowboyactive) { 
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 };
 };
return "";
}
/**
 * Reads a spoken time into alarm extras. The hour is the first one or two digits, and the first
 * digit must be 1 to 9; otherwise the user is told the time was not understood and no alarm is
 * set. For example, "10:05" gives hour "10" and minutes "05", and "7:30" gives "7" and "30". The
 * extras are put as strings, and SKIP_UI false lets the clock app show its screen.
 */
public static String  _setalarmfromtime(String _time) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SET_ALARM","");
if ((_time.substring((int) (0),(int) (1))).equals("1") || (_time.substring((int) (0),(int) (1))).equals("2") || (_time.substring((int) (0),(int) (1))).equals("3") || (_time.substring((int) (0),(int) (1))).equals("4") || (_time.substring((int) (0),(int) (1))).equals("5") || (_time.substring((int) (0),(int) (1))).equals("6") || (_time.substring((int) (0),(int) (1))).equals("7") || (_time.substring((int) (0),(int) (1))).equals("8") || (_time.substring((int) (0),(int) (1))).equals("9")) { 
if ((_time.substring((int) (1),(int) (2))).equals("1") || (_time.substring((int) (1),(int) (2))).equals("2") || (_time.substring((int) (1),(int) (2))).equals("3") || (_time.substring((int) (1),(int) (2))).equals("4") || (_time.substring((int) (1),(int) (2))).equals("5") || (_time.substring((int) (1),(int) (2))).equals("6") || (_time.substring((int) (1),(int) (2))).equals("7") || (_time.substring((int) (1),(int) (2))).equals("8") || (_time.substring((int) (1),(int) (2))).equals("9") || (_time.substring((int) (1),(int) (2))).equals("0")) { 
_i.PutExtra("android.intent.extra.alarm.HOUR",(Object)(_time.substring((int) (0),(int) (2))));
_time = _time.substring((int) (2));
 }else {
_i.PutExtra("android.intent.extra.alarm.HOUR",(Object)(_time.substring((int) (0),(int) (1))));
_time = _time.substring((int) (1));
 };
 }else {
_speakout(starter._username+", I can't diagnoose at what time do you want me to wake you up.",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// A colon right after the hour is skipped before the minutes are read.
if ((_time.substring((int) (0),(int) (1))).equals(":")) { 
_time = _time.substring((int) (1));};
// If the next character is not a digit, for example the space in "10 am", no minutes extra is
// added.
if ((_time.substring((int) (0),(int) (1))).equals("1") || (_time.substring((int) (0),(int) (1))).equals("2") || (_time.substring((int) (0),(int) (1))).equals("3") || (_time.substring((int) (0),(int) (1))).equals("4") || (_time.substring((int) (0),(int) (1))).equals("5") || (_time.substring((int) (0),(int) (1))).equals("6") || (_time.substring((int) (0),(int) (1))).equals("7") || (_time.substring((int) (0),(int) (1))).equals("8") || (_time.substring((int) (0),(int) (1))).equals("9") || (_time.substring((int) (0),(int) (1))).equals("0")) { 
if ((_time.substring((int) (1),(int) (2))).equals("1") || (_time.substring((int) (1),(int) (2))).equals("2") || (_time.substring((int) (1),(int) (2))).equals("3") || (_time.substring((int) (1),(int) (2))).equals("4") || (_time.substring((int) (1),(int) (2))).equals("5") || (_time.substring((int) (1),(int) (2))).equals("6") || (_time.substring((int) (1),(int) (2))).equals("7") || (_time.substring((int) (1),(int) (2))).equals("8") || (_time.substring((int) (1),(int) (2))).equals("9") || (_time.substring((int) (1),(int) (2))).equals("0")) { 
_i.PutExtra("android.intent.extra.alarm.MINUTES",(Object)(_time.substring((int) (0),(int) (2))));
 }else {
_i.PutExtra("android.intent.extra.alarm.MINUTES",(Object)(_time.substring((int) (0),(int) (1))));
 };
 }else if((_time.substring((int) (0),(int) (1))).equals("")) { 
_i.PutExtra("android.intent.extra.alarm.MINUTES",(Object)("0"));
 };
_i.PutExtra("android.intent.extra.alarm.SKIP_UI",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
// Switches the audio manager between voice-call mode (2) and normal mode (0).
public static String  _setaudiomode(boolean _voicecallmode) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The audio service is fetched through reflection, and setMode is then invoked on it with the int
// mode.
_ref.Target = (Object)(_ref.GetContext(processBA));
_ref.Target = _ref.RunMethod2("getSystemService","audio",BA.ObjectToString("java.lang.String"));
_ref.RunMethod2("setMode",BA.NumberToString(_voicecallmode ? 2 : 0),BA.ObjectToString("java.lang.int"));
return "";
}
/**
 * Detector event under the "Snowboy" prefix given in _initialize_snowboy. The coroutine logs the
 * payload and starts speech recognition.
 */
public static void  _snowboy_detected(String _plstr) throws Exception{
ResumableSub_Snowboy_detected rsub = new ResumableSub_Snowboy_detected(null,_plstr);
rsub.resume(processBA, null);
}
/**
 * Detector errors are only logged; the recording flags are left unchanged.
 */
public static String  _snowboy_error(String _plstr) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","error: "+_plstr,0);
return "";
}
/**
 * Starts the speaking coroutine. It returns as soon as the coroutine first waits or ends, so
 * callers continue, often to restarting the detector, before speech has finished.
 */
public static void  _speakout(String _text,boolean _interrupt) throws Exception{
ResumableSub_SpeakOut rsub = new ResumableSub_SpeakOut(null,_text,_interrupt);
rsub.resume(processBA, null);
}
/**
 * Starts the detector coroutine, which waits 100 ms before calling startRecording. _isrecording2
 * is therefore still false when this call returns, and a check right after it sees the detector as
 * not recording.
 */
public static void  _start_snowboy() throws Exception{
ResumableSub_start_snowboy rsub = new ResumableSub_start_snowboy(null);
rsub.resume(processBA, null);
}
// Routes a recognized command either to wit.ai or to the local command handler.
public static String  _processcommand(String _command) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Hot_word startfunctions",Colors.Green);
// Only the text before the first comma is treated as the command
if (_command.contains(",")) { 
_command = _command.substring((int) (0),_command.indexOf(","));
 };
// An empty command, for example text that began with a comma, is dropped without restoring
// listening.
if (!_command.equals("")) { 
// Online commands go to wit.ai when they contain one of the listed play, message, timer,
// navigation, time or reminder words and none of the excluded words or openings. For example, "set
// a timer for 5 minutes" goes to wit.ai, while "what time is it" stays local because it starts
// with "what ". Offline, every command stays local.
if (_isnetworkconnected() && (_command.contains("play ") || _command.contains("music") || _command.contains("listen to") || _command.contains("song") || _command.contains(" album ") || _command.contains("sms") || _command.contains("text ") || _command.contains("message ") || _command.contains("timer") || _command.contains("navigate") || _command.contains("way to") || _command.contains("time") || _command.contains("remind")) && anywheresoftware.b4a.keywords.Common.Not(_command.contains("open ") || _command.contains("call ") || _command.startsWith("what ") || _command.startsWith("which ") || _command.startsWith("when ") || _command.startsWith("define ") || _command.startsWith("how ") || _command.startsWith("who ") || _command.contains("convert ") || _command.contains(" day") || _command.contains(" date") || _command.contains("weather") || _command.contains("solve") || _command.contains("+") || _command.contains(" - ") || _command.contains("*") || _command.contains("/") || _command.contains("plus") || _command.contains("minus") || _command.contains("into") || _command.contains("mutiplied") || _command.contains("divide"))) { 
_wit_ai(_command);
 }else 
{ 
processVoiceCommand(_command);
 };
 };
return "";
}
/**
 * Stops the detector if it is recording, then sets up the recognizer with the prefix "vr" and
 * starts it listening. A failure is logged and leaves the detector stopped.
 */
public static String  _startlistening() throws Exception{
if (_isrecording2) { 
_stop_snowboy();
 };
try { _speechrecognizer._initialize(processBA,getObject(),"vr",(int) (2000));
_speechrecognizer._listen();
_speechrecognizer._resetlistener();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); anywheresoftware.b4a.keywords.Common.LogImpl("","VR.startListening :"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
    /**
     * Restarts the recognizer through a coroutine that mutes the music stream for 800 ms.
     */
    public static void _startvrsuppressbeep() throws Exception {
        new ResumableSub_StartVRSuppressBeep(null).resume(processBA, null);
    }

    /**
     * Stops recording when it is on. With main paused and detection on, a Listening stopped
     * notification with a Start action replaces notification 2; with main in front, main is asked
     * to refresh its hint instead. When nothing was recording, notification 2 is simply cancelled.
     * _isrecording stays set, so a later _start_snowboy can resume recording without reloading the
     * model.
     */
    public static String _stop_snowboy() throws Exception {
        try {
            if (_isrecording2) {
                Common.LogImpl("513369348", "=====stop_snowboy=====", Colors.Yellow);
                _snowboy.stopRecording();
                _isrecording2 = false;
                if (Common.IsPaused(processBA, main.getObject()) && _snowboyactive) {
                    _shownotification("Listening stopped", "Listening stopped", "ic_stat_mic", getObject(), 1, 2);
                } else if (!Common.IsPaused(processBA, main.getObject())) {
                    Common.CallSubDelayed(processBA, main.getObject(), "Usertalk_SetHintText");
                }
            } else {
                NotificationWrapper wrapper = new NotificationWrapper();
                wrapper.Initialize();
                wrapper.Cancel(2);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("513369361", "stop_snowboy: " + BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    /**
     * Cancels recognition and notification 2, then returns to the detector when detection is on. A
     * failure in any step skips the rest and is logged.
     */
    public static String _stoplistening() throws Exception {
        try {
            _speechrecognizer._stoplistening();
            _speechrecognizer._cancel();
            NotificationWrapper wrapper = new NotificationWrapper();
            wrapper.Initialize();
            wrapper.Cancel(2);
            if (_snowboyactive) {
                _start_snowboy();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("513762568", "VR.stoplistening :" + BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    /**
     * Removes notification 2, the id used for every listening state.
     */
    public static String _stopnotif2() throws Exception {
        NotificationWrapper wrapper = new NotificationWrapper();
        wrapper.Initialize();
        wrapper.Cancel(2);
        return "";
    }

    // Translates English text into the given language; the result arrives in the "xlate" job.
    public static String _translateto(String language, String text) throws Exception {
        // The text is URL-encoded as UTF-8, and a null text sends an empty query; the language
        // code goes into the URL as given. The JobDone coroutine branches on the job name "xlate".
        String query = text == null ? "" : URLEncoder.encode(text, "UTF-8");
        httpjob job = new httpjob();
        job._initialize(processBA, "xlate", getObject());
        job._tag = "xlate";
        job._download("https://Translate.googleapis.com/translate_a/single?client=gtx&sl=en&tl="
                + language + "&dt=t&q=" + query);
        return "";
    }

    // Translates text from the given language into English; the result arrives in the "xlatefrom" job.
    public static String _translatefrom(String language, String text) throws Exception {
        // Same request with source and target swapped. The job name "xlatefrom" makes JobDone run
        // the result as a command instead of speaking it.
        String query = text == null ? "" : URLEncoder.encode(text, "UTF-8");
        httpjob job = new httpjob();
        job._initialize(processBA, "xlatefrom", getObject());
        job._tag = "xlatefrom";
        job._download("https://Translate.googleapis.com/translate_a/single?client=gtx&sl=" + language
                + "&tl=en&dt=t&q=" + query);
        return "";
    }

    /**
     * Posts the tap-and-say notification only while main is paused. Its module target is
     * notif_manager rather than this service.
     */
    public static String _ttl() throws Exception {
        if (Common.IsPaused(processBA, main.getObject())) {
            _shownotification(B4AApplication.getLabelName(), "Tap and say a Command", "notif_friday", notif_manager.getObject(), 0, 2);
        }
        return "";
    }

    /**
     * Raised for the "tts" prefix when the device engine is ready. Without a "language" setting
     * the engine's default is kept, and "en" is set directly. Nothing happens when the engine
     * failed to initialize.
     */
    public static String _tts_ready(boolean success) throws Exception {
        if (success) {
            try {
                if (starter._basicsettings.ContainsKey("language")) {
                    if (starter._basicsettings.Get("language").equals("en")) {
                        _tts.SetLanguage("en", "");
                    } else if (!_tts.SetLanguage(BA.ObjectToString(starter._basicsettings.Get("language")), "")) {
                        // Fall back to English when the chosen language is not available
                        _tts.SetLanguage("en", "");
                    }
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("516056335", "Voice initialization failed", 0);
            }
        }
        return "";
    }

    /**
     * Forwards the start of speech to assist while assist is not paused.
     */
    public static String _vr_onbeginningofspeech() throws Exception {
        Common.LogImpl("513893633", "VR onBeginningOfSpeech", 0);
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed(processBA, assist.getObject(), "VR_onBeginningOfSpeech");
        }
        return "";
    }

    /**
     * Audio buffers are ignored.
     */
    public static String _vr_onbufferreceived(byte[] buffer) throws Exception {
        return "";
    }

    /**
     * Forwards the end of speech to assist while it is not paused. CallSubNew is used here, not
     * the delayed form.
     */
    public static String _vr_onendofspeech() throws Exception {
        Common.LogImpl("513959169", "VR onEndOfSpeech", 0);
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubNew(processBA, assist.getObject(), "VR_onEndOfSpeech");
        }
        return "";
    }

    /**
     * Error codes other than those three end the session. Notification 2 is removed, then the
     * detector restarts or the tap-to-listen notification appears. Assist gets mic_Click and
     * VR_onError, or, when assist is paused, the widget gets its mic image reset.
     */
    public static String _vr_onerror(int errorCode, String message) throws Exception {
        try {
            // Server (4), client (5) and no-match (7) errors restart listening instead
            if (errorCode != 4 && errorCode != 5 && errorCode != 7) {
                NotificationWrapper wrapper = new NotificationWrapper();
                wrapper.Initialize();
                wrapper.Cancel(2);
                if (_snowboyactive) {
                    _start_snowboy();
                } else if ("1".equals(starter._basicsettings.Get("chkttlqc"))) {
                    _shownotification("Friday", "Tap To Listen", "notif_friday", getObject(), 0, 2);
                }
                Common.LogImpl("514155796", "VR_onError: " + BA.NumberToString(errorCode), 0);
                if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                    assist._fromvr = true;
                    Common.CallSubDelayed(processBA, assist.getObject(), "mic_Click");
                    Common.CallSubDelayed3(processBA, assist.getObject(), "VR_onError", errorCode, message);
                } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                    Common.CallSubDelayed(processBA, vr_widget.getObject(), "VR_Widget_go_setimagemic");
                }
            } else {
                // The recognizer is restarted through the coroutine that mutes the music stream
                // while it resets.
                _startvrsuppressbeep();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("514155805", BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    /**
     * Shows each partial transcript in notification 2 and passes it to assist, or to the widget
     * when assist is paused.
     */
    public static String _vr_onpartialresults(String text) throws Exception {
        _shownotification("Listening", text, "ic_stat_micrec", getObject(), 0, 2);
        try {
            if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                Common.CallSubNew2(processBA, assist.getObject(), "SetSaying", text);
            } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                Common.CallSubDelayed2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", text);
            }
            // When both assist and the widget are in front, the widget gets the hint text instead
            // of the partial transcript.
            if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject())) && Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                Common.CallSubDelayed2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", _hinttext);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("514221324", BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    public static String _vr_onreadyforspeech() throws Exception {
        Common.LogImpl("513828097", "VR onReadyForSpeech", 0);
        _shownotification("Listening", "Listening, speak", "ic_stat_micrec", getObject(), 0, 2);
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed(processBA, assist.getObject(), "VR_onReadyForSpeech");
        }
        return "";
    }

    /**
     * Final recognition result. For a result whose text form is "(ArrayList) [set a timer, set the
     * timer]", the prefix and brackets are removed and only "set a timer" is kept. With a
     * non-English language and a network, the text goes to _translatefrom instead of being
     * processed now. Otherwise it is shown in assist or the widget and passed to _processcommand.
     */
    public static String _vr_onresults(Object results) throws Exception {
        String raw = BA.ObjectToString(results);
        // Keep only the first recognised phrase of the list
        String text = raw.replace("(ArrayList) ", "").toLowerCase().trim();
        if (text.contains("[") && text.contains("]")) {
            text = text.substring(1, text.length() - 1);
        }
        if (text.contains(",")) {
            text = text.substring(0, text.indexOf(","));
        }
        // With no "language" setting, with "en", or when offline, the untranslated text is
        // processed at once. The translated path continues in the JobDone coroutine, which calls
        // _processcommand with the English text.
        if (starter._basicsettings.Get("language") != null) {
            if (!starter._basicsettings.Get("language").equals("en") && _isnetworkconnected()) {
                _translatefrom(BA.ObjectToString(starter._basicsettings.Get("language")), text);
            } else {
                _shownotification("Processing", "Loading", "ic_loop_white_24dp", getObject(), 0, 2);
                if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                    Common.CallSubNew2(processBA, assist.getObject(), "SetSaying", text);
                    assist._fromvr = true;
                    Common.CallSubNew(processBA, assist.getObject(), "mic_Click");
                } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                    try {
                        Common.CallSubNew2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", text);
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                            Common.CallSubNew2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext",
                                    _hinttext);
                        }
                        Common.LogImpl("514286872", BA.ObjectToString(Common.LastException(processBA)), 0);
                    }
                    Common.CallSubDelayed(processBA, vr_widget.getObject(), "VR_Widget_go_setimagemic");
                }
                _processcommand(text);
            }
        } else {
            _shownotification("Processing", "Loading", "ic_loop_white_24dp", getObject(), 0, 2);
            if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                Common.CallSubNew2(processBA, assist.getObject(), "SetSaying", text);
                assist._fromvr = true;
                Common.CallSubNew(processBA, assist.getObject(), "mic_Click");
            } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                try {
                    Common.CallSubNew2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", text);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                        Common.CallSubNew2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", _hinttext);
                    }
                    Common.LogImpl("514286892", BA.ObjectToString(Common.LastException(processBA)), 0);
                }
                Common.CallSubDelayed(processBA, vr_widget.getObject(), "VR_Widget_go_setimagemic");
            }
            _processcommand(text);
        }
        // Assist receives the raw results on every path, including the one still waiting for its
        // translation.
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed2(processBA, assist.getObject(), "VR_onResults", results);
        }
        return "";
    }

    /**
     * Sound levels go to assist, queued, while assist is not paused.
     */
    public static String _vr_onrmschanged(float rms) throws Exception {
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed2(processBA, assist.getObject(), "VR_onRmsChanged", rms);
        }
        return "";
    }

    /**
     * Starts the wit.ai coroutine. It returns before the request completes, and the coroutine
     * itself restores listening at the end.
     */
    public static void _wit_ai(String talkStr) throws Exception {
        new ResumableSub_Wit_ai(null, talkStr).resume(processBA, null);
    }
// Sends the spoken text to wit.ai and acts on the recognised intent.
public static class ResumableSub_Wit_ai extends BA.ResumableSub {
com.meltadex.fridayai.hot_word parent;
String _talkstr;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _entities = null;
anywheresoftware.b4a.objects.collections.Map _value = null;
anywheresoftware.b4a.objects.collections.List _lstintent = null;
float _confidence = 0f;
anywheresoftware.b4a.objects.IntentWrapper _inmusic = null;
anywheresoftware.b4a.objects.collections.List _lsttmp = null;
anywheresoftware.b4a.objects.collections.Map _maptmp = null;
String _strtmp = "";
int _inttmr = 0;
anywheresoftware.b4a.objects.IntentWrapper _it = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _contactname = "";
String _phonetype = "";
String _contactnumber = "";
anywheresoftware.b4a.objects.IntentWrapper _phcall = null;
String _placequery = "";
String _placelocation = "";
String _remindertext = "";
String _remindertime = "";
long _eventstart = 0L;
long _eventend = 0L;
edsmith.calendar.Calendar _cal = null;
String _reminderlocation = "";
anywheresoftware.b4a.objects.NotificationWrapper _n = null;

        public ResumableSub_Wit_ai(hot_word parent, String talkStr) {
            this.parent = parent;
            _talkstr = talkStr;
        }

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        // State machine. Each case runs one step, sets the next state and breaks back into the
        // loop. A return pauses until WaitFor resumes at state 225 with the finished job.
        // catchState names the handler state a thrown exception jumps to; 0 means rethrow.
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//C
this.state = 217;
// Everything from here until the cleanup runs under the handler at state 216, which falls back to
// local processing.
this.catchState = 216;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 216;
Common.LogImpl("515007747","Wit_ai",Colors.Green);
_j = new httpjob();
_j._initialize(processBA,"",hot_word.getObject());
// The spoken text is URL-encoded as UTF-8 into the query string. The authorization header is then
// added to the request the job prepared.
_j._download("https://api.wit.ai/message?v=20180602&q="+java.net.URLEncoder.encode(_talkstr,"UTF-8"));
_j._getrequest().SetHeader("Authorization","Bearer YOUR_WIT_AI_TOKEN");
// Waits for this job's JobDone. Resume continues at state 225, which stores the job and goes to
// state 4.
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 225;
return;

case 4:
//if
this.state = 214;
// A failed request falls back to processVoiceCommand at state 213.
if (_j._success) { 
this.state = 6;
}else {
this.state = 213;
}
if (true) break;

case 6:
//C
this.state = 7;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_entities = new anywheresoftware.b4a.objects.collections.Map();
// The reply's "entities" map holds the intent list and the slot lists read below. Each entry is a
// list whose first map carries a "value".
_entities.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_jp.NextObject().Get((Object)("entities"))));
_value = new anywheresoftware.b4a.objects.collections.Map();
_lstintent = new anywheresoftware.b4a.objects.collections.List();
_lstintent.setObject((java.util.List)(_entities.Get((Object)("intent"))));
 if (true) break;

case 7:
//if
this.state = 12;
// With no intent list in the reply, confidence is set to 0.8. The strictly-greater test at state
// 13 rejects that, so such replies are handled by processVoiceCommand.
if (_lstintent.IsInitialized()) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
//C
this.state = 12;
// Only the first intent is used, and its confidence decides whether the reply is acted on.
_value.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstintent.Get((int) (0))));
_confidence = (float)(BA.ObjectToNumber(_value.Get((Object)("confidence"))));
 if (true) break;

case 11:
//C
this.state = 12;
_value.Initialize();
_confidence = (float) (0.8);
 if (true) break;

case 12:
//C
this.state = 13;
Common.LogImpl("515007763","Wit_ai- "+BA.ObjectToString(_entities),0);
 if (true) break;

case 13:
//if
this.state = 211;
// The threshold is strictly above 0.8: a confidence of 0.93 is acted on here, while 0.8 or less
// goes to processVoiceCommand at state 210.
if (_confidence>0.8) { 
this.state = 15;
}else {
this.state = 210;
}
if (true) break;

case 15:
//C
this.state = 16;
;
 if (true) break;

case 16:
//if
this.state = 208;
// For an empty intent map each Get("value") gives null and the equals call throws. Only the "play"
// test comes before the first of those calls, so only play commands match that way; anything else,
// a "remind" command too, lands in the outer handler, which passes the text to
// processVoiceCommand. If no branch matches, nothing is started and flow goes straight to cleanup.
if ((_talkstr.contains("play") && _value.getSize()==0) || (_value.Get((Object)("value")).equals((Object)("Music")))) { 
this.state = 18;
}else if((_value.Get((Object)("value")).equals((Object)("Time")))) { 
this.state = 52;
}else if((_value.Get((Object)("value")).equals((Object)("Timer")))) { 
this.state = 82;
}else if((_value.Get((Object)("value")).equals((Object)("Open")))) { 
this.state = 98;
}else if((_value.Get((Object)("value")).equals((Object)("Text"))) && ((_talkstr.contains("sms")) || (_talkstr.contains("message")))) { 
this.state = 108;
}else if((_value.Get((Object)("value")).equals((Object)("Call")))) { 
this.state = 110;
}else if((_value.Get((Object)("value")).equals((Object)("Place")))) { 
this.state = 166;
}else if((_talkstr.contains("remind") && _value.getSize()==0) || (_value.Get((Object)("value")).equals((Object)("Reminder"))) || (_value.Get((Object)("value")).equals((Object)("reminder")))) { 
this.state = 189;
}if (true) break;

case 18:
//C
this.state = 19;
// Music: the first present slot among artist_name, genre, song_name and search_query becomes the
// query. Artist and genre also set the focus extra that tells the player what kind of query it is.
_inmusic = new anywheresoftware.b4a.objects.IntentWrapper();
_inmusic.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH","");
 if (true) break;

case 19:
//if
this.state = 28;
if (_entities.Get((Object)("artist_name"))!= null) { 
this.state = 21;
}else if(_entities.Get((Object)("genre"))!= null) { 
this.state = 23;
}else if(_entities.Get((Object)("song_name"))!= null) { 
this.state = 25;
}else if(_entities.Get((Object)("search_query"))!= null) { 
this.state = 27;
}if (true) break;

case 21:
//C
this.state = 28;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("artist_name"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
_inmusic.PutExtra("android.intent.extra.focus","vnd.android.cursor.item/artist");
_inmusic.PutExtra("query",(Object)(_strtmp));
 if (true) break;

case 23:
//C
this.state = 28;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("genre"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
_inmusic.PutExtra("android.intent.extra.focus","vnd.android.cursor.item/genre");
_inmusic.PutExtra("query",(Object)(_strtmp));
 if (true) break;

case 25:
//C
this.state = 28;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("song_name"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
_inmusic.PutExtra("query",(Object)(_strtmp));
 if (true) break;

case 27:
//C
this.state = 28;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
_inmusic.PutExtra("query",(Object)(_strtmp));
 if (true) break;

case 28:
//if
this.state = 50;
// A named music service aims the intent at that app and starts it inside a try. Without one, the
// intent is started for any player and "playing music..." is spoken.
if (_entities.Get((Object)("music_service"))!= null) { 
this.state = 30;
}else {
this.state = 49;
}if (true) break;

case 30:
//C
this.state = 31;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("music_service"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
 if (true) break;

case 31:
//if
this.state = 42;
if (_maptmp.Get((Object)("value")).equals((Object)("spotify"))) { 
this.state = 33;
}else if(_maptmp.Get((Object)("value")).equals((Object)("youtube"))) { 
this.state = 35;
}else if(_maptmp.Get((Object)("value")).equals((Object)("play music"))) { 
this.state = 37;
}else if(_maptmp.Get((Object)("value")).equals((Object)("saavn"))) { 
this.state = 39;
}else if(_maptmp.Get((Object)("value")).equals((Object)("pandora"))) { 
this.state = 41;
}if (true) break;

case 33:
//C
this.state = 42;
_inmusic.SetComponent("com.spotify.mobile.android.ui.activity.MainActivity");
 if (true) break;

case 35:
//C
this.state = 42;
_inmusic.SetPackage("com.google.android.youtube");
 if (true) break;

case 37:
//C
this.state = 42;
_inmusic.SetPackage("com.google.android.music");
 if (true) break;

case 39:
//C
this.state = 42;
_inmusic.SetPackage("com.saavn.android");
 if (true) break;

case 41:
//C
this.state = 42;
_inmusic.SetPackage("com.pandora.android");
 if (true) break;

case 42:
//try
this.state = 47;
this.catchState = 46;
this.state = 44;
if (true) break;

case 44:
//C
this.state = 47;
this.catchState = 46;
Common.StartActivity(processBA,(Object)(_inmusic.getObject()));
hot_word._speakout("playing "+_strtmp,true);
if (true) break;

case 46:
//C
this.state = 47;
this.catchState = 216;
hot_word._speakout("Error playing your Music. Please try another song or Music app.",true);
Common.LogImpl("515007817",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 47:
//C
this.state = 50;
this.catchState = 216;
;
 if (true) break;

case 49:
//C
this.state = 50;
Common.StartActivity(processBA,(Object)(_inmusic.getObject()));
hot_word._speakout("playing music...",true);
 if (true) break;

case 50:
//C
this.state = 208;
;
 if (true) break;

case 52:
//C
this.state = 53;
;
 if (true) break;

case 53:
//if
this.state = 80;
// Time: with neither time_region nor local_search_query, the local time and weekday are spoken.
// With either slot, the whole spoken text goes to Wolfram Alpha.
if (_entities.Get((Object)("time_region"))== null && _entities.Get((Object)("local_search_query"))== null) { 
this.state = 63;
}else {
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
;
 if (true) break;

case 56:
//if
this.state = 61;
if (_entities.Get((Object)("time_region"))!= null) { 
this.state = 58;
}else if(_entities.Get((Object)("local_search_query"))!= null) { 
this.state = 60;
}if (true) break;

case 58:
//C
this.state = 61;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("time_region"))));
 if (true) break;

case 60:
//C
this.state = 61;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("local_search_query"))));
 if (true) break;

case 61:
//C
this.state = 80;
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
hot_word._requestwolframalpha(_talkstr);
 if (true) break;

case 63:
//C
this.state = 64;
;
 if (true) break;

case 64:
//if
this.state = 79;
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1) { 
this.state = 66;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2) { 
this.state = 68;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3) { 
this.state = 70;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4) { 
this.state = 72;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5) { 
this.state = 74;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6) { 
this.state = 76;
}else if(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7) { 
this.state = 78;
}if (true) break;

case 66:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Sunday",true);
 if (true) break;

case 68:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Monday",true);
 if (true) break;

case 70:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Tuesday",true);
 if (true) break;

case 72:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Wednesday",true);
 if (true) break;

case 74:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Thursday",true);
 if (true) break;

case 76:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Friday",true);
 if (true) break;

case 78:
//C
this.state = 79;
hot_word._speakout("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Saturday",true);
 if (true) break;

case 79:
//C
this.state = 80;
;
 if (true) break;

case 80:
//C
this.state = 208;
;
 if (true) break;

case 82:
//C
this.state = 83;
;
 if (true) break;

case 83:
//if
this.state = 96;
// Timer: the duration value is converted to seconds by its unit. For example, 5 with unit "minute"
// gives 300 and 2 with "hour" gives 7200; other units, such as "second", keep the value. Without a
// duration slot, the text goes to processVoiceCommand.
if (_entities.Get((Object)("duration"))!= null) { 
this.state = 85;
}else {
this.state = 95;
}if (true) break;

case 85:
//C
this.state = 86;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("duration"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_inttmr = (int)(BA.ObjectToNumber(_maptmp.Get((Object)("value"))));
 if (true) break;

case 86:
//if
this.state = 93;
if (_maptmp.Get((Object)("unit")).equals((Object)("hour"))) { 
this.state = 88;
}else if(_maptmp.Get((Object)("unit")).equals((Object)("minute"))) { 
this.state = 90;
}else if(_maptmp.Get((Object)("unit")).equals((Object)("day"))) { 
this.state = 92;
}if (true) break;

case 88:
//C
this.state = 93;
_inttmr = (int) (_inttmr*3600);
 if (true) break;

case 90:
//C
this.state = 93;
_inttmr = (int) (_inttmr*60);
 if (true) break;

case 92:
//C
this.state = 93;
_inttmr = (int) (_inttmr*86400);
 if (true) break;

case 93:
//C
this.state = 96;
// The original spoken text becomes the timer's label. SKIP_UI asks the clock app to set the timer
// without showing its screen.
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("android.intent.action.SET_TIMER","");
_it.PutExtra("android.intent.extra.alarm.MESSAGE",_talkstr);
_it.PutExtra("android.intent.extra.alarm.LENGTH",(Object)(_inttmr));
_it.PutExtra("android.intent.extra.alarm.SKIP_UI",(Object)(anywheresoftware.b4a.keywords.Common.True));
Common.StartActivity(processBA,(Object)(_it.getObject()));
hot_word._speakout("Setting the timer...",true);
 if (true) break;

case 95:
//C
this.state = 96;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 96:
//C
this.state = 208;
;
 if (true) break;

case 98:
//C
this.state = 99;
;
 if (true) break;

case 99:
//if
this.state = 106;
// Open: an app name goes to _startappbylabel and a url is opened with ACTION_VIEW. With neither
// slot, the text goes to processVoiceCommand.
if (_entities.Get((Object)("app_name"))!= null) { 
this.state = 101;
}else if(_entities.Get((Object)("url"))!= null) { 
this.state = 103;
}else {
this.state = 105;
}if (true) break;

case 101:
//C
this.state = 106;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("app_name"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
hot_word._startappbylabel(_strtmp);
 if (true) break;

case 103:
//C
this.state = 106;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("url"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmp = BA.ObjectToString(_maptmp.Get((Object)("value")));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,_strtmp);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 105:
//C
this.state = 106;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 106:
//C
this.state = 208;
;
 if (true) break;

case 108:
//C
this.state = 208;
// Text intent whose speech contains "sms" or "message": main gets the whole text as its _query,
// set here before main is started.
parent.mostCurrent._main._query = _talkstr;
Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
 if (true) break;

case 110:
//C
this.state = 111;
;
 if (true) break;

case 111:
//if
this.state = 118;
// Call: the contact name comes from the "contact" slot or else the "contact_name" slot. With
// neither, the text goes to processVoiceCommand and the rest of the call handling is skipped.
if (_entities.Get((Object)("contact"))!= null) { 
this.state = 113;
}else if(_entities.Get((Object)("contact_name"))!= null) { 
this.state = 115;
}else {
this.state = 117;
}if (true) break;

case 113:
//C
this.state = 118;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("contact"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_contactname = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 115:
//C
this.state = 118;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("contact_name"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_contactname = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 117:
//C
this.state = 164;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 118:
//if
this.state = 127;
// A local_search_query or search_query slot, when present, is read as the phone type, for example
// "mobile" or "speaker".
if (_entities.Get((Object)("local_search_query"))!= null || _entities.Get((Object)("search_query"))!= null) { 
this.state = 120;
}if (true) break;

case 120:
//C
this.state = 121;
;
 if (true) break;

case 121:
//if
this.state = 126;
if (_entities.Get((Object)("local_search_query"))!= null) { 
this.state = 123;
}else if(_entities.Get((Object)("search_query"))!= null) { 
this.state = 125;
}if (true) break;

case 123:
//C
this.state = 126;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("local_search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
 if (true) break;

case 125:
//C
this.state = 126;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
 if (true) break;

case 126:
//C
this.state = 127;
_phonetype = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 127:
//if
this.state = 164;
// Speech that mentions the video-call app only gets a usage hint.
if (_talkstr.contains("skype")) { 
this.state = 129;
}else {
this.state = 131;
}if (true) break;

case 129:
//C
this.state = 164;
hot_word._speakout("Say: Skype 'name of person' to skype the person.",true);
 if (true) break;

case 131:
//C
this.state = 132;
// The default number, of any phone type, decides whether the contact exists. Without one, the text
// goes to processVoiceCommand.
_contactnumber = hot_word._getphonenumber(_contactname,"");
 if (true) break;

case 132:
//if
this.state = 163;
if (_contactnumber!= null) { 
this.state = 134;
}else {
this.state = 162;
}if (true) break;

case 134:
//C
this.state = 135;
;
 if (true) break;

case 135:
//try
this.state = 160;
this.catchState = 159;
this.state = 137;
if (true) break;

case 137:
//C
this.state = 138;
this.catchState = 159;
;
 if (true) break;

case 138:
//if
this.state = 157;
// The phone type picks the number. "speaker" switches the audio mode and calls the default number.
// "mobile", "work" and "home" look the number up by that type, and any other type is looked up as
// given. An empty type looks up the same default number.
if (_phonetype.contains("speaker")) { 
this.state = 140;
}else if(_phonetype.contains("mobile")) { 
this.state = 142;
}else if(_phonetype.contains("work")) { 
this.state = 144;
}else if(_phonetype.contains("home")) { 
this.state = 146;
}else if(_contactname==null) { 
this.state = 148;
}else {
this.state = 150;
}if (true) break;

case 140:
//C
this.state = 157;
// The audio mode is set to a voice call before the call starts.
hot_word._setaudiomode(true);
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_contactnumber);
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 142:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word._getphonenumber(_contactname,"Mobile"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 144:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word._getphonenumber(_contactname,"Work"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 146:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word._getphonenumber(_contactname,"Home"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 148:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_contactnumber);
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 150:
//C
this.state = 151;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
 if (true) break;

case 151:
//if
this.state = 156;
if (_phonetype==null) { 
this.state = 153;
}else {
this.state = 155;
}if (true) break;

case 153:
//C
this.state = 156;
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_contactnumber);
 if (true) break;

case 155:
//C
this.state = 156;
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word._getphonenumber(_contactname,_phonetype));
 if (true) break;

case 156:
//C
this.state = 157;
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 157:
//C
this.state = 160;
// The reply names the contact after the call intent has been started.
hot_word._speakout("Calling "+_contactname,true);
 if (true) break;

case 159:
//C
this.state = 160;
this.catchState = 216;
// Any failure while calling requests the call permission; nothing is spoken.
parent.mostCurrent._starter._permissions.CheckAndRequest(processBA,"android.permission.CALL_PHONE");
 if (true) break;

case 160:
//C
this.state = 163;
this.catchState = 216;
;
 if (true) break;

case 162:
//C
this.state = 163;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 163:
//C
this.state = 164;
;
 if (true) break;

case 164:
//C
this.state = 208;
;
 if (true) break;

case 166:
//C
this.state = 167;
;
 if (true) break;

case 167:
//if
this.state = 187;
// Place: runs only when a location slot and a search_query or local_search_query slot are both
// present. Otherwise nothing is opened or spoken, and flow goes to cleanup.
if (_entities.Get((Object)("location"))!= null && (_entities.Get((Object)("search_query"))!= null || _entities.Get((Object)("local_search_query"))!= null)) { 
this.state = 169;
}if (true) break;

case 169:
//C
this.state = 170;
;
 if (true) break;

case 170:
//if
this.state = 175;
if (_entities.Get((Object)("search_query"))!= null) { 
this.state = 172;
}else if(_entities.Get((Object)("local_search_query"))!= null) { 
this.state = 174;
}if (true) break;

case 172:
//C
this.state = 175;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_placequery = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 174:
//C
this.state = 175;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("local_search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_placequery = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 175:
//if
this.state = 186;
if (_entities.Get((Object)("location"))!= null) { 
this.state = 177;
}else if(_placequery!= null) { 
this.state = 185;
}if (true) break;

case 177:
//C
this.state = 178;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("location"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_placelocation = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 178:
//if
this.state = 183;
if (_placequery!= null) { 
this.state = 180;
}else {
this.state = 182;
}if (true) break;

case 180:
//C
this.state = 183;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Directions URL from the location to the query, with both inserted as given.
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps/dir/"+_placelocation+"/"+_placequery);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 182:
//C
this.state = 183;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps?q="+_placelocation);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 183:
//C
this.state = 186;
;
 if (true) break;

case 185:
//C
this.state = 186;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps?q="+_placequery);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 186:
//C
this.state = 187;
hot_word._speakout("Checking place on maps, "+_placequery,true);
 if (true) break;

case 187:
//C
this.state = 208;
;
 if (true) break;

case 189:
//C
this.state = 190;
// Reminder: calendar read and write permissions are checked and requested first.
parent.mostCurrent._starter._permissions.CheckAndRequest(processBA,"android.permission.READ_CALENDAR");
parent.mostCurrent._starter._permissions.CheckAndRequest(processBA,"android.permission.WRITE_CALENDAR");
 if (true) break;

case 190:
//if
this.state = 207;
// The reminder text comes from the "reminder" slot or else "message_body". With neither, the text
// goes to processVoiceCommand.
if (_entities.Get((Object)("reminder"))!= null || _entities.Get((Object)("message_body"))!= null) { 
this.state = 192;
}else {
this.state = 206;
}if (true) break;

case 192:
//C
this.state = 193;
;
 if (true) break;

case 193:
//if
this.state = 198;
if (_entities.Get((Object)("reminder"))!= null) { 
this.state = 195;
}else if(_entities.Get((Object)("message_body"))!= null) { 
this.state = 197;
}if (true) break;

case 195:
//C
this.state = 198;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("reminder"))));
 if (true) break;

case 197:
//C
this.state = 198;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("message_body"))));
 if (true) break;

case 198:
//C
this.state = 199;
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_remindertext = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 199:
//if
this.state = 204;
// A datetime slot makes a timed event; otherwise a location slot makes an event that starts now at
// that location. With neither, no event is made and nothing is spoken.
if (_entities.Get((Object)("datetime"))!= null) { 
this.state = 201;
}else if(_entities.Get((Object)("location"))!= null) { 
this.state = 203;
}if (true) break;

case 201:
//C
this.state = 204;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("datetime"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_remindertime = BA.ObjectToString(_maptmp.Get((Object)("value")));
// A value shaped like "yyyy-MM-ddTHH:mm:ss.000+hh:mm" loses ".000", gets '-' in place of 'T', and
// is cut after its 19th character, before the offset's sign. That leaves "yyyy-MM-dd-HH:mm:ss",
// matching the format set below. The offset is dropped, so the time is parsed in the device zone.
_remindertime = _remindertime.replace(".000","");
_remindertime = _remindertime.replace("T","-");
_remindertime = _remindertime.substring((int) (0),(int) (19));
// DateTime's date format is process-wide, so this pattern stays in effect for later DateTime
// parsing and formatting elsewhere in the process.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd-HH:mm:ss");
Common.LogImpl("515008075",_remindertime,0);
_eventstart = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_remindertime);
Common.LogImpl("515008077",BA.NumberToString(_eventstart),0);
// The event lasts five minutes: 5*60*1000 = 300000 ms after the start.
_eventend = (long) (_eventstart+(5*60*1000L));
_cal = new edsmith.calendar.Calendar();
_cal.Initialize(processBA);
// The event goes into the first calendar of GetListOfAllCalendars, using its key as the calendar
// id. The reminder text is passed both as title and as description.
_cal.CreateEventWithReminder((int)(BA.ObjectToNumber(_cal.GetListOfAllCalendars(anywheresoftware.b4a.keywords.Common.True).GetKeyAt((int) (0)))),_remindertext,_remindertext,"Friday Assistant",_eventstart,_eventend,5,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
hot_word._speakout("Okay, I will remind you to- "+_remindertext+" at "+_remindertime,true);
 if (true) break;

case 203:
//C
this.state = 204;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("location"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_reminderlocation = BA.ObjectToString(_maptmp.Get((Object)("value")));
_cal = new edsmith.calendar.Calendar();
_cal.Initialize(processBA);
// Without a time, the event starts now and lasts five minutes, at the spoken location.
_cal.CreateEventWithReminder((int)(BA.ObjectToNumber(_cal.GetListOfAllCalendars(anywheresoftware.b4a.keywords.Common.True).GetKeyAt((int) (0)))),_remindertext,_remindertext,_reminderlocation,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(5*60*1000L)),5,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
hot_word._speakout("Okay, I will remind you to- "+_remindertext+" at "+_reminderlocation,true);
 if (true) break;

case 204:
//C
this.state = 207;
;
 if (true) break;

case 206:
//C
this.state = 207;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 207:
//C
this.state = 208;
;
 if (true) break;

case 208:
//C
this.state = 211;
;
 if (true) break;

case 210:
//C
this.state = 211;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 211:
//C
this.state = 214;
;
 if (true) break;

case 213:
//C
this.state = 214;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 214:
//C
this.state = 217;
// The job is released on every path that reaches cleanup normally.
_j._release();
 if (true) break;

case 216:
//C
this.state = 217;
this.catchState = 0;
// Handler for any exception in the steps above: the job is released, the text goes to
// processVoiceCommand and the error is logged.
_j._release();
hot_word.processVoiceCommand(_talkstr);
Common.LogImpl("515008126",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 217:
//C
this.state = 224;
this.catchState = 0;
// Listening is restored whatever the outcome: the detector restarts when detection is on;
// otherwise the tap-to-listen notification is shown or notification 2 is removed.
if (hot_word._snowboyactive) { 
this.state = 219;
}else if(((Object)("1")).equals(parent.mostCurrent._starter._basicsettings.Get((Object)("chkttlqc")))) { 
this.state = 221;
}else {
this.state = 223;
}if (true) break;

case 219:
//C
this.state = 224;
hot_word._start_snowboy();
 if (true) break;

case 221:
//C
this.state = 224;
hot_word._shownotification("Friday","Tap To Listen","notif_friday",hot_word.getObject(),(int) (0),(int) (2));
 if (true) break;

case 223:
//C
this.state = 224;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.Cancel((int) (2));
 if (true) break;

case 224:
//C
this.state = -1;
;
 if (true) break;

case 225:
// resumed when the HTTP job has finished
this.state = 4;
// result[0] is the finished job that WaitFor passes back.
_j = (httpjob) result[0];
;
 if (true) break;
}
}catch (Exception e0) {
// catchState 0 means no handler is active, so the exception leaves resume. Otherwise resume jumps
// to the handler state, with the exception stored for LastException.
if (this.catchState == 0) {
    throw e0;
}
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
}
        }
}
}
    /**
     * Coroutine that resets the recognizer with the music stream silenced and puts the saved
     * volume back 800 ms later.
     */
    static public class ResumableSub_StartVRSuppressBeep extends BA.ResumableSub {

        public ResumableSub_StartVRSuppressBeep(hot_word parent) {
            this.parent = parent;
        }

        hot_word parent;

        Phone telephony = null;
        int savedVolume = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = -1;
                        this.telephony = new Phone();
                        // Mute the music stream so the recognizer's start beep is not heard
                        this.savedVolume = this.telephony.GetVolume(android.media.AudioManager.STREAM_MUSIC);
                        // The last argument false shows no volume panel while the stream is muted.
                        this.telephony.SetVolume(android.media.AudioManager.STREAM_MUSIC, 0, false);
                        parent._speechrecognizer._resetlistener();
                        // Sleep returns control for 800 ms; resume then continues at state 1,
                        // which restores the saved volume.
                        anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 800);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        this.telephony.SetVolume(android.media.AudioManager.STREAM_MUSIC, this.savedVolume, false);
                        break;
                }
            }
        }
    }


    /**
     * Coroutine that speaks text, translating it or choosing a cloud or device voice from
     * starter._basicsettings. interrupt is passed to the device TTS only.
     */
    static public class ResumableSub_SpeakOut extends BA.ResumableSub {

        public ResumableSub_SpeakOut(hot_word parent, String text, boolean interrupt) {
            this.parent = parent;
            this.text = text;
            this.interrupt = interrupt;
        }

        hot_word parent;

        String text;
        boolean interrupt;
        Phone telephony = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            break;

                        case 1:
                            this.state = 10;
                            // While assist is not paused, the text is shown there first. Its
                            // speaking animation starts only when the ringer is in normal mode.
                            if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, assist.getObject()))) {
                                this.state = 3;
                            }
                            break;

                        case 3:
                            this.state = 4;
                            anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA, assist.getObject(), "SetSaying", text);
                            this.telephony = new Phone();
                            break;

                        case 4:
                            this.state = 9;
                            if (this.telephony.GetRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL && !anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, assist.getObject())) {
                                this.state = 6;
                            }
                            break;

                        case 6:
                            this.state = 9;
                            assist._traganimtimer.setEnabled(true);
                            break;

                        case 9:
                            this.state = 10;
                            break;

                        case 10:
                            this.state = 57;
                            this.catchState = 56;
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 13;
                            this.catchState = 56;
                            break;

                        case 13:
                            this.state = 54;
                            // With a "language" setting, the text may be translated first; without
                            // one, it goes straight to the voice choice at state 42.
                            if (starter._basicsettings.Get("language") != null) {
                                this.state = 15;
                                break;
                            }
                            this.state = 41;
                            break;

                        case 15:
                            this.state = 16;
                            break;

                        case 16:
                            this.state = 39;
                            // For any language other than "en" with a network, the text is handed
                            // to _translateto and nothing is spoken here. Without a
                            // network the English text is spoken as is.
                            if (!starter._basicsettings.Get("language").equals("en") && parent._isnetworkconnected()) {
                                this.state = 18;
                                break;
                            }
                            this.state = 20;
                            break;

                        case 18:
                            this.state = 39;
                            parent._translateto(BA.ObjectToString(starter._basicsettings.Get("language")), text);
                            break;

                        case 20:
                            this.state = 21;
                            break;

                        case 21:
                            this.state = 26;
                            // Text in parentheses is not spoken
                            if (text.contains("(") && text.contains(")")) {
                                this.state = 23;
                            }
                            break;

                        case 23:
                            this.state = 26;
                            // Drops everything from the first "(" through the last ")": "Paris
                            // (France) is nice" becomes "Paris  is nice", with two spaces.
                            text = text.substring(0, text.indexOf("(")) + text.substring(text.lastIndexOf(")") + 1);
                            break;

                        case 26:
                            this.state = 27;
                            break;

                        case 27:
                            // The cloud voice is chosen when any of three tests holds. First:
                            // online, with "registeredprimaryvoice" equal to the string "1".
                            // Second: "registeredprimaryvoice" stored as the number 1, with
                            // "primaryvoice" "1". Third: "primaryvoice" stored as the number 1,
                            // with a voice name and gender present and not "null". Otherwise the
                            // device voice speaks, but only outside a call.
                            this.state = 38;
                            // Use the cloud voice when one is configured, otherwise the device TTS
                            if (parent._isnetworkconnected() && starter._basicsettings.ContainsKey("registeredprimaryvoice") && starter._basicsettings.Get("registeredprimaryvoice").equals("1")
                                    || ((Object)1).equals(starter._basicsettings.Get("registeredprimaryvoice")) && starter._basicsettings.ContainsKey("primaryvoice") && starter._basicsettings.Get("primaryvoice").equals("1")
                                    || ((Object)1).equals(starter._basicsettings.Get("primaryvoice")) && starter._basicsettings.ContainsKey("primaryvoicename") && starter._basicsettings.Get("primaryvoicename") != null && !starter._basicsettings.Get("primaryvoicename").equals("null") && starter._basicsettings.ContainsKey("primaryvoicegender") && starter._basicsettings.Get("primaryvoicegender") != null && !starter._basicsettings.Get("primaryvoicegender").equals("null")) {
                                this.state = 29;
                                break;
                            }
                            if (!parent._blpe_last_state.equals("OFFHOOK")) {
                                this.state = 31;
                            }
                            break;

                        case 29:
                            this.state = 38;
                            parent._ctts._speak(text);
                            break;

                        case 31:
                            this.state = 32;
                            break;

                        case 32:
                            this.state = 37;
                            if (!parent._tts.IsInitialized()) {
                                this.state = 34;
                            }
                            break;

                        case 34:
                            this.state = 37;
                            // If the device voice is not ready yet, the coroutine sleeps for one
                            // second, once, and then speaks anyway through state 58 and state 37.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 1000);
                            this.state = 58;
                            return;

                        case 37:
                            this.state = 38;
                            parent._tts.Speak(text, interrupt);
                            break;

                        case 38:
                            this.state = 39;
                            break;

                        case 39:
                            this.state = 54;
                            break;

                        case 41:
                            this.state = 42;
                            break;

                        case 42:
                            this.state = 53;
                            // Same voice choice as at state 27, for text in the branch without a
                            // language setting; parentheses are kept here.
                            if (parent._isnetworkconnected() && starter._basicsettings.ContainsKey("registeredprimaryvoice") && starter._basicsettings.Get("registeredprimaryvoice").equals("1")
                                    || ((Object)1).equals(starter._basicsettings.Get("registeredprimaryvoice")) && starter._basicsettings.ContainsKey("primaryvoice") && starter._basicsettings.Get("primaryvoice").equals("1")
                                    || ((Object)1).equals(starter._basicsettings.Get("primaryvoice")) && starter._basicsettings.ContainsKey("primaryvoicename") && starter._basicsettings.Get("primaryvoicename") != null && !starter._basicsettings.Get("primaryvoicename").equals("null") && starter._basicsettings.ContainsKey("primaryvoicegender") && starter._basicsettings.Get("primaryvoicegender") != null && !starter._basicsettings.Get("primaryvoicegender").equals("null")) {
                                this.state = 44;
                                break;
                            }
                            if (!parent._blpe_last_state.equals("OFFHOOK")) {
                                this.state = 46;
                            }
                            break;

                        case 44:
                            this.state = 53;
                            parent._ctts._speak(text);
                            break;

                        case 46:
                            this.state = 47;
                            break;

                        case 47:
                            this.state = 52;
                            if (!parent._tts.IsInitialized()) {
                                this.state = 49;
                            }
                            break;

                        case 49:
                            this.state = 52;
                            // Same single one-second wait as the branch that speaks untranslated text.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 1000);
                            this.state = 59;
                            return;

                        case 52:
                            this.state = 53;
                            parent._tts.Speak(text, interrupt);
                            break;

                        case 53:
                            this.state = 54;
                            break;

                        case 54:
                            this.state = 57;
                            break;

                        case 56:
                            this.state = 57;
                            this.catchState = 0;
                            // Any exception in the speaking steps is logged with the SpeakOut
                            // prefix, and the coroutine ends.
                            anywheresoftware.b4a.keywords.Common.LogImpl("515859754", "SpeakOut: " + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA)), 0);
                            break;

                        case 57:
                            this.state = -1;
                            this.catchState = 0;
                            break;

                        // Resume points after the one-second sleeps: 58 continues to the speak at
                        // 37, and 59 to the speak at 52.
                        case 58:
                            this.state = 37;
                            break;

                        case 59:
                            this.state = 52;
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;

                    this.state = this.catchState;
                    parent.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Coroutine that starts detector recording, setting the detector up first when needed, and
     * then refreshes main's hint or posts the listening notification.
     */
    static public class ResumableSub_start_snowboy extends BA.ResumableSub {

        public ResumableSub_start_snowboy(hot_word parent) {
            this.parent = parent;
        }

        hot_word parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            break;

                        case 1:
                            this.state = 22;
                            this.catchState = 21;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 4;
                            this.catchState = 21;
                            break;

                        case 4:
                            this.state = 19;
                            // Recording starts only when the model is loaded and either main is in
                            // front or detection is on. Otherwise _initialize_snowboy runs. If
                            // _isrecording is already true, that call returns at its guard, so
                            // with main paused and detection off nothing starts.
                            if (parent._isrecording && (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, main.getObject())) || parent._snowboyactive)) {
                                this.state = 6;
                                break;
                            }
                            // Not ready to listen: set the detector up again
                            this.state = 18;
                            break;

                        case 6:
                            this.state = 7;
                            break;

                        case 7:
                            this.state = 16;
                            // _isrecording2 keeps startRecording from being called twice. It is set
                            // only after startRecording returns, so a failed start leaves it false
                            // and the handler reinitializes.
                            if (!parent._isrecording2) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 10;
                            anywheresoftware.b4a.keywords.Common.LogImpl("513303814", "=====start_snowboy=====", Colors.Yellow);
                            // Waits 100 ms before startRecording; resume continues at state 23.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 100);
                            this.state = 23;
                            return;
                        case 23:
                            this.state = 10;
                            parent._snowboy.startRecording();
                            parent._isrecording2 = true;
                            break;

                        case 10:
                            this.state = 15;
                            // After starting, main in front gets a hint refresh. Otherwise, with
                            // detection on, the listening notification with a Pause action is
                            // posted after another 100 ms. When recording was already on, all of
                            // these steps are skipped.
                            if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, main.getObject()))) {
                                this.state = 12;
                                break;
                            }
                            if (parent._snowboyactive) {
                                this.state = 14;
                            }
                            break;

                        case 12:
                            this.state = 15;
                            anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA, main.getObject(), "Usertalk_SetHintText");
                            break;

                        case 14:
                            this.state = 15;
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 100);
                            this.state = 24;
                            return;
                        case 24:
                            this.state = 15;
                            // The notification carries _hinttext as set elsewhere at the time it
                            // runs.
                            parent._shownotification("Listening for Hotword", parent._hinttext, "ic_stat_micrec", parent.getObject(), 2, 2);
                            break;

                        case 15:
                            this.state = 16;
                            break;

                        case 16:
                            this.state = 19;
                            break;

                        case 18:
                            this.state = 19;
                            parent._initialize_snowboy();
                            break;

                        case 19:
                            this.state = 22;
                            break;

                        case 21:
                            this.state = 22;
                            this.catchState = 0;
                            // A failure anywhere above sets the detector up again through
                            // _initialize_snowboy and is then logged. If _isrecording is still
                            // true, that call does nothing.
                            parent._initialize_snowboy();
                            anywheresoftware.b4a.keywords.Common.LogImpl("513303830", "start_snowboy: " + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA)), 0);
                            break;

                        case 22:
                            this.state = -1;
                            this.catchState = 0;
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;

                    this.state = this.catchState;
                    parent.processBA.setLastException(e);
                }
            }
        }
    }
// Answers a spoken query or hands it to the main activity, then restores listening.
public static class ResumableSub_mainfunctions_2 extends BA.ResumableSub {
hot_word parent;
String _query;
int _index = 0;
int _pos = 0;
int _percent = 0;
int _ofnumber = 0;
String _tail = "";
IntentWrapper _i = null;
httpjob _hc = null;
JSONParser _p = null;
String _spelled = "";
Phone.PhoneVibrate _v = null;
NotificationWrapper _n = null;
int _dolimit;
int _dostep;
int _spelllimit;
int _spellstep;
int _howislimit;
int _howisstep;
public ResumableSub_mainfunctions_2(com.meltadex.fridayai.hot_word parent,String _query) {
this.parent = parent;
this._query = _query;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        // State machine: the first match at state 1 chooses a branch, and every branch ends at
        // state 178 for the shared cleanup. The spelling loops are split into test, body and step
        // states numbered 188 to 193 and 152 to 171.
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_index = 0;
if (true) break;

case 1:
// Tests run top to bottom and the first match wins, so order matters: "meaning of" must stay ahead
// of "meaning" and "mean", "find me" ahead of "find", and "how are you" style greetings ahead of
// "how do you spell ". A query matching nothing is searched on the web.
this.state = 178;
if (_query.contains("my favourite")) { 
this.state = 3;
}else if(_query.contains("what is your lucky number")) { 
this.state = 11;
}else if(_query.contains("who are you")) { 
this.state = 13;
}else if(_query.contains("is your name")) { 
this.state = 15;
}else if(_query.contains("your favourite") && _query.contains("color")) { 
this.state = 17;
}else if(_query.contains("yahoo") || _query.contains("rediff") || _query.contains("flipkart") || _query.contains("amazon") || _query.contains("fossbites") || _query.contains("blogger") || _query.contains("instagram") || _query.contains("quora") || _query.contains("stackoverflow") || _query.contains("ebay")) { 
this.state = 19;
}else if(_query.contains("buy ")) { 
this.state = 21;
}else if(_query.contains(".org") || _query.contains(".com") || _query.contains("www.") || _query.contains(".in")) { 
this.state = 23;
}else if(_query.contains("convert")) { 
this.state = 25;
}else if(_query.contains("weather") && _query.contains("in ")) { 
this.state = 27;
}else if(_query.contains("%") && _query.contains("of")) { 
this.state = 29;
}else if(_query.contains("+") || _query.contains(" - ") || _query.contains(" x ") || _query.contains("*") || _query.contains("/") || _query.contains("plus") || _query.contains("minus") || _query.contains("into") || _query.contains("mutiplied") || _query.contains("divide")) { 
this.state = 51;
}else if(_query.contains("how are you") || _query.contains("how is it going") || _query.contains("how do you do") || _query.contains("whats up") || _query.contains("what's up")) { 
this.state = 59;
}else if(_query.contains("how do i look") || _query.contains("how am i looking")) { 
this.state = 69;
}else if(_query.contains("book") && _query.contains("cab")) { 
this.state = 71;
}else if(_query.contains("book") && _query.contains("taxi")) { 
this.state = 79;
}else if(_query.contains("book") && _query.contains("car")) { 
this.state = 87;
}else if(_query.contains("book a ticket for")) { 
this.state = 95;
}else if(_query.contains("book tickets for")) { 
this.state = 97;
}else if(_query.contains("book a movie ticket for")) { 
this.state = 99;
}else if(_query.contains("book movie tickets for")) { 
this.state = 101;
}else if(_query.contains("movie")) { 
this.state = 103;
}else if(_query.contains("poem")) { 
this.state = 105;
}else if(_query.contains("joke")) { 
this.state = 107;
}else if(_query.contains("quote") && (_query.contains("tell me") || _query.contains("say"))) { 
this.state = 119;
}else if(_query.contains("what") && _query.contains("time in")) { 
this.state = 121;
}else if(_query.contains("flip a coin")) { 
this.state = 123;
}else if(_query.contains("roll a die")) { 
this.state = 125;
}else if(_query.contains("meaning of")) { 
this.state = 127;
}else if(_query.contains("meaning")) { 
this.state = 129;
}else if(_query.contains("mean")) { 
this.state = 131;
}else if(_query.contains("translate")) { 
this.state = 133;
}else if(_query.contains("way to")) { 
this.state = 135;
}else if(_query.contains("nearest")) { 
this.state = 137;
}else if(_query.contains("go to")) { 
this.state = 139;
}else if(_query.contains("find me")) { 
this.state = 141;
}else if(_query.contains("find")) { 
this.state = 143;
}else if(_query.contains("navigate to")) { 
this.state = 145;
}else if(_query.contains("directions to")) { 
this.state = 147;
}else if(_query.contains("how do you spell ")) { 
this.state = 149;
}else if(_query.contains("how to spell ")) { 
this.state = 155;
}else if(_query.contains("how is ") && (_query.contains(" spelt") || _query.contains(" spelled"))) { 
this.state = 161;
}else if(_query.contains("video of")) { 
this.state = 173;
}else if(_query.contains("how to")) { 
this.state = 175;
}else {
this.state = 177;
}
if (true) break;

case 3:
this.state = 4;
// The offset 13 skips "my favourite" (12 characters) plus the space after it, so "my favourite
// food" leaves "food"; with nothing after it the query is empty.
_query = _query.substring(Math.min(_query.indexOf("my favourite")+(int) (13),_query.length()),_query.length());
if (true) break;

case 4:
this.state = 9;
if (_query== null || _query.equals("")) { 
this.state = 6;
}else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
hot_word._speakout("What is your favourite, "+parent.mostCurrent._starter._username+"?",Common.True);
if (true) break;

case 8:
this.state = 9;
hot_word._speakout("Well, I would only really be interested in your favorite "+_query+" if it were jumping up and down and shouting at me.",Common.True);
if (true) break;

case 9:
this.state = 178;
if (true) break;

case 11:
this.state = 178;
hot_word._speakout(" Well my lucky number Is Zero by Zero .",Common.True);
if (true) break;

case 13:
this.state = 178;
hot_word._speakout("I am Friday, your personal assistant",Common.True);
if (true) break;

case 15:
this.state = 178;
hot_word._speakout("My name is Friday, can i be of any assistance?",Common.True);
if (true) break;

case 17:
this.state = 178;
hot_word._speakout(" Well my favourite color is greenish blue white with a tinch a maroon, shaded black, a little transperant with yellowish finish...",Common.True);
if (true) break;

case 19:
this.state = 178;
// Named shopping or social sites, "buy " and anything that looks like a web address are handed to
// main as its _query.
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 21:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 23:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 25:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 27:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 49;
this.catchState = 48;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 48;
// Parses phrases like "what is 4% of 2000". The index walks back from "%" to the space before the
// number, so "4" is read; then the number after "of ", up to the next space, gives 2000. The reply
// is "4% of 2000 is 80". Both numbers are truncated to int, so "4.5%" counts as 4.
_index = _query.indexOf("%");
_pos = _index;
if (true) break;

case 33:
// walk back from the percent sign to the space before the number
this.state = 40;
// If no space is found before index 0, the loop ends without reading a number and _percent stays
// 0.
if (_pos>0) { 
this.state = 35;
}
if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
this.state = 39;
if (_query.substring(_pos,_pos+(int) (1)).equals(" ")) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
_percent = (int) (0);
_percent = (int)(Double.parseDouble(_query.substring(_pos+(int) (1),_index)));
Common.LogImpl("515138896",BA.NumberToString(_percent),0);
this.state = 40;
if (true) break;

case 39:
this.state = 33;
Common.LogImpl("515138899",BA.NumberToString(_pos),0);
_pos--;
if (true) break;

case 40:
this.state = 41;
_ofnumber = (int) (0);
_index = _query.indexOf("of ");
_tail = _query.substring(_index+(int) (3));
_index = _tail.indexOf(" ");
if (true) break;

case 41:
this.state = 46;
// Without a space after the number, the whole tail is parsed as the number.
if (_index>-1) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
_ofnumber = (int)(Double.parseDouble(_tail.substring((int) (0),_index)));
if (true) break;

case 45:
this.state = 46;
_ofnumber = (int)(Double.parseDouble(_tail));
if (true) break;

case 46:
this.state = 49;
hot_word._speakout(BA.NumberToString(_percent)+"% of "+BA.NumberToString(_ofnumber)+" is "+BA.NumberToString((double)(_percent/(double)100*_ofnumber)),Common.True);
if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
// A number that cannot be parsed lands here, and the user hears the expected phrasing.
hot_word._speakout("Sorry, "+parent.mostCurrent._starter._username+". I could not understand the question. Please phrase it like this:\nWhat is 4% of 2000",Common.True);
if (true) break;

case 49:
this.state = 178;
this.catchState = 0;
if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (_query.contains("+")) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
// '+' is spelled out as the word "plus" before the query is sent, matching the words the
// arithmetic branch's condition already accepts.
_query = _query.replace("+","plus");
if (true) break;

case 57:
this.state = 178;
// The expression is sent as text to the short-answer coroutine, which speaks the result and
// restores listening.
hot_word._requestwolframalpha(_query);
if (true) break;

case 59:
this.state = 60;
// Rnd's upper bound is exclusive, so _index is 1 to 3, one reply each.
_index = Common.Rnd((int) (1),(int) (4));
if (true) break;

case 60:
this.state = 67;
if (_index==1) { 
this.state = 62;
}else if(_index==2) { 
this.state = 64;
}else if(_index==3) { 
this.state = 66;
}if (true) break;

case 62:
this.state = 67;
hot_word._speakout("Very well, I just hope that you feel as good as I do!",Common.True);
if (true) break;

case 64:
this.state = 67;
hot_word._speakout("Great!",Common.True);
if (true) break;

case 66:
this.state = 67;
hot_word._speakout("Awesome! What can i help you with?",Common.True);
if (true) break;

case 67:
this.state = 178;
if (true) break;

case 69:
this.state = 178;
hot_word._speakout("You look just awesome",Common.True);
if (true) break;

case 71:
this.state = 72;
_i = new IntentWrapper();
// Cab booking uses the taxi reservation action. If no app handles it, starting throws and the user
// is told that no app was found.
_i.Initialize("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION","");
if (true) break;

case 72:
this.state = 77;
this.catchState = 76;
this.state = 74;
if (true) break;

case 74:
this.state = 77;
this.catchState = 76;
Common.StartActivity(parent.processBA,(Object)(_i.getObject()));
if (true) break;

case 76:
this.state = 77;
this.catchState = 0;
hot_word._speakout("No app found To book a cab...",Common.True);
if (true) break;

case 77:
this.state = 178;
this.catchState = 0;
if (true) break;

case 79:
this.state = 80;
_i = new IntentWrapper();
// Taxi and car wording send the same reservation request as the cab branch.
_i.Initialize("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION","");
if (true) break;

case 80:
this.state = 85;
this.catchState = 84;
this.state = 82;
if (true) break;

case 82:
this.state = 85;
this.catchState = 84;
Common.StartActivity(parent.processBA,(Object)(_i.getObject()));
if (true) break;

case 84:
this.state = 85;
this.catchState = 0;
hot_word._speakout("No app found To book a cab...",Common.True);
if (true) break;

case 85:
this.state = 178;
this.catchState = 0;
if (true) break;

case 87:
this.state = 88;
_i = new IntentWrapper();
_i.Initialize("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION","");
if (true) break;

case 88:
this.state = 93;
this.catchState = 92;
this.state = 90;
if (true) break;

case 90:
this.state = 93;
this.catchState = 92;
Common.StartActivity(parent.processBA,(Object)(_i.getObject()));
if (true) break;

case 92:
this.state = 93;
this.catchState = 0;
hot_word._speakout("No app found To book a cab...",Common.True);
if (true) break;

case 93:
this.state = 178;
this.catchState = 0;
if (true) break;

case 95:
this.state = 178;
// Ticket, movie and poem requests are handed to main as its _query. So are quotes, time-zone
// questions, coin and die requests, meanings, translations, directions, finding, video and how-to
// questions.
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 97:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 99:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 101:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 103:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 105:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 117;
// Jokes need the network. Offline, the query is stored under "search" and written to the settings
// file.
if (!hot_word._isnetworkconnected()) { 
this.state = 110;
}else {
this.state = 112;
}if (true) break;

case 110:
// offline: keep the query for later
this.state = 117;
parent.mostCurrent._starter._basicsettings.Put((Object)("search"),(Object)(_query));
File.WriteMap(File.getDirInternal(),"basic settings.txt",parent.mostCurrent._starter._basicsettings);
hot_word._speakout("The device is offline. Your query is scheduled for later.",Common.True);
if (true) break;

case 112:
this.state = 113;
_hc = new httpjob();
_hc._initialize(parent.processBA,"",hot_word.getObject());
// Asks for JSON through the Accept header; WaitFor resumes at state 187 with the finished job.
_hc._download("https://icanhazdadjoke.com/");
_hc._getrequest().SetHeader("Accept","application/json");
Common.WaitFor("jobdone", parent.processBA, this, (Object)(_hc));
this.state = 187;
return;

case 187:
this.state = 113;
_hc = (httpjob) result[0];
if (true) break;

case 113:
this.state = 116;
// Only a successful reply is spoken, from its "joke" field; a failure says nothing. The job is
// released either way.
if (_hc._success) { 
this.state = 115;
}if (true) break;

case 115:
this.state = 116;
_p = new JSONParser();
_p.Initialize(_hc._getstring());
hot_word._speakout(BA.ObjectToString(_p.NextObject().Get((Object)("joke"))),Common.True);
if (true) break;

case 116:
this.state = 117;
_hc._release();
if (true) break;

case 117:
this.state = 178;
if (true) break;

case 119:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 121:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 123:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 125:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 127:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 129:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 131:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 133:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 135:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 137:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 139:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 141:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 143:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 145:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 147:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 149:
this.state = 150;
_index = _query.indexOf("how do you spell ");
// 17 is the length of "how do you spell ", so only the words after it remain to be spelled.
_query = _query.substring(_index+(int) (17));
// For "how do you spell cat" the query becomes "cat", and the loop below builds "C -- A -- T -- ":
// one capital letter per character, spaces included.
_spelled = "";
if (true) break;

case 150:
this.state = 153;
// A for loop over every character, split into state 188 (test), 152 (append) and 189 (step).
_dostep = (int) (1);
_dolimit = (int) (_query.length()-1);
_index = (int) (0) ;
this.state = 188;
if (true) break;

case 152:
this.state = 189;
_spelled = _spelled+_query.substring(_index,_index+(int) (1)).toUpperCase()+" -- ";
if (true) break;

case 153:
this.state = 178;
hot_word._speakout(parent.mostCurrent._starter._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 155:
this.state = 156;
_index = _query.indexOf("how to spell ");
// 13 is the length of "how to spell ". The same spelling loop follows, through states 190, 158 and
// 191.
_query = _query.substring(_index+(int) (13));
_spelled = "";
if (true) break;

case 156:
this.state = 159;
_spellstep = (int) (1);
_spelllimit = (int) (_query.length()-1);
_index = (int) (0) ;
this.state = 190;
if (true) break;

case 158:
this.state = 191;
_spelled = _spelled+_query.substring(_index,_index+(int) (1)).toUpperCase()+" -- ";
if (true) break;

case 159:
this.state = 178;
hot_word._speakout(parent.mostCurrent._starter._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 161:
this.state = 162;
_index = _query.indexOf("how is ");
// 7 skips "how is ". The loop spells up to the first space and then cuts the query there, so "how
// is cat spelled" speaks "cat is spelled as: C -- A -- T -- " after the user's name.
_query = _query.substring(_index+(int) (7));
_spelled = "";
if (true) break;

case 162:
this.state = 171;
_howisstep = (int) (1);
_howislimit = (int) (_query.length()-1);
_index = (int) (0) ;
this.state = 192;
if (true) break;

case 164:
this.state = 165;
if (true) break;

case 165:
// spell up to the first space, then cut the word there
this.state = 170;
if (!_query.substring(_index,_index+(int) (1)).equals(" ")) { 
this.state = 167;
}else {
this.state = 169;
}if (true) break;

case 167:
this.state = 170;
_spelled = _spelled+_query.substring(_index,_index+(int) (1)).toUpperCase()+" -- ";
if (true) break;

case 169:
this.state = 170;
_query = _query.substring((int) (0),_index);
this.state = 171;
if (true) break;

case 170:
this.state = 193;
if (true) break;

case 171:
this.state = 178;
hot_word._speakout(parent.mostCurrent._starter._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 173:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 175:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._main._query = _query;
if (true) break;

case 177:
this.state = 178;
// Unmatched queries go to _searchweb. It answers time and date questions or hands the query to
// main, and it restores listening itself before the cleanup below runs.
hot_word._searchweb(_query);
if (true) break;

case 178:
this.state = 179;
// Cleanup shared by every branch: the query is cleared and a 30 ms vibration confirms the command.
_index = 0;
_query = "";
_v = new Phone.PhoneVibrate();
_v.Vibrate(parent.processBA,(long) (30));
if (true) break;

case 179:
// resume hot-word detection or show the tap-to-listen notification
this.state = 186;
if (parent._snowboyactive) { 
this.state = 181;
}else if (((Object)("1")).equals(parent.mostCurrent._starter._basicsettings.Get((Object)("chkttlqc")))) { 
this.state = 183;
}else {
this.state = 185;
}
if (true) break;

case 181:
this.state = 186;
hot_word._start_snowboy();
if (true) break;

case 183:
this.state = 186;
hot_word._shownotification("Friday","Tap To Listen","notif_friday",hot_word.getObject(),(int) (0),(int) (2));
if (true) break;

case 185:
this.state = 186;
_n = new NotificationWrapper();
_n.Initialize();
// Notification id 2 is the same id _shownotification uses above, so this removes that notification.
_n.Cancel((int) (2));
if (true) break;

case 186:
this.state = -1;
if (true) break;

case 188:
this.state = 153;
// Loop test for the first spelling branch. With an empty word the limit is -1 and the body never
// runs.
if ((_dostep > 0 && _index <= _dolimit) || (_dostep < 0 && _index >= _dolimit)) { 
this.state = 152;
}if (true) break;

case 189:
this.state = 188;
_index = _index + 0 + _dostep;
if (true) break;

case 190:
this.state = 159;
if ((_spellstep > 0 && _index <= _spelllimit) || (_spellstep < 0 && _index >= _spelllimit)) { 
this.state = 158;
}if (true) break;

case 191:
this.state = 190;
_index = _index + 0 + _spellstep;
if (true) break;

case 192:
this.state = 171;
if ((_howisstep > 0 && _index <= _howislimit) || (_howisstep < 0 && _index >= _howislimit)) { 
this.state = 164;
}if (true) break;

case 193:
this.state = 192;
_index = _index + 0 + _howisstep;
if (true) break;

            }
        }
        catch (Exception e) {
            // With catchState 0 the exception leaves resume; inside a try region it jumps to that
            // region's handler state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            hot_word.processBA.setLastException(e);
        }
    }
}
}
    /**
     * Broadcast receiver that starts this service for any broadcast it receives. When there is an
     * incoming intent, it is attached as the "b4a_internal_intent" extra.
     */
    public static class hot_word_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (hot_word) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, hot_word.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }

/**
 * Coroutine for the JobDone events of jobs that are not waited on. A successful "xlate" job has
 * its translation spoken, and a successful "xlatefrom" job has its translation run as a command.
 * Other job names and failed jobs do nothing. An exception inside is shown as a toast.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
    public ResumableSub_JobDone(com.meltadex.fridayai.hot_word parent,httpjob _job) {
        this.parent = parent;
        this._job = _job;
        }

    com.meltadex.fridayai.hot_word parent;
    httpjob _job;
    String _strtrans = "";
    int _count = 0;
    int _i = 0;
    anywheresoftware.b4a.objects.collections.List _rlst = null;
    String _strtemp = "";
    String[] _sa = null;
    int _j = 0;
    BA.IterableList group14;
    int index14;
    int groupLen14;
    BA.IterableList group44;
    int index44;
    int groupLen44;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 98;
                        this.catchState = 97;
                        state = 3;
                        break;

                    case 3:
                        state = 4;
                        this.catchState = 97;
                        break;

                    case 4:
                        state = 95;
                        // A failed job skips straight to the end without any message.
                        if (_job._success) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        break;

                    case 7:
                        state = 94;
                        if (_job._jobname.equals("xlate")) {
                            state = 9;
                            break;
                        }
                        if (_job._jobname.equals("xlatefrom")) {
                            state = 59;
                        }
                        break;

                    case 9:
                        state = 10;
                        _strtrans = _job._getstring();
                        _count = 0;
                        _i = 0;
                        break;

                    case 10:
                        // scan until the second quote character
                        state = 19;
                        // Counts characters up to and including the second double quote, leaving
                        // _count one past it. A reply with fewer than two quotes makes substring
                        // run past the end and throw, and the handler at state 97 turns that into
                        // a toast.
                        if (_i < 2) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        break;

                    case 13:
                        state = 18;
                        if (_strtrans.substring(_count, _count + 1).equals("\"")) {
                            state = 15;
                        }
                        break;

                    case 15:
                        state = 18;
                        _i++;
                        break;

                    case 18:
                        state = 10;
                        _count++;
                        break;

                    case 19:
                        state = 20;
                        // Keeps the text up to and including the second quote, for example
                        // `[[["ab"`, before _parsearraylists reads it.
                        _strtrans = _strtrans.substring(0, _count);
                        _rlst = new List();
                        _rlst = hot_word._parsearraylists(_strtrans);
                        Common.LogImpl("514811152", BA.NumberToString(_rlst.getSize()), 0);
                        _strtemp = "";
                        break;

                    case 20:
                        state = 37;
                        // Iterates over the parsed arrays: state 99 tests and fetches, states 22
                        // to 36 form the body, and state 100 steps. Each non-empty array is
                        // appended to _strtemp.
                        group14 = _rlst;
                        index14 = 0;
                        groupLen14 = group14.getSize();
                        state = 99;
                        break;

                    case 22:
                        state = 23;
                        break;

                    case 23:
                        state = 36;
                        if (_sa.length > 0) {
                            state = 25;
                        }
                        break;

                    case 25:
                        state = 26;
                        break;

                    case 26:
                        state = 35;
                        if (_sa.length > 0) {
                            state = 28;
                        }
                        break;

                    case 28:
                        state = 29;
                        break;

                    case 29:
                        state = 34;
                        if (!_strtemp.equals("")) {
                            state = 31;
                        }
                        break;

                    case 31:
                        state = 34;
                        // A newline separates the text of consecutive arrays.
                        _strtemp = _strtemp + "\n";
                        break;

                    case 34:
                        state = 35;
                        // The pieces of each array are joined again with their commas, so the
                        // whole translated text is spoken. Empty arrays are skipped.
                        _strtemp = _strtemp + String.join(",", _sa);
                        break;

                    case 35:
                        state = 36;
                        break;

                    case 36:
                        state = 100;
                        break;

                    case 37:
                        state = 46;
                        // Drops the text from the first "(" through the last ")", only when they
                        // come in that order, so "a (b) c" becomes "a  c".
                        if (_strtemp.contains("(") && _strtemp.contains(")")) {
                            state = 39;
                        }
                        break;

                    case 39:
                        state = 40;
                        _i = 0;
                        _j = 0;
                        _i = _strtemp.indexOf("(");
                        _j = _strtemp.lastIndexOf(")");
                        break;

                    case 40:
                        state = 45;
                        if (_i < _j) {
                            state = 42;
                        }
                        break;

                    case 42:
                        // drop the text between the outer parentheses
                        state = 45;
                        _strtemp = _strtemp.substring(0, _i) + _strtemp.substring(_j + 1);
                        break;

                    case 45:
                        state = 46;
                        break;

                    case 46:
                        state = 57;
                        // The cloud voice is chosen by the same three tests as in SpeakOut, except
                        // that the first one also requires that no call is in progress.
                        if (hot_word._isnetworkconnected() && !hot_word._blpe_last_state.equals("OFFHOOK")
                                && hot_word.mostCurrent._starter._basicsettings.ContainsKey("registeredprimaryvoice")
                                && hot_word.mostCurrent._starter._basicsettings.Get("registeredprimaryvoice").equals("1")) {
                            state = 48;
                            break;
                        }
                        if (((Object)1).equals(hot_word.mostCurrent._starter._basicsettings.Get("registeredprimaryvoice"))
                                && hot_word.mostCurrent._starter._basicsettings.ContainsKey("primaryvoice")
                                && hot_word.mostCurrent._starter._basicsettings.Get("primaryvoice").equals("1")) {
                            state = 48;
                            break;
                        }
                        if (((Object)1).equals(hot_word.mostCurrent._starter._basicsettings.Get("primaryvoice"))
                                && hot_word.mostCurrent._starter._basicsettings.ContainsKey("primaryvoicename")
                                && hot_word.mostCurrent._starter._basicsettings.Get("primaryvoicename") != null
                                && !hot_word.mostCurrent._starter._basicsettings.Get("primaryvoicename").equals("null")
                                && hot_word.mostCurrent._starter._basicsettings.ContainsKey("primaryvoicegender")
                                && hot_word.mostCurrent._starter._basicsettings.Get("primaryvoicegender") != null
                                && !hot_word.mostCurrent._starter._basicsettings.Get("primaryvoicegender").equals("null")) {
                            state = 48;
                            break;
                        }
                        // Device TTS is used only when not in a call. When _blpe_last_state is "OFFHOOK"
                        // and no cloud branch matched, nothing is spoken.
                        if (!hot_word._blpe_last_state.equals("OFFHOOK")) {
                            state = 50;
                        }
                        break;

                    case 48:
                        state = 57;
                        hot_word._ctts._speak(_strtemp);
                        break;

                    case 50:
                        state = 51;
                        break;

                    case 51:
                        state = 56;
                        if (!hot_word._tts.IsInitialized()) {
                            state = 53;
                        }
                        break;

                    case 53:
                        state = 56;
                        // If the device voice is not ready, the coroutine sleeps one second and
                        // then speaks anyway, through states 101 and 56.
                        Common.Sleep(hot_word.processBA, this, 1000);
                        this.state = 101;
                        return;

                    case 56:
                        state = 57;
                        hot_word._tts.Speak(_strtemp, true);
                        break;

                    case 57:
                        state = 94;
                        break;

                    case 59:
                        state = 60;
                        _strtrans = _job._getstring();
                        _count = 0;
                        _i = 0;
                        break;

                    case 60:
                        state = 69;
                        if (_i < 2) {
                            state = 62;
                        }
                        break;

                    case 62:
                        state = 63;
                        break;

                    case 63:
                        state = 68;
                        if (_strtrans.substring(_count, _count + 1).equals("\"")) {
                            state = 65;
                        }
                        break;

                    case 65:
                        state = 68;
                        _i++;
                        break;

                    case 68:
                        state = 60;
                        _count++;
                        break;

                    case 69:
                        state = 70;
                        _strtrans = _strtrans.substring(0, _count);
                        _rlst = new List();
                        _rlst = hot_word._parsearraylists(_strtrans);
                        Common.LogImpl("514811195", BA.NumberToString(_rlst.getSize()), 0);
                        break;

                    case 70:
                        state = 93;
                        group44 = _rlst;
                        index44 = 0;
                        groupLen44 = group44.getSize();
                        state = 102;
                        break;

                    case 72:
                        state = 73;
                        break;

                    case 73:
                        state = 92;
                        if (_sa.length > 0) {
                            state = 75;
                        }
                        break;

                    case 75:
                        state = 76;
                        // Each non-empty array posts the Processing notification under id 2.
                        hot_word._shownotification("Processing", "Loading", "ic_loop_white_24dp", hot_word.getObject(), 0, 2);
                        break;

                    case 76:
                        state = 91;
                        // The widget is updated only while it is not paused, and not for the
                        // languages "hi" and "ta". Otherwise the sub goes straight to restarting
                        // the listener.
                        if (Common.Not(Common.IsPaused(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject()))) {
                            if (hot_word.mostCurrent._starter._basicsettings.Get("language").equals("hi")
                                    || hot_word.mostCurrent._starter._basicsettings.Get("language").equals("ta")) {
                                break;
                            }
                            state = 78;
                        }
                        break;

                    case 78:
                        state = 79;
                        break;

                    case 79:
                        state = 90;
                        this.catchState = 83;
                        state = 81;
                        break;

                    case 81:
                        state = 90;
                        this.catchState = 83;
                        // The whole array is passed to the widget's text sub. A failure moves to
                        // the handler at 83, which shows the hint text instead and logs the error.
                        Common.CallSubNew2(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_usertalk_settext", (Object) (_sa));
                        break;

                    case 83:
                        state = 84;
                        this.catchState = 97;
                        break;

                    case 84:
                        state = 89;
                        if (Common.Not(Common.IsPaused(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject()))) {
                            state = 86;
                        }
                        break;

                    case 86:
                        state = 89;
                        Common.CallSubNew2(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_usertalk_settext", (Object) (hot_word._hinttext));
                        break;

                    case 89:
                        state = 90;
                        Common.LogImpl("514811206", BA.ObjectToString(Common.LastException(hot_word.processBA)), 0);
                        break;

                    case 90:
                        state = 91;
                        this.catchState = 97;
                        // The widget's mic image is reset whether the text update worked or
                        // failed.
                        Common.CallSubDelayed(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_go_setimagemic");
                        break;

                    case 91:
                        state = 92;
                        // Runs for each non-empty item. Its first element, the translated text,
                        // goes on as the command.
                        hot_word._start_snowboy();
                        hot_word._processcommand(_sa[0]);
                        break;

                    case 92:
                        state = 103;
                        break;

                    case 93:
                        state = 94;
                        break;

                    case 94:
                        state = 95;
                        break;

                    case 95:
                        state = 98;
                        break;

                    case 97:
                        state = 98;
                        this.catchState = 0;
                        // Any step failure that no inner handler catches shows the exception
                        // message as a short toast.
                        Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(hot_word.processBA).getMessage()), false);
                        break;

                    case 98:
                        state = -1;
                        this.catchState = 0;
                        break;

                    case 99:
                        state = 37;
                        // Loop test and fetch for the xlate arrays. When they run out, the
                        // collected text goes on to the parentheses step at state 37.
                        if (index14 < groupLen14) {
                            state = 22;
                            _sa = (String[]) (group14.Get(index14));
                        }
                        break;

                    case 100:
                        state = 99;
                        index14++;
                        break;

                    case 101:
                        this.state = 56;
                        break;

                    case 102:
                        state = 93;
                        // Same loop for xlatefrom: each array in turn goes to state 72.
                        if (index44 < groupLen44) {
                            state = 72;
                            _sa = (String[]) (group44.Get(index44));
                        }
                        break;

                    case 103:
                        state = 102;
                        index44++;
                        break;

                    default:
                        break;
                }
            }
            catch (Exception e) {
                if (this.catchState == 0)
                    throw e;

                this.state = this.catchState;
                hot_word.processBA.setLastException(e);
            }
        }
    }
}

// The hotword was heard: speech recognition starts, as _startlistening does (it stops the detector first).
public static class ResumableSub_Snowboy_detected extends BA.ResumableSub {
public ResumableSub_Snowboy_detected(com.meltadex.fridayai.hot_word parent,String _plstr) {
this.parent = parent;
this._plstr = _plstr;
}
com.meltadex.fridayai.hot_word parent;
String _plstr;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = -1;
// _plstr, the detector's event payload, is only logged.
Common.LogImpl("","Snowboy_detected: "+_plstr,0);
hot_word._startlistening();
 if (true) break;
}
}
}
}

// Asks Wolfram Alpha's short-answer API, speaks the answer (or a sorry line), then restores listening.
public static class ResumableSub_RequestWolframAlpha extends BA.ResumableSub {
public ResumableSub_RequestWolframAlpha(com.meltadex.fridayai.hot_word parent,String _query) {
this.parent = parent;
this._query = _query;
}
com.meltadex.fridayai.hot_word parent;
String _query;
httpjob _j = null;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_j._initialize(processBA,"",hot_word.getObject());
// The query is URL-encoded as UTF-8; WaitFor resumes at state 13 with the finished job.
_j._download("https://api.wolframalpha.com/v1/result?appid=YOUR_WOLFRAM_APP_ID&i="+java.net.URLEncoder.encode(_query,"UTF-8"));
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 13;
return;

case 1:
//if
this.state = 6;
// A successful reply's body is spoken as it is; any failure gets a fixed apology.
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
hot_word._speakout(_j._getstring(),true);
 if (true) break;

case 5:
//C
this.state = 6;
hot_word._speakout("Sorry, I could not find the answer.",true);
 if (true) break;

case 6:
//C
this.state = 7;
_j._release();
 if (true) break;

case 7:
//if
this.state = 12;
// Listening is restored as after other commands: the detector restarts when detection is on;
// otherwise the tap-to-listen notification is shown or notification 2 is removed.
if (hot_word._snowboyactive) { 
this.state = 9;
}else if(((Object)("1")).equals(parent.mostCurrent._starter._basicsettings.Get((Object)("chkttlqc")))) { 
this.state = 10;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
hot_word._start_snowboy();
 if (true) break;

case 10:
//C
this.state = 12;
hot_word._shownotification("Friday","Tap To Listen","notif_friday",hot_word.getObject(),(int) (0),(int) (2));
 if (true) break;

case 11:
//C
this.state = 12;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.Cancel((int) (2));
 if (true) break;

case 12:
//C
this.state = -1;
;
 if (true) break;

case 13:
// resumed when the HTTP job has finished
this.state = 1;
_j = (httpjob) result[0];
;
 if (true) break;
}
}
}
}
}
