public class CoordInterfaceNode {
}
