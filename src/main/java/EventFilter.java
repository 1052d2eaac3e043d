public class EventFilter {
}
