public class TableEntry {
}
