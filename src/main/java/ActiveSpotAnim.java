public class ActiveSpotAnim {
	public Animator animator;
	public ChatManager height;
	public LocationDefinition[] id;
	public Quaternion rotation;
	public int stackIndex;
	public int spotAnimId;
	public int animationState;
}
