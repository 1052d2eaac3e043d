public class GroundSceneObject {
}
