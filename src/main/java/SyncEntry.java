public class SyncEntry {
}
