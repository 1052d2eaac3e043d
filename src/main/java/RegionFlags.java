public class RegionFlags {
	//@@scene-gen-begin
	public int[][] flags;
	public String width;
	//@@scene-gen-end
}
