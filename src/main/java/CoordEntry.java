public class CoordEntry {
	//@@scene-gen-begin
	public int sizeX;
	//@@scene-gen-end
}
