public class DecodedEntry {
}
