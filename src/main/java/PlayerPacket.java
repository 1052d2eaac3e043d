public class PlayerPacket {
	//@@scene-gen-begin
	public RSByteBuffer buffer;
	//@@scene-gen-end
}
