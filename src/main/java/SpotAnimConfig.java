public class SpotAnimConfig {
	//@@scene-gen-begin
	public static Object definitions;
	//@@scene-gen-end
}
