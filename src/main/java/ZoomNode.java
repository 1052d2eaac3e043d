public class ZoomNode {
}
