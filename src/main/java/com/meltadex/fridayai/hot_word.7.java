package com.meltadex.fridayai;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class hot_word extends  android.app.Service{
static hot_word mostCurrent;
public static BA processBA;
/**
 * Read when a Wit_ai run ends: true restarts hot-word listening.
 */
public static boolean snowboyActive = false;
public main mainActivity = null;
public starter starterModule = null;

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
String _strtmpwd = "";
String _strtmpex = "";
String _strreturnedcontact = "";
anywheresoftware.b4a.objects.IntentWrapper _phcall = null;
String _strtmpwd1 = "";
String _strtmpwd2 = "";
String _strtmprm1 = "";
String _strtmprmto2 = "";
long _das1 = 0L;
long _das2 = 0L;
edsmith.calendar.Calendar _cal = null;
String _strtmprm2 = "";
anywheresoftware.b4a.objects.NotificationWrapper _n = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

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
// From here on any exception jumps to state 216. That state still hands the text to
// processVoiceCommand and then runs the restart steps in 217.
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
// Example: "play some jazz" is sent as q=play+some+jazz, since URLEncoder turns spaces into '+'.
_j._download("https://api.wit.ai/message?v=20180602&q="+java.net.URLEncoder.encode(String.valueOf(_talkstr),"UTF-8"));
// The header goes on the request that _download prepared. It must be in place before the WaitFor
// below gives up control.
_j._getrequest().SetHeader("Authorization","Bearer YOUR_WIT_AI_TOKEN");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
// State 225 is set before returning, so the resume call made when jobdone fires picks up the
// finished job instead of sending the request again.
this.state = 225;
return;

case 4:
//if
this.state = 214;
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
// The reply maps each entity name to a list of matches, and each match is a map holding a "value".
// Every branch below reads only element 0 of such a list.
_entities.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_jp.NextObject().Get((Object)("entities"))));
_value = new anywheresoftware.b4a.objects.collections.Map();
_lstintent = new anywheresoftware.b4a.objects.collections.List();
_lstintent.setObject((java.util.List)(_entities.Get((Object)("intent"))));
 if (true) break;

case 7:
//if
this.state = 12;
// The wrapper is uninitialized when the reply has no "intent" entry.
if (_lstintent.IsInitialized()) { 
this.state = 9;
}else {
// skip
this.state = 11;
}
if (true) break;

case 9:
//C
this.state = 12;
_value.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstintent.Get((int) (0))));
_confidence = (float)(BA.ObjectToNumber(_value.Get((Object)("confidence"))));
 if (true) break;

