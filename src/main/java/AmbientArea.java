public class AmbientArea {
	//@@scene-gen-begin
	public AmbientArea(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
	public int deltaX;
	public int deltaZ;
	public int fadeRange;
	public int innerRadius;
	public int outerRadius;
	public static ArchiveCache streamSourceC;
	//@@scene-gen-end
}
