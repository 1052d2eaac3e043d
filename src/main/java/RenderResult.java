public class RenderResult {
}
