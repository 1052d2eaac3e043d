import java.util.Calendar;

public class IntReader {
	/**
	 * Milliseconds since 1970 of the given GMT date and time; month counts from 0 like
	 * java.util.Calendar.
	 */
	public static long toTimestamp(int second, int minute, int hour, int day, int month, int year, int dummy) {
		Calendar calendar = CalendarHolder.calendar;
		synchronized (calendar) {
			calendar.clear();
			calendar.set(year, month, day, hour, minute, second);
			return calendar.getTimeInMillis();
		}
	}
}
