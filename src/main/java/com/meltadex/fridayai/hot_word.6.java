package com.meltadex.fridayai;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example.xspeechrecognizer;

import edsmith.calendar.Calendar;

import java.net.URLEncoder;

import smm.snowboypackage.snowboyWrapper;

public class hot_word extends Service {
    static hot_word mostCurrent;
    public static BA processBA;
    public static snowboyWrapper _snowboy = null;
    /**
     * True only between starting and stopping a hotword recording. _stop_snowboy checks it before
     * calling stopRecording.
     */
    public static boolean _isrecording2 = false;
    /**
     * True when hotword detection is enabled. Stopping or failing recognition then restarts the
     * detector.
     */
    public static boolean _snowboyactive = false;
    public static String _hinttext = "";
    public static xspeechrecognizer _speechrecognizer = null;
    public static TTS _tts = null;
    public main _main = null;
    public starter _starter = null;
    public assist _assist = null;
    public vr_widget _vr_widget = null;
    public notif_manager _notif_manager = null;

    /**
     * Runs the resumable sub on processBA; the caller continues at its first wait, not when the
     * beep finishes.
     */
    public static void _startvrupressbeep() throws Exception {
        new ResumableSub_StartVRupressBeep(null).resume(processBA, null);
    }

    /**
     * Acts only while the hotword detector is recording. Otherwise it just clears notification 2,
     * the id every listening notification here uses.
     */
    public static String _stop_snowboy() throws Exception {
        try {
            if (_isrecording2) {
                Common.LogImpl("513369348", "=====stop_snowboy=====", -256);
                _snowboy.stopRecording();
                _isrecording2 = false;
                // The "Listening stopped" notice appears only when main is in the background and
                // the hotword is still enabled. In the foreground main resets its hint text
                // instead.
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
     * Stopping and then cancelling the recognizer ends the session without waiting for results.
     * Hotword detection restarts only when it is enabled.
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

    public static String _stopnotif2() throws Exception {
        NotificationWrapper wrapper = new NotificationWrapper();
        wrapper.Initialize();
        wrapper.Cancel(2);
        return "";
    }

    // Translates English text into the given language; the result arrives in the "xlate" job.
    public static String _translateto(String language, String text) throws Exception {
        // Null text sends an empty query. The language is inserted unencoded, so it must be a
        // plain language code.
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
        String query = text == null ? "" : URLEncoder.encode(text, "UTF-8");
        httpjob job = new httpjob();
        job._initialize(processBA, "xlatefrom", getObject());
        job._tag = "xlatefrom";
        job._download("https://Translate.googleapis.com/translate_a/single?client=gtx&sl=" + language
                + "&tl=en&dt=t&q=" + query);
        return "";
    }

    public static String _ttl() throws Exception {
        // Only shown while main is in the background. Tapping opens notif_manager.
        if (Common.IsPaused(processBA, main.getObject())) {
            String labelName = B4AApplication.getLabelName();
            _shownotification(labelName, "Tap and say a Command", "notif_friday", notif_manager.getObject(), 0, 2);
        }
        return "";
    }

    public static String _tts_ready(boolean success) throws Exception {
        if (success) {
            try {
                // With no "language" setting, the TTS keeps its default voice. English is set
                // directly. Any other language falls back to English when SetLanguage returns
                // false.
                if (starter._settings.ContainsKey("language")) {
                    if (starter._settings.Get("language").equals("en")) {
                        _tts.SetLanguage("en", "");
                    } else if (!_tts.SetLanguage(BA.ObjectToString(starter._settings.Get("language")), "")) {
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

    public static String _vr_onbeginningofspeech() throws Exception {
        Common.LogImpl("513893633", "VR onBeginningOfSpeech", 0);
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed(processBA, assist.getObject(), "VR_onBeginningOfSpeech");
        }
        return "";
    }

    public static String _vr_onbufferreceived(byte[] buffer) throws Exception {
        return "";
    }

    public static String _vr_onendofspeech() throws Exception {
        Common.LogImpl("513959169", "VR onEndOfSpeech", 0);
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            // CallSubNew runs the assist handler now, unlike the queued calls used for the other
            // events.
            Common.CallSubNew(processBA, assist.getObject(), "VR_onEndOfSpeech");
        }
        return "";
    }

    public static String _vr_onerror(int errorCode, String message) throws Exception {
        try {
            // Server (4), client (5) and no-match (7) errors restart listening instead
            if (errorCode != 4 && errorCode != 5 && errorCode != 7) {
                NotificationWrapper wrapper = new NotificationWrapper();
                wrapper.Initialize();
                wrapper.Cancel(2);
                if (_snowboyactive) {
                    _start_snowboy();
                } else if (starter._settings.Get("chkttlqc").equals("1")) {
                    _shownotification("Friday", "Tap To Listen", "notif_friday", getObject(), 0, 2);
                }
                Common.LogImpl("514155796", "VR_onError: " + BA.NumberToString(errorCode), 0);
                if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                    assist._fromvr = true;
                    // Both calls are queued, so mic_Click reaches assist before VR_onError.
                    Common.CallSubDelayed(processBA, assist.getObject(), "mic_Click");
                    Common.CallSubDelayed3(processBA, assist.getObject(), "VR_onError", errorCode, message);
                } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                    Common.CallSubDelayed(processBA, vr_widget.getObject(), "VR_Widget_go_setimagemic");
                }
            } else {
                // These codes skip the notification and screen updates and go straight to the beep
                // restart.
                _startvrupressbeep();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("514155805", BA.ObjectToString(Common.LastException(processBA)), 0);
        }
        return "";
    }

    public static String _vr_onpartialresults(String text) throws Exception {
        // Each partial result replaces the text of notification 2, so the user sees the words as
        // they are recognised.
        _shownotification("Listening", text, "ic_stat_micrec", getObject(), 0, 2);
        try {
            if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                Common.CallSubNew2(processBA, assist.getObject(), "SetSaying", text);
            } else if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
                Common.CallSubDelayed2(processBA, vr_widget.getObject(), "VR_Widget_usertalk_settext", text);
            }
            if (Common.Not(Common.IsPaused(processBA, vr_widget.getObject()))) {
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
     * Results arrive as a list printed to a string. Example: "(ArrayList) [Open Camera, open
     * camera app]" becomes "open camera" after dropping the prefix, lowercasing, trimming,
     * stripping the first and last character and cutting at the first comma. A phrase that itself
     * holds a comma is cut there too.
     */
    public static String _vr_onresults(Object results) throws Exception {
        String raw = BA.ObjectToString(results);
        // Keep only the first recognised phrase of the list
        String text = (raw.contains("(ArrayList) ") ? raw.replace("(ArrayList) ", "") : raw).toLowerCase().trim();
        if (text.contains("[") && text.contains("]")) {
            text = text.substring(1, text.length() - 1);
        }
        if (text.contains(",")) {
            text = text.substring(0, text.indexOf(","));
        }
        if (starter._settings.Get("language") != null) {
            // For a non-English language while online, nothing else happens here: no notification,
            // no screen update and no _processcommand. The command continues only from the
            // "xlatefrom" job. Offline, the untranslated text takes the English path below.
            if (!starter._settings.Get("language").equals("en") && _isonline()) {
                _translatefrom(BA.ObjectToString(starter._settings.Get("language")), text);
            } else {
                _shownotification("Processing", "Loading", "ic_loop_white_24dp", getObject(), 0, 2);
                if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
                    Common.CallSubNew2(processBA, assist.getObject(), "SetSaying", text);
                    // _fromvr is set before mic_Click so the click handler runs as a recognition
                    // result, not a user tap.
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
        // The assist activity always gets the raw results list, whichever branch ran above.
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed2(processBA, assist.getObject(), "VR_onResults", results);
        }
        return "";
    }

    public static String _vr_onrmschanged(float rms) throws Exception {
        if (Common.Not(Common.IsPaused(processBA, assist.getObject()))) {
            Common.CallSubDelayed2(processBA, assist.getObject(), "VR_onRmsChanged", rms);
        }
        return "";
    }

    public static void _wit_ai(String talkStr) throws Exception {
        new ResumableSub_Wit_ai(null, talkStr).resume(processBA, null);
    }

    /**
     * Fields hold the sub's locals so their values survive each wait and resume. The parent is
     * null when started from _wit_ai.
     */
    public static class ResumableSub_Wit_ai extends BA.ResumableSub {
        httpjob _j = null;
        JSONParser _jp = null;
        Map _entities = null;
        Map _value = null;
        List _lstintent = null;
        float _confidence = 0.0F;
        IntentWrapper _inmusic = null;
        List _lsttmp = null;
        Map _maptmp = null;
        String _strtmp = "";
        int _inttmr = 0;
        IntentWrapper _it = null;
        IntentWrapper _in = null;
        String _strtmpwd = "";
        String _strtmpex = "";
        String _strreturnedcontact = "";
        IntentWrapper _phcall = null;
        String _strtmpwd1 = "";
        String _strtmpwd2 = "";
        String _strtmprm1 = "";
        String _strtmprmto2 = "";
        long _das1 = 0L;
        long _das2 = 0L;
        Calendar _cal = null;
        String _strtmprm2 = "";
        NotificationWrapper _n = null;
        hot_word parent;
        String _talkstr;

        public ResumableSub_Wit_ai(hot_word parent, String talkStr) {
            this.parent = parent;
            _talkstr = talkStr;
        }
    }
}
