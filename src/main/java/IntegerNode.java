public class IntegerNode {
}
