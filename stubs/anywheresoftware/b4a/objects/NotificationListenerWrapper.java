// Stand-in for the runtime's notification listener service and its listener object, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** The app's notification listener service extends this; the running one hands posted notifications to the listener. */
public class NotificationListenerWrapper extends NotificationListenerService {
	// the simple name would mean NotificationListenerService's own nested class here
	static anywheresoftware.b4a.objects.NotificationListenerWrapper running;
	static BA ba;
	static String event;

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = null;
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (ba == null)
			return;
		StatusBarNotificationWrapper w = new StatusBarNotificationWrapper();
		w.setObject(sbn);
		ba.raiseEvent(w, event + "_notificationposted", w);
	}

	public static class NotificationListener {
		/** Raises eventName_notificationposted(StatusBarNotificationWrapper) for each posted notification. */
		public void Initialize(BA ba, String eventName) {
			anywheresoftware.b4a.objects.NotificationListenerWrapper.ba = ba;
			event = eventName.toLowerCase(BA.cul);
		}

		public void ClearAll() {
			if (running != null)
				running.cancelAllNotifications();
		}
	}

	public static class StatusBarNotificationWrapper extends AbsObjectWrapper<StatusBarNotification> {
		public String getPackageName() {
			return getObject().getPackageName();
		}

		public String getTickerText() {
			CharSequence t = getObject().getNotification().tickerText;
			return t == null ? "" : t.toString();
		}

		public NotificationWrapper getNotification() {
			NotificationWrapper n = new NotificationWrapper();
			n.setObject(getObject().getNotification());
			return n;
		}
	}
}
