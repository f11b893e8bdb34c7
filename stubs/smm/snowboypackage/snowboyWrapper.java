// Plain stand-in for the hotword detector device library (snowboy); the host raises detections. Written from this app's calls.
package smm.snowboypackage;

import anywheresoftware.b4a.BA;

public class snowboyWrapper {
    public static String DEFAULT_WORK_SPACE = "";
    public static String ACTIVE_UMDL = "";
    // the last initialized detector, for the host
    public static snowboyWrapper current;
    private BA ba;
    private String eventName;
    private boolean recording;
    public String sensitivity = "";
    public boolean frontend;

    // a model file missing under DEFAULT_WORK_SPACE fails as the device library does
    public void Initialize(BA ba, String eventName, String[] models) throws java.io.IOException {
        for (String m : models)
            if (!new java.io.File(DEFAULT_WORK_SPACE, m).isFile())
                throw new java.io.FileNotFoundException(DEFAULT_WORK_SPACE + m);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        ACTIVE_UMDL = models[0];
        current = this;
    }

    public void SetSensitivity(String s) { sensitivity = s; }

    public void ApplyFrontend(boolean b) { frontend = b; }

    public void startRecording() { recording = true; }

    public void stopRecording() { recording = false; }

    public void reset() { }

    // host hook: the hotword was heard; raises <event>_detected(keyword) while recording
    public boolean detected(String keyword) {
        if (!recording || ba == null) return false;
        ba.raiseEvent(this, eventName + "_detected", keyword);
        return true;
    }

    // host hook: the device reports an error; raises <event>_error(message)
    public void error(String message) {
        ba.raiseEvent(this, eventName + "_error", message);
    }
}
