public class DefaultValues {
	//@@scene-gen-begin
	public static int defaultValue;
	//@@scene-gen-end
}
