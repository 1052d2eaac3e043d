public class SceneTarget {
}
