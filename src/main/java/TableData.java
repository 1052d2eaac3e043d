public class TableData {
}
