public class CharNormalizer {
}
