public class IntArrayUtil {
}
