/*
 * Robolectric tests of the hot_word service's life cycle: how it starts in the foreground, how its
 * status notification's single action switches detection, and whether its destroy schedules a
 * restart. Each test clears shared state with Host.reset, writes the settings map file, places a
 * model file and then launches main, which brings up the service. Assertions then read hot_word's
 * static fields and the notification with id 2, whose title and action switch between "Listening
 * for Hotword"/Pause and "Listening stopped"/Start.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import anywheresoftware.b4a.objects.streams.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The hotword service's create, its notification's Pause/Start actions, and its destroy. */
@RunWith(RobolectricTestRunner.class)
public class HotWordServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The assertions read static fields such as hot_word._snowboyactive, so every test begins
        // from Host.reset and not from whatever an earlier test left behind.
        Host.reset();
    }

    /**
     * Arguments alternate key, value, key, value. The file must be written before startApp,
     * because the settings are read when the app launches.
     */
    private void settings(String... kv) throws Exception {
        Host.writeMap("basic settings.txt", kv);
    }

    /**
     * With the hey friday model already in place, the launch can start detection at once. The
     * controller is returned so a test can pause and stop main to send it to the background.
     */
    private ActivityController<main> startApp() throws Exception {
        Host.models("hey friday.pmdl");
        return Host.startMain();
    }

    /**
     * The title is checked before the PendingIntent fires, so a tap on the wrong action fails
     * here. settle lets the service handle the intent before the caller asserts.
     */
    private void tap(Notification n, String action) throws Exception {
        assertEquals(action, n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        Host.settle();
    }

    @Test
    public void createRunsInForegroundAndNotificationActionsPauseAndResume() throws Exception {
        // Turns on the hotword and screen-off commands, and registers a primary voice with a name
        // and a gender.
        settings("chkcommand", "1", "chkcommandscr", "1", "registeredprimaryvoice", "1", "primaryvoice", "1",
                "primaryvoicename", "en-GB-Wavenet-B", "primaryvoicegender", "male");
        // With main paused and stopped, the service is the only visible part of the app, and it
        // must be showing a foreground notification.
        startApp().pause().stop();
        Notification fg = shadowOf(hot_word.mostCurrent).getLastForegroundNotification();
        assertEquals("Friday hotword service is running", fg.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(hot_word._snowboyactive && hot_word._iscommandsenabled);
        assertEquals("en-GB-Wavenet-B", hot_word._ctts._voicename);
        // Gender is stored in upper case: "male" becomes "MALE".
        assertEquals("MALE", hot_word._ctts._gender);
        // The language code is taken from the voice name: "en-GB-Wavenet-B" gives "en-GB".
        assertEquals("en-GB", hot_word._ctts._languagecode);
        assertTrue("device voice set up, silent", Host.spoken(hot_word._tts).isEmpty());

        assertTrue("main's launch started detection", hot_word._isrecording2);
        // Stopping detection directly, without the notification, still rewrites notification 2 to
        // the stopped state.
        hot_word._stop_snowboy();
        Notification stopped = Host.note(2);
        assertEquals("Listening stopped", stopped.extras.getString(Notification.EXTRA_TITLE));

        // Start clears the paused flag and restarts recording, and the notification swaps its
        // action to Pause.
        tap(stopped, "Start");
        assertFalse(hot_word._blsnowboy_ispaused);
        Notification listening = Host.note(2);
        assertEquals("Listening for Hotword", listening.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Say: 'Hey Friday'", listening.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(hot_word._isrecording2);

        // Pause sets _blsnowboy_ispaused, which the screen-on handler honours (see
        // HotwordDetectionTest).
        tap(listening, "Pause");
        assertTrue(hot_word._blsnowboy_ispaused);
        assertFalse(hot_word._isrecording2);
        assertEquals("Listening stopped", Host.note(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void freshSettingsFallBackToDeviceVoiceAndHotwordStaysOff() throws Exception {
        // Only a language key is present, so chkcommand and the voice settings are absent.
        settings("language", "en");
        startApp();
        assertFalse(hot_word._snowboyactive || hot_word._iscommandsenabled);
        // Starting with missing keys must not write defaults back to disk. The map still holds
        // only the one entry.
        assertEquals("the settings file is left as it was", "{language=en}", File.ReadMap(app.getFilesDir().getPath(), "basic settings.txt").getObject().toString());
        assertEquals("", hot_word._ctts._voicename);
    }

    @Test
    public void destroyRestartsAMinuteLaterOnlyWhileHotwordIsOnAndMainIsAway() throws Exception {
        settings("chkcommand", "1");
        ActivityController<main> c = startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Main is still in front, so destroying the service schedules nothing.
        Host.stopService(hot_word.class);
        assertNull("main in front: no restart", alarms.getNextScheduledAlarm());

        c.pause().stop();
        // A fresh service instance is created and started, now with main in the background.
        Robolectric.buildService(hot_word.class).create().startCommand(0, 0);
        Host.settle();
        // The time is captured before the stop, so the trigger time can be checked against it.
        long before = System.currentTimeMillis();
        Host.stopService(hot_word.class);
        ShadowAlarmManager.ScheduledAlarm a = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
        // The alarm must fire about 60000 ms after the stop, with 5 s of slack. For example,
        // before = 1000 accepts a trigger time strictly between 56000 and 66000.
        assertTrue(Math.abs(a.getTriggerAtMs() - before - 60000) < 5000);
        // The alarm's PendingIntent must restart hot_word itself.
        assertEquals(hot_word.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
        // The earlier alarm is cancelled first, so getNextScheduledAlarm below can only show an
        // alarm set by this destroy.
        Robolectric.buildService(hot_word.class).create().startCommand(0, 0);
        hot_word._snowboyactive = false; // hotword switched off (as the settings screen does)
        Host.stopService(hot_word.class);
        assertNull("hotword off: no restart", alarms.getNextScheduledAlarm());
    }
}
