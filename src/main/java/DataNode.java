public class DataNode {
}
