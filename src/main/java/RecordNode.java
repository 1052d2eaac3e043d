public class RecordNode {
}
