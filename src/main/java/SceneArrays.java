public class SceneArrays {
	public static int types;
}
