package com.meltadex.fridayai;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

public class hot_word extends Service {
	
	/**
	 * Compared with "OFFHOOK" to keep the device from speaking during a call.
	 */
	public static String callState = "";
	/**
	 * Shown on the widget when setting the recognized text fails.
	 */
	public static String hintText = "";
	public starter starterModule = null;
	public static TTS tts = null;

    public static class hot_word_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (hot_word) OnReceive **");
            // The received intent goes along as an extra so the service can read what started it.
            android.content.Intent in = new android.content.Intent(context, hot_word.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
	static hot_word mostCurrent;
	public static BA processBA;
	public static cloudtts cloudTts = null;
    public vr_widget _vr_widget = null;

/**
 * Continuation for a finished HTTP job, run as a state machine so that it can suspend during a
 * Sleep and resume later. It handles only the job names "xlate" (speak the translated text) and
 * "xlatefrom" (show the text on the widget and process it as a command).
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

        // Each case sets the next state and breaks. The loop exits only on state -1, or on the
        // return after Sleep, which resumes later at the state stored in this.state.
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
                        // The 98 set above is overwritten. Handler 97 covers everything that
                        // follows and shows the exception message as a toast.
                        this.catchState = 97;
                        state = 3;
                        break;

                    case 3:
                        state = 4;
                        this.catchState = 97;
                        break;

                    case 4:
                        state = 95;
                        // When the job failed, the sub ends at 95 without speaking, showing or
                        // logging anything.
                        if (_job._success) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        break;

                    case 7:
                        state = 94;
                        // Any other job name falls through to the end with no effect.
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
                        _strtrans = _job._getresponsetext();
                        _count = 0;
                        _i = 0;
                        break;

                    case 10:
                        // scan until the second quote character
                        state = 19;
                        // Counts quote characters until two are seen, leaving _count one past the
                        // second quote. For text starting `[[["ab"`, the quotes are at 3 and 6, so
                        // _count ends at 7. With fewer than two quotes, substring runs past the
                        // end and throws, and handler 97 catches it.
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
                        // `[[["ab"`, before parseList reads it.
                        _strtrans = _strtrans.substring(0, _count);
                        _rlst = new List();
                        _rlst = hot_word.parseList(_strtrans);
                        Common.LogImpl("514811152", BA.NumberToString(_rlst.getSize()), 0);
                        _strtemp = "";
                        break;

                    case 20:
                        state = 37;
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
                        // A newline goes between pieces only, so the pieces "a" and "b" join as
                        // "a\nb".
                        if (!_strtemp.equals("")) {
                            state = 31;
                        }
                        break;

                    case 31:
                        state = 34;
                        _strtemp = _strtemp + "\n";
                        break;

                    case 34:
                        state = 35;
                        // Only the first element of each array is spoken. Empty arrays are
                        // skipped.
                        _strtemp = _strtemp + _sa[0];
                        break;

                    case 35:
                        state = 36;
                        break;

                    case 36:
                        state = 100;
                        break;

                    case 37:
                        state = 46;
                        if (_strtemp.contains("(") && _strtemp.contains(")")) {
                            state = 39;
                        }
                        break;

                    case 39:
                        state = 40;
                        _i = 0;
                        _j = 0;
                        // First "(" and last ")", so in "x (y) z (w) v" _i is 2 and _j is 10, and
                        // "x  v" remains. When ")" comes before "(", the text is left as is.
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
                        // Cloud speech needs a connection, no active call and
                        // registeredprimaryvoice set to "1". The next two checks are further ways
                        // to reach cloud speech.
                        if (hot_word._isnetworkconnected() && !hot_word.callState.equals("OFFHOOK")
                                && hot_word.mostCurrent.starterModule.prefs.ContainsKey("registeredprimaryvoice")
                                && hot_word.mostCurrent.starterModule.prefs.Get("registeredprimaryvoice").equals("1")) {
                            state = 48;
                            break;
                        }
                        if (hot_word.mostCurrent.starterModule.prefs.Get("registeredprimaryvoice").equals(1)
                                && hot_word.mostCurrent.starterModule.prefs.ContainsKey("primaryvoice")
                                && hot_word.mostCurrent.starterModule.prefs.Get("primaryvoice").equals("1")) {
                            state = 48;
                            break;
                        }
                        if (hot_word.mostCurrent.starterModule.prefs.Get("primaryvoice").equals(1)
                                && hot_word.mostCurrent.starterModule.prefs.ContainsKey("primaryvoicename")
                                && hot_word.mostCurrent.starterModule.prefs.Get("primaryvoicename") != null
                                && !hot_word.mostCurrent.starterModule.prefs.Get("primaryvoicename").equals("null")
                                && hot_word.mostCurrent.starterModule.prefs.ContainsKey("primaryvoicegender")
                                && hot_word.mostCurrent.starterModule.prefs.Get("primaryvoicegender") != null
                                && !hot_word.mostCurrent.starterModule.prefs.Get("primaryvoicegender").equals("null")) {
                            state = 48;
                            break;
                        }
                        // Device TTS is used only when not in a call. When callState is "OFFHOOK"
                        // and no cloud branch matched, nothing is spoken.
                        if (!hot_word.callState.equals("OFFHOOK")) {
                            state = 50;
                        }
                        break;

                    case 48:
                        state = 57;
                        hot_word.cloudTts._speak(_strtemp);
                        break;

                    case 50:
                        state = 51;
                        break;

                    case 51:
                        state = 56;
                        // If device TTS is not ready, the sub waits 1000 ms once.
                        if (!hot_word.tts.IsInitialized()) {
                            state = 53;
                        }
                        break;

                    case 53:
                        state = 56;
                        Common.Sleep(hot_word.processBA, this, 1000);
                        // Overwrites the 56 set above. On resume, case 101 goes straight to 56 and
                        // speaks without checking initialization again.
                        this.state = 101;
                        return;

                    case 56:
                        state = 57;
                        hot_word.tts.Speak(_strtemp, true);
                        break;

                    case 57:
                        state = 94;
                        break;

                    case 59:
                        state = 60;
                        _strtrans = _job._getresponsetext();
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
                        _rlst = hot_word.parseList(_strtrans);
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
                        // Shown once for every non-empty item in the list.
                        hot_word._shownotification("Processing", "Loading", "ic_loop_white_24dp", hot_word.getObject(), 0, 2);
                        break;

                    case 76:
                        state = 91;
                        // The widget is updated only while it is not paused. Otherwise the sub
                        // goes straight to restarting the listener.
                        if (Common.Not(Common.IsPaused(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject()))) {
                            if (hot_word.mostCurrent.starterModule.prefs.Get("language").equals("hi")
                                    && hot_word.mostCurrent.starterModule.prefs.Get("language").equals("ta")) {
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
                        // Inner handler 83 covers only the settext call. If it fails, the hint
                        // text is shown instead and the exception is logged.
                        this.catchState = 83;
                        state = 81;
                        break;

                    case 81:
                        state = 90;
                        this.catchState = 83;
                        // The whole array is passed, not just its first element.
                        Common.CallSubNew2(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_usertalk_settext", (Object) (_sa));
                        break;

                    case 83:
                        state = 84;
                        // Puts back the outer toast handler for the steps after the inner handler.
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
                        Common.CallSubNew2(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_usertalk_settext", (Object) (hot_word.hintText));
                        break;

                    case 89:
                        state = 90;
                        Common.LogImpl("514811206", BA.ObjectToString(Common.LastException(hot_word.processBA)), 0);
                        break;

                    case 90:
                        state = 91;
                        this.catchState = 97;
                        // The handler is reset to 97 before this. The mic image sub runs after the
                        // current event finishes, not right away.
                        Common.CallSubDelayed(hot_word.processBA, hot_word.mostCurrent._vr_widget.getObject(), "VR_Widget_go_setimagemic");
                        break;

                    case 91:
                        state = 92;
                        // Runs for each non-empty item. The count goes as text, so a 3-element
                        // array gives "3".
                        hot_word._start_snowboy();
                        hot_word._processcommand(BA.NumberToString(_sa.length));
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
                        // Cleared first, so an exception while building the toast goes to the
                        // caller instead of looping back here.
                        this.catchState = 0;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(hot_word.processBA).getMessage()), false);
                        break;

                    case 98:
                        state = -1;
                        // Final state, with no handler left active.
                        this.catchState = 0;
                        // Size is read once before the loop, so index14 runs from 0 to groupLen14
                        // - 1.
                        break;

                    case 99:
                        state = 37;
                        if (index14 < groupLen14) {
                            state = 22;
                            // Each list item is cast to String[]. An item of another type throws,
                            // and handler 97 catches it.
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
                // A catchState of 0 means no handler is active, so the exception goes to the
                // caller of resume.
                if (this.catchState == 0)
                    throw e;

                // The handler's state runs next, and the exception is stored so that LastException
                // can read it there.
                this.state = this.catchState;
                hot_word.processBA.setLastException(e);
            }
        }
    }
}
}
