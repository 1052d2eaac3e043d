public class EntryKind {
}
