public class RenderContextLabel {
}
