package com.meltadex.fridayai;

import android.app.Notification;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;

import b4a.example.contactsutils;
import b4a.example.xspeechrecognizer;
import java.util.Arrays;

import smm.snowboypackage.snowboyWrapper;

public class hot_word extends Service {
    static hot_word mostCurrent;
	public static BA processBA;
public static PhoneEvents _pe = null;
public static Phone.PhoneId _pid = null;
public static boolean _blhotword_trigerred = false;
public static String _blpe_last_state = "";
public static snowboyWrapper _sd = null;
public static boolean _blsnowboy_isrunning = false;
public static boolean _blrec_isrecording = false;
public static boolean _blsnowboy_ispaused = false;
public static boolean _blsnowboy = false;
public static boolean _blcommandscr = false;
public static String _shintext = "";
public static xspeechrecognizer _vr = null;
public static TTS _tts1 = null;
public static cloudtts _ctts = null;
    private ServiceHelper _service;
public main _main = null;
public starter _starter = null;
public assist _assist = null;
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
_arr = Regex.Split("]",_strstring);
{
final String[] _items = _arr;
final int _itemcount = _items.length
;int _itemindex = 0;
;
for (; _itemindex < _itemcount;_itemindex++){
String _stritem = _items[_itemindex];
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
if (_blrec_isrecording) { 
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
if (anywheresoftware.b4a.keywords.Common.Not(_blrec_isrecording) && _blsnowboy) { 
_start_snowboy();
 };
 }else 
{ 
BA.NumberToString(DateTime.getNow());
if (anywheresoftware.b4a.keywords.Common.Not(_blrec_isrecording) && _blsnowboy) { 
_start_snowboy();
 };
 };
 };
 break;
}
;
_blpe_last_state = _state;
 };
return "";
}
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_blsnowboy_isrunning && _blsnowboy && _blcommandscr) { 
_stop_snowboy();
 };
return "";
}
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_blsnowboy && _blcommandscr && anywheresoftware.b4a.keywords.Common.Not(_blsnowboy_ispaused)) { 
_start_snowboy();
 };
