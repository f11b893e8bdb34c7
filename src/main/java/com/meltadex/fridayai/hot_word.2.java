package com.meltadex.fridayai;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.phone.Phone;

public class hot_word extends Service {
	static hot_word mostCurrent;
    public static BA processBA;
	/**
	 * When true, each command is followed by a restart of hot-word listening instead of the
	 * notification handling.
	 */
	public static boolean _snowboyactive = false;
	public main _main = null;
	public starter _starter = null;

// Answers time and date questions aloud; any other non-empty command is handed to the main activity as a query.
public static String  _processcommand(String _cmd) throws Exception{
// An empty command skips the answer, the forwarding and the vibration. Listening or the
// notification is still restored below.
if ((_cmd).equals("")) { 
 }else {
// Branches are tested in order and the first match wins. A command with both "what" and "time" is
// answered aloud here and is never forwarded by the "what" branches below.
if (((_cmd).contains("what") && (_cmd).contains("time")) || (_cmd).equals("time")) { 
// DateTime.GetDayOfWeek numbers Sunday as 1 through Saturday as 7. For example, hour 14, minute 30
// on day 2 is spoken as "It is 14:30 of Monday".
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
// GetMonth runs from 1 for January to 12 for December. The day number gets a fixed "th" suffix,
// and the year is appended.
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
// Every branch from here on starts the main activity and hands it the raw command as _query.
// Reordering these keyword checks does not change the outcome; only the spoken branches above are
// affected by order.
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
// Any non-empty command that matched nothing above is still forwarded, so no command is dropped.
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._query = _cmd;
 };
// A 30 ms vibration confirms every non-empty command, whether it was spoken or forwarded.
new Phone.PhoneVibrate();
Phone.PhoneVibrate.Vibrate(processBA,(long)(30));
 };
// Resume hot-word listening, or restore or clear the tap-to-listen notification.
if (_snowboyactive) { 
_start_snowboy();
 }else {
// Only the exact string "1" under "chkttlqc" shows the tap-to-listen notification; any other value
// cancels it.
if ((mostCurrent._starter._settings.Get((Object)("chkttlqc"))).equals("1")) { 
// Notification id 2 must stay the same as the id passed to Cancel below, or the cancel would leave
// this notification in place.
_shownotification("Friday","Tap To Listen","notif_friday",getObject(),(int)(0),(int)(2));
 }else {
NotificationWrapper notification = new NotificationWrapper();
notification.Initialize();
notification.Cancel((int)(2));
 };
 };
// Always returns an empty string; callers get no result from it.
return "";
}
}
