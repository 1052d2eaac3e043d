public class RendererSoftware extends Renderer {
}
