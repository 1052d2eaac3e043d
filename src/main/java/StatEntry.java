public class StatEntry {
}
