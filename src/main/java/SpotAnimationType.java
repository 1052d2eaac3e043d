public class SpotAnimationType {
	//@@scene-gen-begin
	public boolean otherModelId;
	public int resetOnMove;
	//@@scene-gen-end
}
