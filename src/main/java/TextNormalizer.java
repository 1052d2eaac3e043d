public class TextNormalizer {
}
