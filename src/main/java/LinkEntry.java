public class LinkEntry {
}
