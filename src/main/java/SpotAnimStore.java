public class SpotAnimStore {
	//@@scene-gen-begin
	public static Object loader;
	//@@scene-gen-end
}
