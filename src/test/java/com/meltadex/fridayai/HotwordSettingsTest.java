/*
 * Robolectric tests of the hotwordsettings screen: it loads the stored settings into its widgets,
 * writes each change back to the settings map file and applies it to the hot_word service at once.
 * Setup writes settings with the hotword on, screen-off commands off, sensitivity "0.540" and the
 * Jarvis choice on, with no model files present, then launches main. Each test opens the screen
 * through open() or main's settings button, and changes are checked both on disk through saved()
 * and in hot_word's static fields. The tests also walk through the set-up steps list for a
 * downloaded hotword, including the back-key handling and the Jarvis purchase button.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.streams.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The hotword settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HotwordSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String dir = app.getFilesDir().getPath();
    /**
     * Set by open() or from hotwordsettings.mostCurrent. view() reads from it, so it must be
     * assigned before any view lookup.
     */
    private hotwordsettings screen;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Host.models() with no names leaves the models folder empty, so the Jarvis choice starts
        // disabled unless a test creates the files.
        Host.writeMap("basic settings.txt", "chkcommand", "1", "chkcommandscr", "0", "hotwordsensitivity", "0.540", "use jarvis hotword", "1");
        Host.models();
        Host.startMain();
    }

    private ActivityController<hotwordsettings> open() throws Exception {
        // setup() takes the activity through create, start and resume. settle then runs whatever
        // the screen posted on opening.
        ActivityController<hotwordsettings> c = Robolectric.buildActivity(hotwordsettings.class).setup();
        Host.settle();
        screen = c.get();
        return c;
    }

    private <T extends android.view.View> T view(int id) {
        return screen.findViewById(id);
    }

    /**
     * Reads the file again on every call, so the assertions check what was persisted and not just
     * what is held in memory.
     */
    private String saved(String key) throws Exception {
        return (String) File.ReadMap(dir, "basic settings.txt").Get(key);
    }

    @Test
    public void opensFromMainWithStoredSettingsAndSavesSensitivity() throws Exception {
        main.mostCurrent.findViewById(R.id.btnsettings).performClick();
        Host.settle();
        screen = hotwordsettings.mostCurrent;
        assertNotNull(screen);
        assertTrue(((CheckBox) view(R.id.chkcommand)).isChecked());
        assertFalse(((CheckBox) view(R.id.chkcommandscr)).isChecked());
        assertTrue(((RadioButton) view(R.id.rbjarvis)).isChecked());
        // The slider shows (sensitivity − 0.5) × 1000 as a percentage: "0.540" → 40%. A progress
        // of 60 maps back to "0.560".
        assertEquals("Hotword sensitivity: 40%", ((TextView) view(R.id.lblhotwordsensitivity)).getText().toString());
        SeekBar sk = view(R.id.skhotwordsensitivity);
        assertEquals(40, sk.getProgress());
        // Calls the listener directly, as a user drag would, with fromUser true.
        shadowOf(sk).getOnSeekBarChangeListener().onProgressChanged(sk, 60, true);
        assertEquals("0.560", saved("hotwordsensitivity"));
        // The new value reaches the running detector straight away, without a restart.
        assertEquals("0.560", hot_word._snowboy.sensitivity);
        assertEquals("Hotword sensitivity: 60%", ((TextView) view(R.id.lblhotwordsensitivity)).getText().toString());
    }

    @Test
    public void hotwordSwitchesAndChoiceWriteSettings() throws Exception {
        // Empty files are enough: only their presence decides whether the choice is enabled and
        // shown.
        new java.io.File(dir + "/snowboy", "hey friday.pmdl").createNewFile();
        new java.io.File(dir + "/snowboy", "jarvis.umdl").createNewFile();
        open();
        assertTrue(view(R.id.rbjarvis).isEnabled());
        assertTrue(view(R.id.pnlhotwordselect).getVisibility() == android.view.View.VISIBLE);
        CheckBox on = view(R.id.chkcommand), scr = view(R.id.chkcommandscr);
        on.performClick(); // off: detection off, screen-off commands off too
        assertFalse(hot_word._snowboyactive);
        // Turning the hotword off also disables and saves "0" for the screen-off option.
        assertFalse(scr.isEnabled());
        assertEquals("0", saved("chkcommand"));
        assertEquals("0", saved("chkcommandscr"));
        on.performClick();
        assertTrue(hot_word._snowboyactive);
        assertTrue(scr.isEnabled());
        assertEquals("1", saved("chkcommand"));
        scr.performClick();
        assertEquals("1", saved("chkcommandscr"));
        // hotword choice: the detector is set up again with the chosen model
        view(R.id.rbextreme).performClick();
        // The two radio buttons are exclusive. Picking the other hotword saves "0" and sets the
        // detector up with that model.
        assertFalse(((RadioButton) view(R.id.rbjarvis)).isChecked());
        assertEquals("0", saved("use jarvis hotword"));
        assertEquals("hey friday.pmdl", smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL);
        view(R.id.rbjarvis).performClick();
        assertEquals("1", saved("use jarvis hotword"));
        // Only jarvis.umdl exists, so that is the model loaded.
        assertEquals("jarvis.umdl", smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL);
        assertEquals("Say: 'Jarvis'", hot_word._hinttext);
        SeekBar sk = view(R.id.skhotwordsensitivity); // the Jarvis model takes the value twice
        shadowOf(sk).getOnSeekBarChangeListener().onProgressChanged(sk, 70, true);
        // Progress 70 → 0.570, written twice because the .umdl model expects one value per
        // keyword.
        assertEquals("0.570,0.570", hot_word._snowboy.sensitivity);
        // while the set-up steps cover the panel, a change is undone
        view(R.id.btnhotword).performClick();
        on.performClick();
        // The click is reverted, both on the checkbox and in the saved file.
        assertTrue(on.isChecked());
        assertEquals("1", saved("chkcommand"));
    }

    @Test
    public void setUpStepsLinkCopyImportAndBack() throws Exception {
        // the hotword runs (the notification's Start): its hint picks the link
        app.startService(new Intent(app, hot_word.class).setAction("Start"));
        // settle lets the service handle the Start intent, so its hint text exists before the
        // screen reads it.
        Host.settle();
        ActivityController<hotwordsettings> c = open();
        view(R.id.btnhotword).performClick();
        assertTrue(view(R.id.clvhotword).getVisibility() == android.view.View.VISIBLE);
        assertFalse(view(R.id.pnlhotword).getVisibility() == android.view.View.VISIBLE);
        // The steps list has three entries.
        assertEquals(3, screen._clvhotword._getsize());
        TextView link = view(R.id.lblhotwordlink1);
        // This label's text is what the first copy button puts on the clipboard.
        assertEquals("https://snowboy.kitt.ai/hotword/8472", link.getText().toString());
        // copying the link needs Firefox
        view(R.id.btnhotwordlink1).performClick();
        // Without the browser package installed, the copy button only asks the user to finish Step
        // 1.
        assertEquals("Please complete Step 1 first", ShadowToast.getTextOfLatestToast());
        // Installs the browser package so the copy succeeds.
        Host.install("org.mozilla.firefox", null, true);
        view(R.id.btnhotwordlink1).performClick();
        Host.pump();
        assertEquals("link copied", ShadowToast.getTextOfLatestToast());
        assertEquals(link.getText().toString(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // After copying, the browser package's activity is the one started.
        assertEquals("org.mozilla.firefox", Host.started().get(0).getComponent().getPackageName());
        // resume: nothing downloaded yet, then a downloaded model is moved into the detector's folder
        c.pause().resume();
        // Each resume scans the device's Download folder for a hotword file.
        Host.pump();
        assertEquals("No hotword found in the downloads folder", ShadowToast.getTextOfLatestToast());
        java.io.File dl = new java.io.File(Environment.getExternalStorageDirectory(), "Download");
        dl.mkdirs();
        // The file name uses upper-case letters. It is stored under the lower-case name, and its
        // length of 2 bytes is checked after the move.
        java.nio.file.Files.write(new java.io.File(dl, "Hey Friday.pmdl").toPath(), new byte[] {7, 7});
        c.pause().resume();
        Host.pump();
        // The file is moved, not copied: the download is gone and the models folder holds its two
        // bytes.
        assertFalse(new java.io.File(dl, "Hey Friday.pmdl").exists());
        assertEquals(2, new java.io.File(dir + "/snowboy", "hey friday.pmdl").length());
        // A successful load hides the steps and shows a dialog.
        assertFalse(view(R.id.clvhotword).getVisibility() == android.view.View.VISIBLE);
        assertEquals("New Hotword successfully loaded!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // back: from the steps to the panel, then out
        view(R.id.btnhotword).performClick();
        assertEquals(3, screen._clvhotword._getsize()); // built once
        // The first back press leaves the steps for the panel without finishing. The second one
        // finishes the activity.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.pump();
        assertTrue(view(R.id.pnlhotword).getVisibility() == android.view.View.VISIBLE);
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.pump();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buyJarvisAsksMain() throws Exception {
        open(); // no Jarvis model: the choice is hidden, the buy button shown
        assertFalse(view(R.id.rbjarvis).isEnabled());
        assertFalse(view(R.id.pnlhotwordselect).getVisibility() == android.view.View.VISIBLE);
        assertTrue(view(R.id.btnbuyjarvis).getVisibility() == android.view.View.VISIBLE);
        // The purchase is delegated to main. Without the test flag the billing test double reports
        // a failed purchase.
        view(R.id.btnbuyjarvis).performClick();
        Host.settle();
        assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast());
        // A static switch on the billing test double that makes the next purchase succeed.
        BillingClientWrapper.paidForTests = true;
        view(R.id.btnbuyjarvis).performClick();
        Host.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you! The Jarvis hotword is yours"));
    }
}
