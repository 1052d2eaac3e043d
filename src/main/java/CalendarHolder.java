import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHolder {
	/** Names of the cache directories tried, in order. */
	public static String[] cacheDirNames;
	/** Shared calendar for turning server times (GMT) into dates. */
	public static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
}
