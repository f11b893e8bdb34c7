// Stand-in for the calendar library over CalendarContract (calendars, events with a reminder), written from this app's calls.
package edsmith.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.TimeZone;

public class Calendar {
	private ContentResolver cr;

	public void Initialize(BA ba) {
		cr = ba.context.getContentResolver();
	}

	/** Calendar id -> name; with visibleOnly, only the calendars shown to the user. */
	public Map GetListOfAllCalendars(boolean visibleOnly) {
		Map m = new Map();
		m.Initialize();
		Cursor c = cr.query(CalendarContract.Calendars.CONTENT_URI,
				new String[] {CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
				visibleOnly ? CalendarContract.Calendars.VISIBLE + " = ?" : null, visibleOnly ? new String[] {"1"} : null, null);
		try {
			while (c != null && c.moveToNext())
				m.Put(c.getInt(0), c.getString(1));
		} finally {
			if (c != null)
				c.close();
		}
		return m;
	}

	/** Inserts the event and a reminder minutes before it; rrule may be null (or "null"). Returns the event id. */
	public long CreateEventWithReminder(int calendarId, String title, String description, String location, long start, long end,
			int reminderMinutes, String rrule, boolean allDay) {
		ContentValues v = new ContentValues();
		v.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		v.put(CalendarContract.Events.TITLE, title);
		v.put(CalendarContract.Events.DESCRIPTION, description);
		v.put(CalendarContract.Events.EVENT_LOCATION, location);
		v.put(CalendarContract.Events.DTSTART, start);
		v.put(CalendarContract.Events.EVENT_TIMEZONE, allDay ? "UTC" : TimeZone.getDefault().getID());
		v.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
		v.put(CalendarContract.Events.HAS_ALARM, 1);
		if (rrule == null || rrule.length() == 0 || rrule.equals("null")) {
			v.put(CalendarContract.Events.DTEND, end);
		} else {
			v.put(CalendarContract.Events.RRULE, rrule);
			v.put(CalendarContract.Events.DURATION, "P" + ((end - start) / 1000) + "S");
		}
		Uri u = cr.insert(CalendarContract.Events.CONTENT_URI, v);
		long id = Long.parseLong(u.getLastPathSegment());
		ContentValues r = new ContentValues();
		r.put(CalendarContract.Reminders.EVENT_ID, id);
		r.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
		r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
		cr.insert(CalendarContract.Reminders.CONTENT_URI, r);
		return id;
	}
}
