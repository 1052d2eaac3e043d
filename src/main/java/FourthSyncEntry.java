public class FourthSyncEntry {
}
