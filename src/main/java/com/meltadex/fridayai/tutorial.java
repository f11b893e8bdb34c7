package com.meltadex.fridayai;

/**
 * Nothing in this app starts this activity: it stays paused, so calls into it are skipped.
 */
public class tutorial extends android.app.Activity {
	public static Class<?> getObject() {
		return tutorial.class;
	}
}
