public class AnimatedSceneObject {
}
