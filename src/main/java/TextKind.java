public class TextKind {
}