case 11:
//C
this.state = 12;
_value.Initialize();
// With no intent list the reply gives no confidence, so 0.8 is used. As a float it is about
// 0.80000001, which widens to more than the double 0.8 in the check below, so this path still
// reaches the keyword tests.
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
// The float is widened to double here, so a reported confidence of exactly 0.8 becomes about
// 0.80000001 and counts as above the threshold.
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
// For an empty intent map each Get("value") gives null and the equals call throws. Because the
// "play" and "remind" keyword tests sit on the left of ||, those commands are matched before that
// can happen; anything else lands in the outer handler, which passes the text to
// processVoiceCommand. If no branch matches, nothing is started and flow goes straight to cleanup.
if ((_talkstr.contains("play") && _value.getSize()==0) || (_value.Get((Object)("value")).equals((Object)("Music")))) { 
this.state = 18;
}else if((_value.Get((Object)("value")).equals((Object)("Time")))) { 
this.state = 52;
}else if((_value.Get((Object)("value")).equals((Object)("Timer")))) { 
this.state = 82;
}else if((_value.Get((Object)("value")).equals((Object)("Open")))) { 
this.state = 98;
}else if((_value.Get((Object)("value")).equals((Object)("Text"))) && (_talkstr.contains("sms")) || (_talkstr.contains("message"))) { 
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
_inmusic = new anywheresoftware.b4a.objects.IntentWrapper();
_inmusic.Initialize("android.media.action.MEDIA_PLAY_FROM_SEARCH","");
 if (true) break;

case 19:
//if
this.state = 28;
// Priority is artist, then genre, then song, then free search query; only the first entity present
// becomes the query. With none of them, the intent carries no query.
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
// The focus extra marks the query as an artist rather than free text.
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
// A recognised service restricts the intent to that app, while an unrecognised value leaves it
// open to any handler. Only this path is wrapped in its own try.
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
// This nested handler covers only starting the music app. Its catch state 46 reports the failure
// aloud, then catchState goes back to 216.
this.catchState = 46;
this.state = 44;
if (true) break;

case 44:
//C
this.state = 47;
this.catchState = 46;
Common.StartActivity(processBA,(Object)(_inmusic.getObject()));
hot_word.speakOut("playing "+_strtmp,true);
if (true) break;

case 46:
//C
this.state = 47;
// The outer handler is restored before continuing, so later failures are not routed to the music
// catch.
this.catchState = 216;
hot_word.speakOut("Error playing your Music. Please try another song or Music app.",true);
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
// A failure here falls to the outer handler, not to the spoken music error.
Common.StartActivity(processBA,(Object)(_inmusic.getObject()));
hot_word.speakOut("playing music...",true);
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
// Without a time region or place, the local clock is read out; otherwise the whole sentence goes
// to requestwolframalpha.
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
hot_word.requestwolframalpha(_talkstr);
 if (true) break;

case 63:
//C
this.state = 64;
;
 if (true) break;

case 64:
//if
this.state = 79;
// GetDayOfWeek counts from 1 = Sunday to 7 = Saturday.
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
// Hour and minute are not zero-padded, so 9:05 on a Sunday is spoken as "It is 9:5 of Sunday".
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Sunday",true);
 if (true) break;

case 68:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Monday",true);
 if (true) break;

case 70:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Tuesday",true);
 if (true) break;

case 72:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Wednesday",true);
 if (true) break;

case 74:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Thursday",true);
 if (true) break;

case 76:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Friday",true);
 if (true) break;

case 78:
//C
this.state = 79;
hot_word.speakOut("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" of Saturday",true);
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
// The duration value is truncated to int. Units other than hour, minute or day are taken as
// seconds.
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
// Example: 2 hours gives 2 * 3600 = 7200 seconds.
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
// An int holds at most 24855 days' worth of seconds before this product overflows.
_inttmr = (int) (_inttmr*86400);
 if (true) break;

case 93:
//C
this.state = 96;
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("android.intent.action.SET_TIMER","");
_it.PutExtra("android.intent.extra.alarm.MESSAGE",_talkstr);
// The alarm clock intent takes the length in seconds. SKIP_UI asks the clock app to start the
// timer without showing its screen.
_it.PutExtra("android.intent.extra.alarm.LENGTH",(Object)(_inttmr));
_it.PutExtra("android.intent.extra.alarm.SKIP_UI",(Object)(anywheresoftware.b4a.keywords.Common.True));
Common.StartActivity(processBA,(Object)(_it.getObject()));
hot_word.speakOut("Setting the timer...",true);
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
hot_word.launchapp(_talkstr);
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
// The spoken URL value is opened as-is with a view intent.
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
// The text is stored on the main activity before it is started, so the value is already set when
// the activity comes to the front.
parent.mostCurrent.mainActivity.pendingCommand = _talkstr;
Common.StartActivity(processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
 if (true) break;

case 110:
//C
this.state = 111;
;
 if (true) break;

case 111:
//if
this.state = 118;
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
_strtmpwd = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 115:
//C
this.state = 118;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("contact_name"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmpwd = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 117:
//C
this.state = 118;
hot_word.processVoiceCommand(_talkstr);
 if (true) break;

case 118:
//if
this.state = 127;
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
_strtmpex = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 127:
//if
this.state = 164;
if (_talkstr.contains("skype")) { 
this.state = 129;
}else {
this.state = 131;
}if (true) break;

case 129:
//C
this.state = 164;
hot_word.speakOut("Say: Skype 'name of person' to skype the person.",true);
 if (true) break;

case 131:
//C
this.state = 132;
// An empty type asks for any number of the contact. A null result means no match, and the command
// goes to processVoiceCommand.
_strreturnedcontact = hot_word.findcontactnumber(_strtmpwd,"");
 if (true) break;

case 132:
//if
this.state = 163;
if (_strreturnedcontact!= null) { 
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
// The checks run in this order, so "speaker" wins over a phone type in the same phrase, and
// speaker mode dials the default number.
if (_strtmpex.contains("speaker")) { 
this.state = 140;
}else if(_strtmpex.contains("mobile")) { 
this.state = 142;
}else if(_strtmpex.contains("work")) { 
this.state = 144;
}else if(_strtmpex.contains("home")) { 
this.state = 146;
}else if(_strtmpwd==null) { 
this.state = 148;
}else {
this.state = 150;
}if (true) break;

case 140:
//C
this.state = 157;
// Speaker mode is switched on before the call starts.
hot_word.setaudiomode(true);
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_strreturnedcontact);
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 142:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word.findcontactnumber(_strtmpwd,"Mobile"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 144:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word.findcontactnumber(_strtmpwd,"Work"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 146:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word.findcontactnumber(_strtmpwd,"Home"));
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 148:
//C
this.state = 157;
_phcall = new anywheresoftware.b4a.objects.IntentWrapper();
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_strreturnedcontact);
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
if (_strtmpex==null) { 
this.state = 153;
}else {
this.state = 155;
}if (true) break;

case 153:
//C
this.state = 156;
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+_strreturnedcontact);
 if (true) break;

case 155:
//C
this.state = 156;
_phcall.Initialize(_phcall.ACTION_CALL,"tel:"+hot_word.findcontactnumber(_strtmpwd,_strtmpex));
 if (true) break;

case 156:
//C
this.state = 157;
Common.StartActivity(processBA,(Object)(_phcall.getObject()));
 if (true) break;

case 157:
//C
this.state = 160;
hot_word.speakOut("Calling "+_strtmpwd,true);
 if (true) break;

case 159:
//C
this.state = 160;
this.catchState = 216;
// Any failure while starting the call leads to a CALL_PHONE permission request. The call itself is
// not retried.
parent.mostCurrent.starterModule.runtimePermissions.CheckAndRequest(processBA,"android.permission.CALL_PHONE");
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
// Requires a location plus a search or local search query; otherwise nothing is opened.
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
_strtmpwd1 = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 174:
//C
this.state = 175;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("local_search_query"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmpwd1 = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 175:
//if
this.state = 186;
if (_entities.Get((Object)("location"))!= null) { 
this.state = 177;
}else if(_strtmpwd1!= null) { 
this.state = 185;
}if (true) break;

case 177:
//C
this.state = 178;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("location"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmpwd2 = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 178:
//if
this.state = 183;
if (_strtmpwd1!= null) { 
this.state = 180;
}else {
this.state = 182;
}if (true) break;

case 180:
//C
this.state = 183;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Example: location "Delhi" and query "cafes" give .../maps/dir/Delhi/cafes, which asks for
// directions from the location to the query.
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps/dir/"+_strtmpwd2+"/"+_strtmpwd1);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 182:
//C
this.state = 183;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps?q="+_strtmpwd2);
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
_in.Initialize(_in.ACTION_VIEW,"https://www.google.com/maps?q="+_strtmpwd1);
Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 186:
//C
this.state = 187;
hot_word.speakOut("Checking place on maps, "+_strtmpwd,true);
 if (true) break;

case 187:
//C
this.state = 208;
;
 if (true) break;

case 189:
//C
this.state = 190;
// Both calendar permissions are requested before any event is created. The requests are not waited
// for here.
parent.mostCurrent.starterModule.runtimePermissions.CheckAndRequest(processBA,"android.permission.READ_CALENDAR");
parent.mostCurrent.starterModule.runtimePermissions.CheckAndRequest(processBA,"android.permission.WRITE_CALENDAR");
 if (true) break;

case 190:
//if
this.state = 207;
// The reminder text comes from "reminder", or else "message_body". With neither, the sentence goes
// to processVoiceCommand.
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
_strtmprm1 = BA.ObjectToString(_maptmp.Get((Object)("value")));
 if (true) break;

case 199:
//if
this.state = 204;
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
_strtmprmto2 = BA.ObjectToString(_maptmp.Get((Object)("value")));
// A value shaped like "yyyy-MM-ddTHH:mm:ss.000+hh:mm" loses ".000", gets '-' in place of 'T', and
// is cut at the last '+'. That leaves "yyyy-MM-dd-HH:mm:ss", matching the format set below. The
// offset is dropped, so the time is parsed in the device zone.
_strtmprmto2 = _strtmprmto2.replace(".000","");
_strtmprmto2 = _strtmprmto2.replace("T","-");
// With no '+' in the value, lastIndexOf returns -1 and substring throws, which lands in the outer
// handler.
_strtmprmto2 = _strtmprmto2.substring((int) (0),_strtmprmto2.lastIndexOf("+"));
// This sets the process-wide DateTime date format, which stays in effect for any later parsing and
// formatting.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd-HH:mm:ss");
Common.LogImpl("515008075",_strtmprmto2,0);
_das1 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_strtmprmto2);
Common.LogImpl("515008077",BA.NumberToString(_das1),0);
// The end time is 5 * 60 * 1000 = 300000 ms after the start.
_das2 = (long) (_das1+(5*60*1000L));
_cal = new edsmith.calendar.Calendar();
_cal.Initialize(processBA);
// The event goes to the calendar whose key comes first in the returned list.
_cal.CreateEventWithReminder((int)(BA.ObjectToNumber(_cal.GetListOfAllCalendars(anywheresoftware.b4a.keywords.Common.True).GetKeyAt((int) (0)))),_strtmprm1,_strtmprm1,"Friday Assistant",_das1,_das2,5,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
hot_word.speakOut("Okay, I will remind you to- "+_strtmprm1+" at "+_strtmprmto2,true);
 if (true) break;

case 203:
//C
this.state = 204;
_lsttmp = new anywheresoftware.b4a.objects.collections.List();
_lsttmp.setObject((java.util.List)(_entities.Get((Object)("location"))));
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lsttmp.Get((int) (0))));
_strtmprm2 = BA.ObjectToString(_maptmp.Get((Object)("value")));
_cal = new edsmith.calendar.Calendar();
_cal.Initialize(processBA);
_cal.CreateEventWithReminder((int)(BA.ObjectToNumber(_cal.GetListOfAllCalendars(anywheresoftware.b4a.keywords.Common.True).GetKeyAt((int) (0)))),_strtmprm1,_strtmprm1,_strtmprm2,(long) (Double.parseDouble("")),(long) (Double.parseDouble("")),5,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
hot_word.speakOut("Okay, I will remind you to- "+_strtmprm1+" at "+_strtmprm2,true);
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
_j._release();
 if (true) break;

case 216:
//C
this.state = 217;
// Cleared before the restart steps, so a failure there is rethrown instead of looping back into
// this handler.
this.catchState = 0;
hot_word.processVoiceCommand(_talkstr);
Common.LogImpl("515008126",BA.ObjectToString(Common.LastException(processBA)),0);
 if (true) break;

case 217:
//C
this.state = 224;
// The restart steps run with no handler, so an exception here leaves resume.
this.catchState = 0;
// After every command, hot-word listening restarts if it was active. Otherwise the saved setting
// decides between showing the tap-to-listen notification and cancelling it; both use notification
// id 2.
if (hot_word.snowboyActive==true) { 
this.state = 219;
}else if((parent.mostCurrent.starterModule.settingsMap.Get((Object)("chkttlqc"))).equals((Object)("1"))) { 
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
hot_word.showNotification("Friday","Tap To Listen","notif_friday",hot_word.getObject(),(int) (0),(int) (2));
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
// Only reached by resuming from the WaitFor; result[0] is the finished job, and flow returns to
// state 4 to check its success flag.
_j = (httpjob) result[0];
;
 if (true) break;
}
}catch (Exception e0) {
// catchState 0 means no handler is active, so the exception leaves resume. Otherwise control moves
// to the handler state, and the exception is stored so that LastException can log it there.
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
}
