public class SizedEntry {
}
