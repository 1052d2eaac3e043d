public class RegionEntry {
	//@@scene-gen-begin
	public int regionId;
	//@@scene-gen-end
}
