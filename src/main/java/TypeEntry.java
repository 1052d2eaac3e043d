public class TypeEntry {
}
