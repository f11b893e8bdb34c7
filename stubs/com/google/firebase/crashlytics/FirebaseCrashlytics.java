// Plain stand-in for the crash reporter (not rebuilt): it keeps what it is given in memory, written from this app's calls.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
	public final List<String> logs = new ArrayList<String>();
	public final List<Throwable> exceptions = new ArrayList<Throwable>();

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public synchronized void log(String message) {
		logs.add(message);
	}

	public synchronized void recordException(Throwable t) {
		exceptions.add(t);
	}
}
