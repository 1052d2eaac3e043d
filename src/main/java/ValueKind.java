public class ValueKind {
}
