public class RegionHolder {
	//@@scene-gen-begin
	public static Object stateHolder;
	//@@scene-gen-end
}
