public class RegionState {
	//@@scene-gen-begin
	public static int progressValue;
	//@@scene-gen-end
}
