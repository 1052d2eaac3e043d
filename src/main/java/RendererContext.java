public class RendererContext {
}
