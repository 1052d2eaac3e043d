public class NameHelper {
}
