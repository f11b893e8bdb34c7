package com.meltadex.fridayai;

import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatDelegate;
import anywheresoftware.b4a.keywords.constants.Colors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts, process globals run once, starter reads its settings, hot_word starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void launcherStartsStarterAndHotword() throws Exception {
        Host.writeMap("basic settings.txt", "isDarkMode", "1", "themecolor", "red", "username", "Tony");
        Host.writeMap("custom commands.txt", "lights on", "turn the lights on");
        Host.startMain();
        assertNotNull(main.mostCurrent);
        assertNotNull(starter.mostCurrent);
        assertNotNull(hot_word.mostCurrent);
        assertEquals("Tony", starter._username);
        assertEquals("turn the lights on", starter._customcommands.Get("lights on"));
        // dark theme colours with the red accent of themecolor
        assertTrue(starter._isdarktheme);
        assertEquals(Colors.RGB(56, 72, 80), starter._lightbackground);
        assertEquals(Colors.RGB(254, 254, 254), starter._textcolor);
        assertEquals(Colors.RGB(255, 113, 112), starter._accentcolor);
        // process globals ran once: a second start keeps the objects made by the first
        Object settings = starter._basicsettings, timer = assist._traganimtimer, sr = hot_word._speechrecognizer;
        main.initializeProcessGlobals();
        assertSame(settings, starter._basicsettings);
        assertSame(timer, assist._traganimtimer);
        assertSame(sr, hot_word._speechrecognizer);
        assertNotNull(sr);
    }

    @Test
    public void themeChoiceBranches() throws Exception {
        Host.startMain(); // no settings files: empty maps, light colours, the fixed accent
        assertEquals(0, starter._customcommands.getSize());
        assertFalse(starter._isdarktheme);
        assertEquals(Colors.RGB(254, 254, 254), starter._lightbackground);
        assertEquals(Colors.RGB(67, 181, 204), starter._accentcolor);
        int blue = Colors.RGB(62, 130, 247);
        starter._setthemecolors("light"); // no themecolor: the accent stays
        assertEquals(Colors.RGB(67, 181, 204), starter._accentcolor);
        starter._basicsettings.Put("themecolor", "green");
        starter._setthemecolors("light");
        assertEquals(Colors.RGB(0, 229, 118), starter._accentcolor);
        assertEquals(Colors.RGB(56, 72, 80), starter._textcolor);
        starter._basicsettings.Put("themecolor", "purple"); // unknown name: the default blue
        starter._setthemecolors("dark");
        assertTrue(starter._isdarktheme);
        assertEquals(blue, starter._accentcolor);
        assertEquals(Colors.RGB(38, 50, 56), starter._lightsurface);
        // auto follows the night mode, and without one the hour (light from 7 to 18)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        starter._setthemecolors("auto");
        assertFalse(starter._isdarktheme);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        starter._setthemecolors("auto");
        assertTrue(starter._isdarktheme);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        starter._setthemecolors("auto");
        int h = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        assertEquals(!(h > 6 && h < 19), starter._isdarktheme);
        assertEquals(starter._isdarktheme ? Colors.RGB(56, 72, 80) : Colors.RGB(254, 254, 254), starter._lightbackground);
    }
}
