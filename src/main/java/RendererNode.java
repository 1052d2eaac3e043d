public class RendererNode {
}
