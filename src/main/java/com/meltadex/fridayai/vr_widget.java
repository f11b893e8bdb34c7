package com.meltadex.fridayai;

import anywheresoftware.b4a.BA;

/**
 * Nothing in this app starts this activity: it stays paused, so calls into it are skipped.
 */
public class vr_widget extends android.app.Activity {
	public static BA processBA;
	public static Class<?> getObject() {
		return vr_widget.class;
	}
}
