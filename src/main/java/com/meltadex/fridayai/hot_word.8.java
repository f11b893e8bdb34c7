package com.meltadex.fridayai;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.phone.Phone;
import b4a.example.xspeechrecognizer;

import smm.snowboypackage.snowboyWrapper;

/**
 * Background service that listens for the hot word and speaks replies. It keeps shared state in
 * static fields that the helper coroutines below read and change.
 */
public class hot_word extends Service {
    static hot_word mostCurrent;

    public static BA processBA;
    public static String callState = "";

    public static snowboyWrapper snowboy = null;
    public static boolean isRecording = false;
    public static boolean isRecording2 = false;

    public static boolean snowboyActive = false;
    public static String hintText = "";
    public static xspeechrecognizer speechRecognizer = null;

    public static TTS tts = null;
    public static cloudtts cloudTts = null;

    public main mainActivity = null;

    public starter starterModule = null;

    public assist assistModule = null;

    /**
     * Coroutine that mutes the music stream while the recognizer restarts, then puts the previous
     * volume back.
     */
    static public class ResumableSub_StartVRupressBeep extends BA.ResumableSub {

        public ResumableSub_StartVRupressBeep(hot_word parent) {
            this.parent = parent;
        }

        hot_word parent;

        Phone telephony = null;
        int savedVolume = 0;

