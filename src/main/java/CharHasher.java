public class CharHasher {
}
