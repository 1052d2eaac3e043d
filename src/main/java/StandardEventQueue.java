public class StandardEventQueue {
}
