public class LayeredSceneObject {
}
