public class EntryPool {
}
