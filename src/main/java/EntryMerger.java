public class EntryMerger {
}
