public class ActiveSpotAnim {
	//@@scene-gen-begin
	public Object animator;
	public ChatManager height;
	public LocationDefinition[] id;
	public Object rotation;
	public int stackIndex;
	//@@scene-gen-end
}