return "";
}
public static String  _process_globals() throws Exception{
_pe = new PhoneEvents();
_pid = new Phone.PhoneId();
_blhotword_trigerred = false;
_blpe_last_state = BA.__b(new byte[]{}, 975577);
_sd = new snowboyWrapper();
_blsnowboy_isrunning = false;
_blrec_isrecording = false;
_blsnowboy_ispaused = false;
_blsnowboy = false;
_blcommandscr = false;
_shintext = "";
_vr = new xspeechrecognizer();
_tts1 = new TTS();
_ctts = new cloudtts();
return "";
}
public static String  _reinitialize_snowboy() throws Exception{
try { _sd.stopRecording();
_sd.reset();
_blsnowboy_isrunning = anywheresoftware.b4a.keywords.Common.False;
_blrec_isrecording = anywheresoftware.b4a.keywords.Common.False;
_shintext = "";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"Usertalk_SetHintText");};
_initialize_snowboy();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); anywheresoftware.b4a.keywords.Common.LogImpl("","reinitialize_snowboy: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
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
_number = "";
BA.IterableList _contacts = _cu._findcontactsbyname(_name,false,true);
int _contactcount = _contacts.getSize();
for (int _ci = 0; _ci < _contactcount; _ci++) {
contactsutils._cucontact _contact = (contactsutils._cucontact) _contacts.Get(_ci);
if (_contact.DisplayName.toLowerCase().contains(_name)) { 
BA.IterableList _phones = _cu._getphones(_contact.Id);
int _phonecount = _phones.getSize();
for (int _pi = 0; _pi < _phonecount; _pi++) {
contactsutils._cuphone _phone = (contactsutils._cuphone) _phones.Get(_pi);
if (_phonetype.equals("") || _phonetype.equals(_phone.PhoneType.toLowerCase())) { 
_number = _phone.Number;
anywheresoftware.b4a.keywords.Common.LogImpl("","Query Contact= "+_name+" PhoneType= "+_phone.PhoneType+" Number= "+_phone.Number,0);
break;
 };
 }
 };
 }
 }else {
_number = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 };
return _number;
}
// Returns the first e-mail address of the last matching contact that has one.
public static String  _getemailaddress(String _name) throws Exception{
contactsutils _cu = new contactsutils();
_cu._initialize(processBA);
String _email = "";
BA.IterableList _contacts = _cu._findcontactsbyname(_name,false,true);
int _contactcount = _contacts.getSize();
for (int _ci = 0; _ci < _contactcount; _ci++) {
BA.IterableList _emails = _cu._getemails(((contactsutils._cucontact) _contacts.Get(_ci)).Id);
_email = 0 < _emails.getSize() ? ((contactsutils._cuemail) _emails.Get(0)).Email : _email;
 }
return _email;
}
public static String  _service_create() throws Exception{
NotificationWrapper _n = new NotificationWrapper();
_n.Initialize2(2);
_n.setOnGoingEvent(true);
_n.setSound(false);
_n.setVibrate(false);
_n.setIcon("notif_friday");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Friday Hotword"),BA.ObjectToCharSequence("Friday hotword service is running"),getObject());
mostCurrent._service.AutomaticForegroundMode = 2;
mostCurrent._service.AutomaticForegroundNotification = (Notification) _n.getObject();
if (File.Exists(File.getDirInternal(),"basic settings.txt")) { 
if (starter._settings.IsInitialized()) { 
if (starter._settings.ContainsKey("chkcommandscr")) { 
if (starter._settings.Get("chkcommandscr").equals("1")) { 
_blcommandscr = true;
 };
 };
if (starter._settings.ContainsKey("chkcommand")) { 
if (starter._settings.Get("chkcommand").equals("1")) { 
_blcommandscr = true;
 };
 };
 }else {
starter._settings.Initialize();
 };
 }else {
starter._settings.Initialize();
 };
if (!_tts1.IsInitialized()) { 
_tts1.Initialize(processBA,"");
 };
if (!_ctts.IsInitialized()) { 
_ctts._initialize(processBA,getObject(),"",main._api_key);
 };
try { if (starter._settings.Get("registeredprimaryvoice").equals("1")) { 
if (starter._settings.Get("primaryvoice").equals("1")) { 
if (starter._settings.ContainsKey("primaryvoicename")) { 
if (starter._settings.ContainsKey("primaryvoicegender")) { 
String _voicename = BA.ObjectToString(starter._settings.Get("primaryvoicename"));
_ctts._setvoice(_voicename,BA.ObjectToString(starter._settings.Get("primaryvoicegender")));
 };
 };
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); // Fall back to the default voice and persist that choice
starter._settings.Put("primaryvoice","0");
File.WriteMap(File.getDirInternal(),"basic settings.txt",starter._settings);
 };
_pe.InitializeWithPhoneState(processBA,"",_pid);
return "";
}
public static String  _service_destroy() throws Exception{
try { if (_tts1.IsInitialized()) { 
_tts1.Stop();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_pe.StopListening();
if (_blsnowboy_isrunning) { 
_sd.stopRecording();
_blsnowboy_isrunning = false;
_blrec_isrecording = false;
 };
// Restart the service a minute later while hotword detection is enabled and main is not in front
if (_blsnowboy) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),DateTime.getNow()+60000L,true);
 };
 };
mostCurrent._service.StopAutomaticForeground();
return "";
}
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
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,assist.getObject()) && !_blsnowboy) { 
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 };
 };
return "";
}
public static String  _setalarmfromtime(String _time) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.SET_ALARM","");
if ((_time.substring((int) (0),(int) (1))).equals("1") || (_time.substring((int) (0),(int) (1))).equals("2") || (_time.substring((int) (0),(int) (1))).equals("3") || (_time.substring((int) (0),(int) (1))).equals("4") || (_time.substring((int) (0),(int) (1))).equals("5") || (_time.substring((int) (0),(int) (1))).equals("6") || (_time.substring((int) (0),(int) (1))).equals("7") || (_time.substring((int) (0),(int) (1))).equals("8") || (_time.substring((int) (0),(int) (1))).equals("9")) { 
if ((_time.substring((int) (1),(int) (2))).equals("1") || (_time.substring((int) (1),(int) (2))).equals("2") || (_time.substring((int) (1),(int) (2))).equals("3") || (_time.substring((int) (1),(int) (2))).equals("4") || (_time.substring((int) (1),(int) (2))).equals("5") || (_time.substring((int) (1),(int) (2))).equals("6") || (_time.substring((int) (1),(int) (2))).equals("7") || (_time.substring((int) (1),(int) (2))).equals("8") || (_time.substring((int) (1),(int) (2))).equals("9")) { 
_i.PutExtra("android.intent.extra.alarm.HOUR",(Object)(_time.substring((int) (0),(int) (2))));
_time = _time.substring((int) (2));
 }else {
_i.PutExtra("android.intent.extra.alarm.HOUR",(Object)(_time.substring((int) (0),(int) (1))));
_time = _time.substring((int) (1));
 };
 }else {
_speakout(starter._username+", I can't diagnoose at what time do you want me to wake you up.",anywheresoftware.b4a.keywords.Common.True);
 };
