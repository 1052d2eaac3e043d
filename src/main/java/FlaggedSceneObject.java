public class FlaggedSceneObject {
}
