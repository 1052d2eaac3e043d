public class SceneLevel {
	public static int plane;
}