if ((_time.substring((int) (0),(int) (1))).equals(":")) { 
_time = _time.substring((int) (1));};
if ((_time.substring((int) (0),(int) (1))).equals("1") || (_time.substring((int) (0),(int) (1))).equals("2") || (_time.substring((int) (0),(int) (1))).equals("3") || (_time.substring((int) (0),(int) (1))).equals("4") || (_time.substring((int) (0),(int) (1))).equals("5") || (_time.substring((int) (0),(int) (1))).equals("6") || (_time.substring((int) (0),(int) (1))).equals("7") || (_time.substring((int) (0),(int) (1))).equals("8") || (_time.substring((int) (0),(int) (1))).equals("9")) { 
if ((_time.substring((int) (1),(int) (2))).equals("1") || (_time.substring((int) (1),(int) (2))).equals("2") || (_time.substring((int) (1),(int) (2))).equals("3") || (_time.substring((int) (1),(int) (2))).equals("4") || (_time.substring((int) (1),(int) (2))).equals("5") || (_time.substring((int) (1),(int) (2))).equals("6") || (_time.substring((int) (1),(int) (2))).equals("7") || (_time.substring((int) (1),(int) (2))).equals("8") || (_time.substring((int) (1),(int) (2))).equals("9")) { 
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
_ref.Target = (Object)(_ref.GetContext(processBA));
_ref.Target = _ref.RunMethod2("getSystemService","audio",BA.ObjectToString("java.lang.String"));
_ref.RunMethod2("setMode",BA.NumberToString(_voicecallmode ? 2 : 0),BA.ObjectToString("java.lang.int"));
return "";
}
public static void  _snowboy_detected(String _plstr) throws Exception{
ResumableSub_Snowboy_detected rsub = new ResumableSub_Snowboy_detected(null,_plstr);
rsub.resume(processBA, null);
}
public static String  _snowboy_error(String _plstr) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","error: "+_plstr,0);
return "";
}
public static void  _speakout(String _text1,boolean _sendheartbeat) throws Exception{
ResumableSub_SpeakOut rsub = new ResumableSub_SpeakOut(null,_text1,_sendheartbeat);
rsub.resume(processBA, null);
}
public static void  _start_snowboy() throws Exception{
ResumableSub_start_snowboy rsub = new ResumableSub_start_snowboy(null);
rsub.resume(processBA, null);
}
// Routes a recognized command either to wit.ai or to the local command handler.
public static String  _processcommand(String _file) throws Exception{
boolean _quesnownindexof = false;
anywheresoftware.b4a.keywords.Common.LogImpl("","Hot_word startfunctions",Colors.Green);
// Only the text before the first comma is treated as the command
if (_file.contains(",")) { 
_file = _file.substring((int) (0),_file.indexOf(","));
 };
if (!_file.equals("")) { 
if (_isnetworkconnected() && (_file.contains("play ") || _file.contains("music") || _file.contains("listen to") || _file.contains("song") || _file.contains(" album ") || _file.contains("sms") || _file.contains("text ") || _file.contains("message ") || _file.contains("timer") || _file.contains("navigate") || _file.contains("") || _file.contains("way to") || _file.contains("time") && _file.contains("") || _file.contains("remind")) && anywheresoftware.b4a.keywords.Common.Not(_file.contains("open ") || _file.contains("call ") || _file.substring((int) (0),(int) (5)).equals("what ") || _file.substring((int) (0),(int) (6)).equals("which ") || _file.substring((int) (0),(int) (5)).equals("when ") || _file.substring((int) (0),(int) (7)).equals("define ") || _file.substring((int) (0),(int) (4)).equals("how ") || _file.substring((int) (0),(int) (4)).equals("who ") || _file.contains("convert ") || _file.contains(" day") || _file.contains(" date") || _file.contains("weather") || _file.contains("solve") || _file.contains("+") || _file.contains(" - ") || _file.contains("") || _file.contains("*") || _file.contains("/") || _file.contains("plus") || _file.contains("minus") || _file.contains("into") || _file.contains("mutiplied") || _file.contains("divide") || _file.contains("convert ") ? true : _quesnownindexof)) { 
_wit_ai(_file);
 }else 
{ 
_processvoicecommand(_file);
 };
 };
return "";
}
public static String  _startlistening() throws Exception{
if (_blsnowboy_isrunning) { 
_stop_snowboy();
 };
try { _vr._initialize(processBA,getObject(),"",(int) (2000));
_vr._listen();
_vr._resetlistener();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10); anywheresoftware.b4a.keywords.Common.LogImpl("","VR.startListening :"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
}
