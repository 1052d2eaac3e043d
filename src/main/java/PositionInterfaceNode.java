public class PositionInterfaceNode {
}
