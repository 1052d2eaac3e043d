public class RenderSurface {
}
