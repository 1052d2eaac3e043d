public class HeadSyncEntry {
}
