public class SceneProjector {
}
