/**
 * Holds the shared scene load state in one public static field.
 */
public class LoadStatus {
	public static SceneLoadState sceneLoadState;
}
