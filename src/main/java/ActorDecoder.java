/**
 * Decodes one cutscene action by delegating entirely to BufferPool.readTypedComponent.
 */
public class ActorDecoder {
	public static ActorBase decode(RSByteBuffer buffer, byte dummy) {
		return BufferPool.readTypedComponent(buffer, dummy);
	}
}
