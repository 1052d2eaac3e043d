public class WeakEntry {
}
