public class BoundaryLocEntity {
	//@@scene-gen-begin
	public int applyObjectUpdateAlt(LocUpdate arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
