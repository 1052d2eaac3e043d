public class EventLists {
}
