public class NodeList {
}
