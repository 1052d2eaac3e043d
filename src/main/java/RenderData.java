public class RenderData {
}
