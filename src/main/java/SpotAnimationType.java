public class SpotAnimationType {
	public boolean otherModelId;
	public int resetOnMove;
}
