public class SceneVector {
}
