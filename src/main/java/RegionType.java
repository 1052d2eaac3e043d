/**
 * Whether a region request builds a static map area or a dynamic (instanced) one.
 */
public enum RegionType {
	STATIC,
	DYNAMIC;

	//@@scene-gen-begin
	public static void setCursor(int arg0, boolean arg1, int arg2) {
	}
	//@@scene-gen-end
}
