public class RenderToolkit extends SceneTaskOwner {
}
