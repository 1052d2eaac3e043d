public class MapObjectSpawn_Sub2 {
	//@@scene-gen-begin
	public ObjectDefinition4 definition;
	public ChatManager height;
	public int paramA2;
	public int paramB2;
	public int[] paramC;
	public int paramD;
	public int paramE;
	public int paramF;
	public ChatManager pitch;
	public int placement;
	public ChatManager scale;
	public ChatManager x;
	public ChatManager y;
	public ChatManager yaw;
	public ChatManager z;
	//@@scene-gen-end
}
