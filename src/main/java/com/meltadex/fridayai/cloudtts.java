/*
 * Turns text into speech over HTTP. speak builds a JSON request from the voice fields (language
 * code, an optional voice name and the gender) and submits an httpjob. The job's JobDone comes
 * back to jobdone on this object's BA. jobdone decodes the returned audio, overwrites one file in
 * the internal folder, and plays it on a fresh MediaPlayer that replaces any earlier one. setvoice
 * and setlanguage only change the fields that the next speak reads.
 */
package com.meltadex.fridayai;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Cloud voice: sends the text to the cloud text-to-speech REST API, saves the MP3 it answers in the
 * internal folder and plays it; raises <event>_OnComplete when playback ends and
 * <event>_OnError(message) when the request or the playback fails.
 */
public class cloudtts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance loads the sub table by reflection and later ones
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.meltadex.fridayai.cloudtts");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs on every innerInitialize, even when ba already exists, so calling initialize again
        // resets the voice settings to the defaults below.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.meltadex.fridayai.cloudtts.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _eventname = "";
public String _apikey = "";
public String _languagecode = "";
public String _voicename = "";
public String _gender = "";
public String _lasttext = "";
public android.media.MediaPlayer _mp = null;
public String  _class_globals() throws Exception{
_target = null;
_eventname = "";
_apikey = "";
// Defaults until setvoice or setlanguage runs: language en-US, gender NEUTRAL and no voice name.
_languagecode = "en-US";
_voicename = "";
_gender = "NEUTRAL";
_lasttext = "";
_mp = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _targetmodule,String _event,String _key) throws Exception{
innerInitialize(_ba);
_target = _targetmodule;
_eventname = _event;
_apikey = _key;
return "";
}
public boolean IsInitialized() {
return ba != null;
}
/**
 * Voice names start with their language code ("en-US-Wavenet-D" speaks en-US).
 */
public String  _setvoice(String _name,String _gendername) throws Exception{
_voicename = _name;
_gender = _gendername.toUpperCase();
// For example, "en-US-Wavenet-D" splits into en, US, Wavenet and D, so languagecode becomes
// "en-US". A name with no hyphen leaves the previous language code in place.
String[] _parts = _name.split("-");
if (_parts.length>=2) { 
_languagecode = _parts[0]+"-"+_parts[1];
 };
return "";
}
public String  _setlanguage(String _language,String _gendername) throws Exception{
_languagecode = _language;
// The voice name is cleared, so speak sends only the language code and gender.
_voicename = "";
_gender = _gendername.toUpperCase();
return "";
}
public String  _speak(String _text) throws Exception{
org.json.JSONObject _voice = null;
org.json.JSONObject _body = null;
httpjob _j = null;
_lasttext = _text;
_voice = new org.json.JSONObject();
_voice.put("languageCode",_languagecode);
// The name field is sent only when a voice was chosen through setvoice.
if (_voicename.length()>0) { 
_voice.put("name",_voicename);
 };
_voice.put("ssmlGender",_gender);
_body = new org.json.JSONObject();
// The body has the form
// {"input":{"text":...},"voice":{...},"audioConfig":{"audioEncoding":"MP3"}}.
_body.put("input",new org.json.JSONObject().put("text",_text));
_body.put("voice",_voice);
_body.put("audioConfig",new org.json.JSONObject().put("audioEncoding","MP3"));
_j = new httpjob();
// The job uses this object's BA, so JobDone arrives at jobdone here rather than at the target.
_j._initialize(ba,"cloudtts",this);
// Returns at once; the audio arrives later through jobdone.
_j._poststring("https://texttospeech.googleapis.com/v1/text:synthesize?key="+_apikey,_body.toString());
return "";
}
public String  _jobdone(httpjob _job) throws Exception{
java.io.File _f = null;
try {
// On failure, errormessage holds either the response body of a non-2xx answer or an exception
// message.
if (_job._success==false) { 
_raiseerror(_job._errormessage);
return "";
 };
// A missing audioContent field or bad base64 throws here and is reported through the catch below.
byte[] _audio = android.util.Base64.decode(new org.json.JSONObject(_job._getstring()).getString("audioContent"),android.util.Base64.DEFAULT);
// The same file name is used for every call, so each answer overwrites the previous audio.
_f = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cloudtts.mp3");
java.io.FileOutputStream _out = new java.io.FileOutputStream(_f);
_out.write(_audio);
_out.close();
// Only one player is held at a time; the old one is released before it is replaced.
if (_mp!=null) { 
_mp.release();
 };
_mp = new android.media.MediaPlayer();
_mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
public void onCompletion(android.media.MediaPlayer mp) {
// Posted with CallSubDelayed, so the target's OnComplete sub runs later on the main thread.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_target,_eventname+"_OnComplete");
}
});
_mp.setDataSource(_f.getAbsolutePath());
_mp.prepare();
_mp.start();
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Decode, file and playback errors all end here; a null message becomes the text "null".
_raiseerror(String.valueOf(e.getMessage()));
 };
_job._release();
return "";
}
public String  _raiseerror(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","cloudtts: "+_message,0);
// OnError is delivered later through CallSubDelayed2, with the message as its only argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+"_OnError",(Object)(_message));
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Always returns SubNotFound, so subs are looked up through htSubs instead.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
