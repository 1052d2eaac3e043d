public class WindowUtils {
}
