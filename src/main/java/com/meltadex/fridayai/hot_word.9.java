package com.meltadex.fridayai;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

public class hot_word extends Service {
	static hot_word mostCurrent;
	public static BA processBA;
	/**
	 * Decides, after each query, whether hot-word detection is restarted.
	 */
	public static boolean _snowboyactive = false;
	public main mainActivity = null;
	public starter starterModule = null;

// Answers a spoken query or hands it to the main activity, then restores listening.
public static class ResumableSub_mainfunctions_2 extends BA.ResumableSub {
hot_word parent;
String _query;
/**
 * Reused as a character position, a random choice and a loop counter by different branches, and
 * reset to 0 at the end.
 */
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
/**
 * Limit and step pairs hold the bounds of the three spelling loops across resume calls.
 */
int _dolimit;
int _dostep;
int _spelllimit;
int _spellstep;
int _howislimit;
int _howisstep;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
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
// "how do you ". Because && binds tighter than ||, any query containing " spelled" takes the
// spelling branch. A query matching nothing is searched on the web.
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
}else if(_query.contains("how do you ")) { 
this.state = 149;
}else if(_query.contains("how to spell ")) { 
this.state = 155;
}else if(_query.contains("how is ") && _query.contains(" spelt") || _query.contains(" spelled")) { 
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
// food" leaves "food".
_query = _query.substring(_query.indexOf("my favourite")+(int) (13),_query.length());
if (true) break;

case 4:
this.state = 9;
if (_query== null) { 
this.state = 6;
}else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
hot_word.speakOut("What is your favourite, "+parent.mostCurrent.starterModule._username+"?",Common.True);
if (true) break;

case 8:
this.state = 9;
hot_word.speakOut("Well, I would only really be interested in your favorite"+_query+"if it were jumping up and down and shouting at me.",Common.True);
if (true) break;

case 9:
this.state = 178;
if (true) break;

case 11:
this.state = 178;
hot_word.speakOut(" Well my lucky number Is Zero by Zero .",Common.True);
if (true) break;

case 13:
this.state = 178;
hot_word.speakOut("I am Friday, your personal assistant",Common.True);
if (true) break;

case 15:
this.state = 178;
hot_word.speakOut("My name is Friday, can i be of any assistance?",Common.True);
if (true) break;

case 17:
this.state = 178;
hot_word.speakOut(" Well my favourite color is greenish blue white with a tinch a maroon, shaded black, a little transperant with yellowish finish...",Common.True);
if (true) break;

case 19:
this.state = 178;
// The main activity is asked to start and then given the query within the same step, so both
// happen before this sub finishes.
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 21:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 23:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 25:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 27:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 49;
// The handler is armed before the guarded steps run; the state 49 set above is immediately
// replaced by the first guarded step.
this.catchState = 48;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 48;
// Worked case "what is 4% of 2000": '%' is at 9, the walk back stops at the space at 7, "4" is
// parsed, the tail after "of " is "2000", and the reply is "4% of 2000 is 80".
_index = _query.indexOf("%");
_pos = _index;
if (true) break;

case 33:
// walk back from the percent sign to the space before the number
this.state = 40;
// The number must be preceded by a space; once _pos reaches 0 the walk ends and _percent stays 0.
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
// Only the text between that space and '%' is parsed, and a decimal percentage is cut to its
// integer part by the cast.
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
if (_index>-1) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
// With more words after the number, only the first word after "of " is parsed.
_ofnumber = (int)(Double.parseDouble(_tail.substring((int) (0),_index)));
if (true) break;

case 45:
this.state = 46;
_ofnumber = (int)(Double.parseDouble(_tail));
if (true) break;

case 46:
this.state = 49;
// The product is computed in double, so 15% of 50 gives 7.5 even though both inputs are ints.
hot_word.speakOut(BA.NumberToString(_percent)+"% of "+BA.NumberToString(_ofnumber)+" is "+BA.NumberToString((double)(_percent/(double)100*_ofnumber)),Common.True);
if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
// Any parse or index failure from states 32 to 46 lands here instead of ending the sub.
hot_word.speakOut("Sorry, "+parent.mostCurrent.starterModule._username+". I could not understand the question. Please phrase it like this:\nWhat is 4% of 2000",Common.True);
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
// '+' is spelled out as the word "plus" before the query is sent, matching the wording the
// arithmetic test already accepts.
_query = _query.replace("+","plus");
if (true) break;

case 57:
this.state = 178;
hot_word.requestWolframAlpha(_query);
if (true) break;

case 59:
this.state = 60;
// Rnd's upper bound is exclusive, so _index is 1 to 4; a 4 matches no reply below and nothing is
// spoken.
_index = Common.Rnd((int) (1),(int) (5));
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
hot_word.speakOut("Very well, I just hope that you feel as good as I do!",Common.True);
if (true) break;

case 64:
this.state = 67;
hot_word.speakOut("Great!",Common.True);
if (true) break;

case 66:
this.state = 67;
hot_word.speakOut("Awesome! What can i help you with?",Common.True);
if (true) break;

case 67:
this.state = 178;
if (true) break;

case 69:
this.state = 178;
hot_word.speakOut("You look just awesome",Common.True);
if (true) break;

case 71:
this.state = 72;
_i = new IntentWrapper();
// The cab, taxi and car branches all send the same taxi reservation action.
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
// When no installed app accepts the intent, the start throws and control goes to state 76, which
// speaks the fallback.
Common.StartActivity(parent.processBA,(Object)(_i.getObject()));
if (true) break;

case 76:
this.state = 77;
this.catchState = 0;
hot_word.speakOut("No app found To book a cab...",Common.True);
if (true) break;

case 77:
this.state = 178;
this.catchState = 0;
if (true) break;

case 79:
this.state = 80;
_i = new IntentWrapper();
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
hot_word.speakOut("No app found To book a cab...",Common.True);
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
hot_word.speakOut("No app found To book a cab...",Common.True);
if (true) break;

case 93:
this.state = 178;
this.catchState = 0;
if (true) break;

case 95:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 97:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 99:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 101:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 103:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 105:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 117;
if (!hot_word.isNetworkConnected()) { 
this.state = 110;
}else {
this.state = 112;
}if (true) break;

case 110:
// offline: keep the query for later
this.state = 117;
// The query is saved under "search" and the settings map is written to internal storage, so it
// survives a restart.
parent.mostCurrent.starterModule._settings.Put((Object)("search"),(Object)(_query));
File.WriteMap(File.getDirInternal(),"basic settings.txt",parent.mostCurrent.starterModule._settings);
hot_word.speakOut("The device is offline. Your query is scheduled for later.",Common.True);
if (true) break;

case 112:
this.state = 113;
_hc = new httpjob();
_hc._initialize(parent.processBA,"",hot_word.getObject());
_hc.Download("https://icanhazdadjoke.com/");
_hc.GetRequest().SetHeader("Accept","application/json");
// The sub yields here and resumes at state 187 with the finished job in result[0]. The Accept
// header is set after Download but before yielding, because the request is only sent after this
// code returns.
Common.WaitFor("jobdone", parent.processBA, this, (Object)(_hc));
this.state = 187;
return;

case 187:
this.state = 113;
_hc = (httpjob) result[0];
if (true) break;

case 113:
this.state = 116;
if (_hc.Success) { 
this.state = 115;
}if (true) break;

case 115:
this.state = 116;
_p = new JSONParser();
_p.Initialize(_hc.GetString());
hot_word.speakOut(BA.ObjectToString(_p.NextObject().Get((Object)("joke"))),Common.True);
if (true) break;

case 116:
this.state = 117;
// Released whether or not the request succeeded; a failed request speaks nothing.
_hc.Release();
if (true) break;

case 117:
this.state = 178;
if (true) break;

case 119:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 121:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 123:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 125:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 127:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 129:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 131:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 133:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 135:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 137:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 139:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 141:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 143:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 145:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 147:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 149:
this.state = 150;
_index = _query.indexOf("how do you ");
// 11 is the length of "how do you ", so only the words after it remain to be spelled.
_query = _query.substring(_index+(int) (11));
_spelled = "";
if (true) break;

case 150:
this.state = 153;
// States 188 and 189 form a loop over every character from 0 to length-1. Each letter is
// upper-cased and followed by " -- ", so "cat" becomes "C -- A -- T -- ".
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
hot_word.speakOut(parent.mostCurrent.starterModule._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 155:
this.state = 156;
_index = _query.indexOf("how to spell ");
// 13 is the length of "how to spell ".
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
hot_word.speakOut(parent.mostCurrent.starterModule._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 161:
this.state = 162;
_index = _query.indexOf("how is ");
// 7 is the length of "how is ", so "how is cat spelled" leaves "cat spelled".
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
// The word is cut at the first space and the loop is left, so only "cat" is spelled and spoken;
// with no space the whole remainder is used.
_query = _query.substring((int) (0),_index);
this.state = 171;
if (true) break;

case 170:
this.state = 193;
if (true) break;

case 171:
this.state = 178;
hot_word.speakOut(parent.mostCurrent.starterModule._username+", "+_query+" is spelled as: "+_spelled,Common.True);
if (true) break;

case 173:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 175:
this.state = 178;
Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent.mainActivity.getObject()));
parent.mostCurrent.mainActivity._query = _query;
if (true) break;

case 177:
this.state = 178;
hot_word.searchWeb(_query);
if (true) break;

case 178:
// Every branch ends here: the state is cleared and a 30 ms vibration marks the end of handling.
this.state = 179;
_index = 0;
_query = "";
_v = new Phone.PhoneVibrate();
_v.Vibrate(parent.processBA,(long) (30));
if (true) break;

case 179:
// resume hot-word detection or show the tap-to-listen notification
this.state = 186;
// Hot-word detection takes precedence; otherwise the "chkttlqc" setting decides whether the
// tap-to-listen notification is shown.
if (parent._snowboyactive) { 
this.state = 181;
}else if (parent.mostCurrent.starterModule._settings.Get((Object)("chkttlqc")).equals((Object)("1"))) { 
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
hot_word.showNotification("Friday","Tap To Listen","notif_friday",hot_word.getObject(),(int) (0),(int) (2));
if (true) break;

case 185:
this.state = 186;
_n = new NotificationWrapper();
_n.Initialize();
// Notification id 2 is the same id showNotification uses above, so this removes that notification.
_n.Cancel((int) (2));
if (true) break;

case 186:
this.state = -1;
if (true) break;

case 188:
this.state = 153;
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
            // A failure inside a step jumps to catchState when one is set and records the
            // exception; with catchState 0 it propagates out of resume.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            hot_word.processBA.setLastException(e);
        }
    }
}
}
}
