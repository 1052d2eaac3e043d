public class SharedCounterHolder {
}
