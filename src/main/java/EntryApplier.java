public class EntryApplier {
}
