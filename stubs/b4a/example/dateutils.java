// Stand-in for the date utilities module (ticks from date and time parts), written from this app's calls.
package b4a.example;

import anywheresoftware.b4a.BA;
import java.util.Calendar;

public class dateutils {
	/** Month is 1-12; parts out of range roll over (minute 75 is 15 minutes into the next hour). */
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
