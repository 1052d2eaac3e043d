public class ThirdSyncEntry {
}
