public class ActiveSpotAnim {
	//@@scene-gen-begin
	public Animator animator;
	public ChatManager height;
	public LocationDefinition[] id;
	public Quaternion rotation;
	public int stackIndex;
	public int spotAnimId;
	public int animationState;
	//@@scene-gen-end
}
