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

public class hot_word  extends Service{
    static hot_word mostCurrent;
    public static BA processBA;

    private ServiceHelper _service;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public assist _assist = null;
    public notificationmanager _notificationmanager = null;
    public primaryvoices _primaryvoices = null;
    public notificationservice _notificationservice = null;
    public hotwordsettings _hotwordsettings = null;
    public firebasemessaging _firebasemessaging = null;
    public tutorial _tutorial = null;
    public vr_widget _vr_widget = null;
    public mark_widget _mark_widget = null;
    public process_text _process_text = null;
    public notif_manager _notif_manager = null;

    public static PhoneEvents phoneEvents = null;
    public static Phone.PhoneId phoneId = null;
    public static boolean hotWordActive = false;
    public static String callState = "";
    public httputils2service _httputils2service = null;
    public static snowboyWrapper snowboy = null;
    public static boolean isRecording = false;
    public static boolean isRecording2 = false;
    public static boolean _blsnowboy_ispaused = false;
    public static boolean snowboyActive = false;
    public static boolean isCommandsEnabled = false;
    public static String hintText = "";
    public static b4a.example.xspeechrecognizer speechRecognizer = null;
    public static TTS tts = null;
    public static cloudtts cloudTts = null;

public static Class<?> getObject() {
		return hot_word.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is built once per process, and later service instances reuse it. A failure in
        // initializeProcessGlobals is rethrown, so creation fails.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.meltadex.fridayai", "com.meltadex.fridayai.hot_word");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").
                    getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.meltadex.fridayai.hot_word", processBA, _service, Common.Density);
        }
		// When the starter helper does not allow it here, service_create is raised later from the
		// runnable queued in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (hot_word) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		/**
		 * The legacy start path forwards with flags and startId set to 0.
		 */
		public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the start cannot run now, it is queued until layout. The queued runnable raises
    	// service_create before handleStart, keeping create-then-start order.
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
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// a new start command arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) 
    {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (hot_word) Start **");
    	// service_start receives an IntentWrapper only when the handler declares a parameter. With
    	// no handler, nothing is raised.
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
		// service_destroy is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
	/**
	 * Returning true lets the default uncaught-exception handling proceed after the message is
	 * logged.
	 */
	public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
Common.LogImpl("512910593",_error.getMessage(),Common.Colors.Red);
return true;
	}
	/**
	 * Any exception is logged and swallowed, so the steps after the failing call are skipped.
	 * Notification id 1 is the same one clean_snowboy cancels.
	 */
	public static String  _cancel_snowboy() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
try {
snowboy.stopRecording();
isRecording2 = false;
speechRecognizer.StopListening();
speechRecognizer.Destroy();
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
// The server socket is used here only to read the local addresses. Any exception leaves the method
// returning false.
_ss.Initialize(processBA,(int) (0),"");
Common.LogImpl("515728644","mobile data state: "+_p.GetDataState()+" wifi_on: "+_p.GetSettings("wifi_on")+" server ip: "+_ss.GetMyIP()+"\nwifi ip: "+_ss.GetMyWifiIP(),0);
// Not(...) == false means the data state equals "CONNECTED", ignoring case.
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
	public static String  _clean_snowboy() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
try {
Common.LogImpl("513500419","=====clean_snowboy=====",Common.Colors.Yellow);
snowboy.stopRecording();
// Both recording flags are cleared so that initialize_snowboy's guard lets listening start again.
isRecording2 = false;
snowboy.stopRecording();
isRecording = false;
// The hint update is queued only while main is not paused. hintText is cleared afterwards either
// way.
if ((anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Usertalk_SetHintText");
 };
hintText = "";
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
	 * When _paused is 1 the notification offers a "Start" action, otherwise "Pause". Both actions
	 * target this service. The icon is loaded from assets as _icon + ".png", so "mic" loads
	 * "mic.png".
	 */
	public static String  _shownotification(String _title,String _text,String _icon,Object _result,int _paused,int _id) throws Exception{
nb6 _notification1 = null;
_notification1 = new nb6();
_notification1._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"MIN").setLargeIcon(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png")).setVisible(anywheresoftware.b4a.keywords.Common.False);
_notification1.SetFlags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if ((_paused==1)) { 
_notification1.AddAction((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),"Start",hot_word.getObject(),"Start");
 }else {
_notification1.AddAction((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),"Pause",hot_word.getObject(),"Pause");
 };
_notification1.Build(_title,_text,"",_result).Notify(_id);
return "";
	}
	public static String  _ctts_oncomplete() throws Exception{
// Calls into assist only while it is not paused.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._assist.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._assist.getObject()),"traganimrateStop");
 };
return "";
	}
	public static String  _ctts_onerror(String _message) throws Exception{
try {
// Speaks cloudTts.errorMessage through the local engine; the _message argument is not used. A
// failure here is only logged.
tts.Speak(cloudTts.errorMessage,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("515990788",BA.ObjectToString(Common.LastException(processBA)),0);
 };
return "";
	}
	/**
	 * Recurses depth-first, so a subfolder is emptied before it is deleted. The folder at _path
	 * itself is kept. An empty folder gives a limit of -1, so the loop body never runs.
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
// Order matters. First-person words become marker forms first, then second-person words become
// first-person, and the markers are restored last. For example, "i am tired" becomes "yo1u a1re
// tired" and then "you are tired". Matching is case-sensitive, so only lowercase words are
// swapped.
if (_sentence.contains("i am")) { 
_sentence = _sentence.replace("i am","yo1u a1re");
 };
if (_sentence.contains(" i ")) { 
_sentence = _sentence.replace(" i "," yo1u ");
 };
if (_sentence.startsWith("i ")) { 
_sentence = _sentence.replace("i ","yo1u ");
 };
if (_sentence.startsWith("we ")) { 
_sentence = _sentence.replace("we ","yo1u ");
 };
if (_sentence.contains(" we ")) { 
_sentence = _sentence.replace(" we "," yo1u ");
 };
if (_sentence.contains(" me ")) { 
_sentence = _sentence.replace(" me ","yo1u ");
 };
if (_sentence.endsWith("me")) { 
_sentence = _sentence.replace("me"," yo1u");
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
if (_sentence.contains("are ")) { 
_sentence = _sentence.replace("are "," am ");
 };
if (_sentence.contains(" are")) { 
_sentence = _sentence.replace(" are"," am");
 };
if (_sentence.contains("you ")) { 
_sentence = _sentence.replace("you ","i ");
 };
if (_sentence.contains("you")) { 
_sentence = _sentence.replace(" you"," i");
 };
if (_sentence.contains("your ")) { 
_sentence = _sentence.replace("your ","my ");
 };
if (_sentence.contains("your")) { 
_sentence = _sentence.replace(" your"," my");
 };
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
	public static String  _initialize_snowboy() throws Exception{
String _model_file = "";
String _dwell = "";
try {
// Set before setup so that a second call while listening does nothing. The catch resets it to
// false, and clean_snowboy also clears it, so a later call can start again.
if (isRecording==anywheresoftware.b4a.keywords.Common.False) { 
isRecording = anywheresoftware.b4a.keywords.Common.True;
_model_file = "";
// Model precedence is jarvis.pmdl, then jarvis.umdl (both only when the "use jarvis hotword"
// setting equals "1"), then hey friday.pmdl, then hey friday.umdl. If no file exists, the model
// name stays "" and Initialize still runs with it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl") && mostCurrent._starter._settings.ContainsKey("use jarvis hotword")==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._starter._settings.Get("use jarvis hotword")).equals("1")) { 
hintText = "Say: 'Jarvis'";
_model_file = "jarvis.pmdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl") && mostCurrent._starter._settings.ContainsKey("use jarvis hotword")==anywheresoftware.b4a.keywords.Common.True && (mostCurrent._starter._settings.Get("use jarvis hotword")).equals("1")) { 
hintText = "Say: 'Jarvis'";
_model_file = "jarvis.umdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl")) { 
hintText = "Say: 'Hey Friday'";
_model_file = "hey friday.pmdl";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.umdl")) { 
hintText = "Say: 'Hey Friday'";
_model_file = "hey friday.umdl";
 }else {
hintText = "Say: 'Hey Friday'";
 };
_dwell = "";
if (mostCurrent._starter._settings.ContainsKey("hotwordsensitivity") && (mostCurrent._starter._settings.Get("hotwordsensitivity"))!= null) { 
// For the jarvis.umdl model the sensitivity string is repeated, comma-separated, so a stored "0.6"
// is passed as "0.6,0.6". Any other model gets the single value.
if (_model_file.equals("jarvis.umdl")) { 
_dwell = BA.ObjectToString(mostCurrent._starter._settings.Get("hotwordsensitivity"))+","+BA.ObjectToString(mostCurrent._starter._settings.Get("hotwordsensitivity"));
 }else {
_dwell = BA.ObjectToString(mostCurrent._starter._settings.Get("hotwordsensitivity"));
 };
 }else {
// These defaults apply only when no "hotwordsensitivity" setting is stored or its value is null.
if (_model_file.equals("jarvis.umdl")) { 
_dwell = "0.8,0.8";
 }else if(_model_file.equals("jarvis.pmdl")) { 
_dwell = "0.5";
 }else if(_model_file.equals("hey extreme.umdl")) { 
_dwell = "0.4";
 }else {
_dwell = "0.4";
 };
 };
// This points at the same internal snowboy folder that the existence checks above and the recovery
// copies below use.
snowboy.DEFAULT_WORK_SPACE = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy/";
snowboy.Initialize(processBA,"Snowboy",new String[]{_model_file});
snowboy.SetSensitivity(_dwell);
snowboy.ApplyFrontend(anywheresoftware.b4a.keywords.Common.True);
_start_snowboy();
 };
 } 
       catch (Exception e5) {
			// On any setup failure the flag is reset, and the snowboy folder and its files are
			// copied again from assets so the next attempt can find them.
			processBA.setLastException(e5);
Common.LogImpl("513238336",BA.ObjectToString(Common.LastException(processBA)),0);
isRecording = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"snowboy");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hey friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"snowboy");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hey friday.pmdl",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","hey friday.pmdl");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"common.res",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","common.res");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to load hotword files, please restart the app."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
	}
}
