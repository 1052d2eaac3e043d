public class RegionBounds {
	//@@scene-gen-begin
	public int maxX;
	public int maxY;
	public int minX;
	public int minY;
	//@@scene-gen-end
}
