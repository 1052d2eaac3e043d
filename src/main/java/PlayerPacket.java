public class PlayerPacket {
	//@@scene-gen-begin
	public Object buffer;
	//@@scene-gen-end
}