        /**
         * Each return leaves the sub at the state just set. A Sleep resumes it there after the
         * delay, and state -1 ends it.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = -1;
                        this.telephony = new Phone();
                        // Mute stream 3 (music) so the recognizer's start beep is not heard
                        this.savedVolume = this.telephony.GetVolume(3);
                        this.telephony.SetVolume(3, 0, false);
                        parent.speechRecognizer.reset();
                        // Suspends for 800 ms and resumes at state 1. The stream stays silent for
                        // that whole window.
                        anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 800);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        this.telephony.SetVolume(3, this.savedVolume, false);
                        break;
                }
            }
        }
    }


    /**
     * Coroutine that speaks text, translating it or choosing a cloud or device voice from
     * starter.settings. interrupt is passed to the device TTS only.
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
                            if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, assist.getObject()))) {
                                this.state = 3;
                            }
                            break;

                        case 3:
                            this.state = 4;
                            // The caption update and the animation run only while the assist
                            // screen is in the foreground. Speaking then goes ahead whether it is
                            // visible or not.
                            anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA, assist.getObject(), "SetSaying", text);
                            this.telephony = new Phone();
                            break;

                        case 4:
                            this.state = 9;
                            // 2 is the normal ringer mode
                            if (this.telephony.GetRingerMode() == 2 && !anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, assist.getObject())) {
                                this.state = 6;
                            }
                            break;

                        case 6:
                            this.state = 9;
                            assist.tragAnimTimer.setEnabled(true);
                            break;

                        case 9:
                            this.state = 10;
                            break;

                        // Opens the try region. Any exception from here on lands in state 56,
                        // which logs it and ends the sub.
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
                            if (starter.settings.Get("language") != null) {
                                this.state = 15;
                                break;
                            }
                            // With no language setting the text goes straight to voice selection,
                            // so text in parentheses is kept and spoken.
                            this.state = 41;
                            break;

                        case 15:
                            this.state = 16;
                            break;

                        case 16:
                            this.state = 39;
                            // For any language other than "en" with a network, the text is handed
                            // to translateFromEnglish and nothing is spoken here. Without a
                            // network the English text is spoken as is.
                            if (!starter.settings.Get("language").equals("en") && parent.isNetworkConnected()) {
                                this.state = 18;
                                break;
                            }
                            this.state = 20;
                            break;

                        case 18:
                            this.state = 39;
                            parent.translateFromEnglish(BA.ObjectToString(starter.settings.Get("language")), text);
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
                            // Everything from the first "(" to the last ")" is dropped, so "a (b)
                            // c (d) e" becomes "a  e" with two spaces.
                            text = text.substring(0, text.indexOf("(")) + text.substring(text.lastIndexOf(")") + 1);
                            break;

                        case 26:
                            this.state = 27;
                            break;

                        case 27:
                            this.state = 38;
                            // Use the cloud voice when one is configured, otherwise the device TTS
                            if (parent.isNetworkConnected() && starter.settings.ContainsKey("registeredprimaryvoice") && starter.settings.Get("registeredprimaryvoice").equals("1")
                                    || starter.settings.Get("registeredprimaryvoice").equals(1) && starter.settings.ContainsKey("primaryvoice") && starter.settings.Get("primaryvoice").equals("1")
                                    || starter.settings.Get("primaryvoice").equals(1) && starter.settings.ContainsKey("primaryvoicename") && starter.settings.Get("primaryvoicename") != null && !starter.settings.Get("primaryvoicename").equals("null") && starter.settings.ContainsKey("primaryvoicegender") && starter.settings.Get("primaryvoicegender") != null && !starter.settings.Get("primaryvoicegender").equals("null")) {
                                this.state = 29;
                                break;
                            }
                            // During a call (OFFHOOK) the device voice is skipped and nothing is
                            // spoken, but the cloud voice above still speaks.
                            if (!parent.callState.equals("OFFHOOK")) {
                                this.state = 31;
                            }
                            break;

                        case 29:
                            this.state = 38;
                            parent.cloudTts.speak(text);
                            break;

                        case 31:
                            this.state = 32;
                            break;

                        case 32:
                            this.state = 37;
                            if (!parent.tts.IsInitialized()) {
                                this.state = 34;
                            }
                            break;

                        case 34:
                            this.state = 37;
                            // Waits one second once for the device TTS to finish starting, then
                            // speaks whether or not it is ready by then.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 1000);
                            this.state = 58;
                            return;

                        case 37:
                            this.state = 38;
                            parent.tts.Speak(text, interrupt);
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
                            if (parent.isNetworkConnected() && starter.settings.ContainsKey("registeredprimaryvoice") && starter.settings.Get("registeredprimaryvoice").equals("1")
                                    || starter.settings.Get("registeredprimaryvoice").equals(1) && starter.settings.ContainsKey("primaryvoice") && starter.settings.Get("primaryvoice").equals("1")
                                    || starter.settings.Get("primaryvoice").equals(1) && starter.settings.ContainsKey("primaryvoicename") && starter.settings.Get("primaryvoicename") != null && !starter.settings.Get("primaryvoicename").equals("null") && starter.settings.ContainsKey("primaryvoicegender") && starter.settings.Get("primaryvoicegender") != null && !starter.settings.Get("primaryvoicegender").equals("null")) {
                                this.state = 44;
                                break;
                            }
                            if (!parent.callState.equals("OFFHOOK")) {
                                this.state = 46;
                            }
                            break;

                        case 44:
                            this.state = 53;
                            parent.cloudTts.speak(text);
                            break;

                        case 46:
                            this.state = 47;
                            break;

                        case 47:
                            this.state = 52;
                            if (!parent.tts.IsInitialized()) {
                                this.state = 49;
                            }
                            break;

                        case 49:
                            this.state = 52;
                            // Same single one-second wait as the translated branch.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 1000);
                            this.state = 59;
                            return;

                        case 52:
                            this.state = 53;
                            parent.tts.Speak(text, interrupt);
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
                            // Logs the stored exception and ends. The text is then not spoken.
                            anywheresoftware.b4a.keywords.Common.LogImpl("515859754", "SpeakOut: " + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA)), 0);
                            break;

                        case 57:
                            this.state = -1;
                            this.catchState = 0;
                            break;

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

                    // A failure inside the try region jumps to the handler state held in
                    // catchState and records the exception for it. catchState 0 means no handler
                    // is active, so the exception leaves resume.
                    this.state = this.catchState;
                    parent.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Coroutine that starts hot-word recording once and refreshes the hint shown to the user.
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
                            // Listening starts only while recording is enabled and either the main
                            // screen is in the foreground or hot-word mode is active. In every
                            // other case the detector is set up again instead.
                            if (parent.isRecording && (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, main.getObject())) || parent.snowboyActive)) {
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
                            // isRecording2 keeps startRecording from being called twice. It is set
                            // only after startRecording returns, so a failed start leaves it false
                            // and the handler reinitializes.
                            if (!parent.isRecording2) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 10;
                            anywheresoftware.b4a.keywords.Common.LogImpl("513303814", "=====start_snowboy=====", Colors.Yellow);
                            // Waits 100 ms and resumes at state 23 before the recorder is started.
                            anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA, this, 100);
                            this.state = 23;
                            return;
                        case 23:
                            this.state = 10;
                            parent.snowboy.startRecording();
                            parent.isRecording2 = true;
                            break;

                        case 10:
                            this.state = 15;
                            // With the main screen in the foreground the hint goes to its UI.
                            // Otherwise, with hot-word mode active, a notification shows the hint
                            // after a further 100 ms.
                            if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA, main.getObject()))) {
                                this.state = 12;
                                break;
                            }
                            if (parent.snowboyActive) {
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
                            // The notification carries hintText as set elsewhere at the time it
                            // runs.
                            parent.showNotification("Listening for Hotword", parent.hintText, "ic_stat_micrec", parent.getObject(), 2, 2);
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
                            // Any failure while starting sets the detector up again before the
                            // error is logged, so the next start begins from a fresh instance.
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
}
