public class SharedCountHolder {
}
