public class RenderOptions extends ModelSource {
}
