public class RenderResources {
}
