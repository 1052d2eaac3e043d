public class NamedEntry {
}
