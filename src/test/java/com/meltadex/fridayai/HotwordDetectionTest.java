/*
 * Robolectric tests of hotword detection in hot_word: which model file and sensitivity the
 * detector is set up with, how start, stop, cancel and clean differ, and how phone-call and screen
 * events stop and resume it. The tests drive a test double, snowboyWrapper, through its static
 * fields: ACTIVE_UMDL for the loaded model, DEFAULT_WORK_SPACE for the folder, and current, whose
 * detected call feeds a keyword. Each test first writes settings with the hotword and screen-off
 * commands on and places the named model files. Host.settle then runs the work that detection
 * posts before the flags are checked.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import anywheresoftware.b4a.objects.collections.Map;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import smm.snowboypackage.snowboyWrapper;

/** Hotword model, sensitivity, start/stop/clean/cancel, detection; phone state and screen. */
@RunWith(RobolectricTestRunner.class)
public class HotwordDetectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the detector loads models from. Tests create and delete files here to steer which
     * model gets chosen.
     */
    private final Path models = app.getFilesDir().toPath().resolve("snowboy");

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private ActivityController<main> startApp(String... modelFiles) throws Exception {
        Host.writeMap("basic settings.txt", "chkcommand", "1", "chkcommandscr", "1");
        // With no names given, the folder stays empty, which the service treats as a first launch.
        Host.models(modelFiles);
        return Host.startMain();
    }

    private void phone(String state) throws Exception {
        // The incoming number is null because only the state matters to these tests.
        Host.phone(state, null);
    }

    @Test
    public void mainInFrontStartsDetectionAndTheHotwordStartsSpeechRecognition() throws Exception {
        startApp("hey friday.pmdl"); // the model in place: a later launch, no command given
        assertEquals("Say: 'Hey Friday'", main.mostCurrent._lblhint.getText());
        // Feeding the active keyword reports a detection. The settle below lets that detection
        // start speech recognition.
        assertTrue(snowboyWrapper.current.detected("hey friday"));
        Host.settle();
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(r).getLastRecognizerIntent().getAction());
        // Detection and the speech recognizer do not record at the same time.
        assertFalse("the detector stops while the recognizer listens", hot_word._isrecording2);
    }

    @Test
    public void modelFollowsJarvisSettingAndFilesWithSensitivityPerModel() throws Exception {
        // All four model files start in place. The cases below delete files cumulatively.
        startApp("jarvis.pmdl", "jarvis.umdl", "hey friday.pmdl", "hey friday.umdl");
        Map s = starter._basicsettings;
        // Rows build on each other: settings and deletions persist across rows. The rules are as
        // follows. The default is hey friday.pmdl at 0.4. A Jarvis setting of "1" picks
        // jarvis.pmdl at 0.5. When the .pmdl file is gone, the .umdl file is used, and it takes
        // the sensitivity twice, joined with a comma (default 0.8). A stored "0.6" overrides both
        // defaults.
        String[][] cases = { // jarvis setting, sensitivity, file removed first -> model, sensitivity, hint
                {null, null, null, "hey friday.pmdl", "0.4", "Say: 'Hey Friday'"},
                {"1", null, null, "jarvis.pmdl", "0.5", "Say: 'Jarvis'"},
                {"1", null, "jarvis.pmdl", "jarvis.umdl", "0.8,0.8", "Say: 'Jarvis'"},
                {"1", "0.6", null, "jarvis.umdl", "0.6,0.6", "Say: 'Jarvis'"},
                {"0", "0.6", "hey friday.pmdl", "hey friday.umdl", "0.6", "Say: 'Hey Friday'"}};
        for (String[] c : cases) {
            if (c[0] != null) s.Put("use jarvis hotword", c[0]);
            if (c[1] != null) s.Put("hotwordsensitivity", c[1]);
            if (c[2] != null) Files.delete(models.resolve(c[2]));
            // Re-reads settings and files and sets the detector up again. This is the same path
            // the settings screen uses after a change.
            hot_word._reinitialize_snowboy();
            Host.settle();
            assertEquals(c[3], snowboyWrapper.ACTIVE_UMDL);
            assertEquals(c[3], c[4], snowboyWrapper.current.sensitivity);
            assertEquals(c[5], hot_word._hinttext);
            // The workspace is the models folder with a trailing slash.
            assertEquals(models + "/", snowboyWrapper.DEFAULT_WORK_SPACE);
            assertTrue(hot_word._isrecording2);
        }
    }

    @Test
    public void firstLaunchCopiesTheModelFromAssetsWithAToastAndTheNextStartWorks() throws Exception {
        startApp();
        // On first launch the models are copied from assets, but detection is not started on that
        // same launch. The user sees this toast instead.
        assertEquals("Failed to load hotword files, please restart the app.", ShadowToast.getTextOfLatestToast());
        assertFalse(hot_word._isrecording || hot_word._isrecording2);
        assertTrue(Files.isRegularFile(models.resolve("hey friday.pmdl")) && Files.isRegularFile(models.resolve("common.res")));
        // A later start finds the copied files and loads the default model.
        hot_word._start_snowboy();
        Host.settle();
        assertEquals("hey friday.pmdl", snowboyWrapper.ACTIVE_UMDL);
        assertTrue(hot_word._isrecording2);
    }

    @Test
    public void cleanSetsUpAfreshOnNextStartWhileCancelOnlyStopsRecording() throws Exception {
        startApp("hey friday.pmdl");
        hot_word._start_snowboy();
        Host.settle();
        // Blanking the field means a non-empty value later shows that setup really ran again.
        snowboyWrapper.ACTIVE_UMDL = ""; // set again only when the detector is set up again
        // Cancel stops the detector reacting but leaves _isrecording true, so the next start only
        // records again.
        hot_word._cancel_snowboy();
        assertFalse(snowboyWrapper.current.detected("hey friday"));
        assertTrue(hot_word._isrecording);
        hot_word._start_snowboy();
        Host.settle();
        // Because setup did not run, ACTIVE_UMDL is still the blank value written above.
        assertEquals("cancel: the next start just records again", "", snowboyWrapper.ACTIVE_UMDL);
        assertTrue(snowboyWrapper.current.detected(""));

        // Clean clears both recording flags and the hint, so the next start goes through the full
        // setup.
        hot_word._clean_snowboy();
        assertFalse(hot_word._isrecording || hot_word._isrecording2);
        assertEquals("", hot_word._hinttext);
        hot_word._start_snowboy();
        Host.settle();
        assertEquals("clean: the next start sets up again", "hey friday.pmdl", snowboyWrapper.ACTIVE_UMDL);
        assertTrue(hot_word._isrecording2);
    }

    @Test
    public void outgoingCallStopsDetectionAndIdleResumesIt() throws Exception {
        startApp("hey friday.pmdl").pause().stop();
        // The first IDLE both starts detection and records the state as the previous one for the
        // next event.
        phone("IDLE");
        assertTrue(hot_word._isrecording2);
        assertEquals("IDLE", hot_word._blpe_last_state);
        // OFFHOOK straight after IDLE marks an outgoing call, which stops detection.
        phone("OFFHOOK");
        assertFalse(hot_word._isrecording2);
        assertEquals("OFFHOOK", hot_word._blpe_last_state);
        phone("IDLE");
        assertTrue("the call ended: detection runs again", hot_word._isrecording2);
        assertTrue("the next hotword is heard", snowboyWrapper.current.detected("hey friday"));
        Host.settle();

        hot_word._start_snowboy();
        Host.settle();
        // RINGING before OFFHOOK marks an answered incoming call. In that case detection keeps
        // running and the trigger flag stays set.
        phone("RINGING");
        phone("OFFHOOK"); // an answered call keeps detection running
        assertTrue(hot_word._isrecording2);
        assertTrue(hot_word._blhotword_trigerred);
    }

    @Test
    public void screenOffStopsAndScreenOnResumesUnlessPausedByTheUser() throws Exception {
        startApp("hey friday.pmdl").pause().stop();
        hot_word._start_snowboy();
        Host.settle();
        // Screen off stops detection. Screen on resumes it only when it was not paused by the user
        // and commands are enabled.
        Host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(hot_word._isrecording2);
        Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(hot_word._isrecording2);

        hot_word._blsnowboy_ispaused = true; // the notification's Pause
        hot_word._stop_snowboy();
        Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(hot_word._isrecording2);

        hot_word._blsnowboy_ispaused = false;
        // With commands disabled, screen on leaves detection stopped even though nothing is
        // paused.
        hot_word._iscommandsenabled = false;
        Host.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(hot_word._isrecording2);
    }
}
