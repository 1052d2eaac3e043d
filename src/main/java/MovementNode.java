public class MovementNode {
}
