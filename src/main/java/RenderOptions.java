public class RenderOptions {
}
