public class SinkInterface {
}
