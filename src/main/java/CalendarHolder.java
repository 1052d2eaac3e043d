public class CalendarHolder {
}
