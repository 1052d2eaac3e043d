public class RegionOriginSub {
	//@@scene-gen-begin
	public static int cycleCounter;
	//@@scene-gen-end
}
