public class EntryComparator {
}
