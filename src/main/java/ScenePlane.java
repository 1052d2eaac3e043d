public class ScenePlane {
	public static int basePlane;
}
