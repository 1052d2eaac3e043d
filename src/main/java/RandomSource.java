public class RandomSource {
}
