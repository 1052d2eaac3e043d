public class RendererBuffer {
}
