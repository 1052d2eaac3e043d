public class ListenerSink {
}
