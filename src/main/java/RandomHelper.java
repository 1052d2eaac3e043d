public class RandomHelper {
}
