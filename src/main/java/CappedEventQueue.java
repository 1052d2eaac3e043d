public class CappedEventQueue {
}
