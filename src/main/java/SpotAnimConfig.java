public class SpotAnimConfig {
	//@@scene-gen-begin
	public static int definitions;
	//@@scene-gen-end
}
