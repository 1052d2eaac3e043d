public class PlayerPacket {
	public RSByteBuffer buffer;
}
