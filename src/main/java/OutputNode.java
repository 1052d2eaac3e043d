public class OutputNode {
}
