public class ListEntry {
}
