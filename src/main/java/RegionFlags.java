public class RegionFlags {
	public int[][] flags;
	public String width;
}
