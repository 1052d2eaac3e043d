public class FirstSyncEntry {
}
