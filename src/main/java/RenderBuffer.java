public class RenderBuffer {
}
