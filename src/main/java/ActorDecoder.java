public class ActorDecoder {
	//@@scene-gen-begin
	public static ActorBase decode(RSByteBuffer buffer, byte dummy) {
		return BufferPool.readTypedComponent(buffer, dummy);
	}
	//@@scene-gen-end
}
