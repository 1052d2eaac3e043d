public class PendingEntry {
}
