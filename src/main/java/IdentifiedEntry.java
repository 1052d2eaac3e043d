public class IdentifiedEntry {
}
