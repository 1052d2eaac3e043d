public class ListenerEvent {
}
