public class NameHasher {
}
