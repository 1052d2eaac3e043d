public class BoundaryLocEntity {
	//@@scene-gen-begin
	public static int applyObjectUpdateAlt(LocUpdate arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
