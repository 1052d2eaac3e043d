public class LabelledNode {
}
