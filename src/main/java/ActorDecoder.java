public class ActorDecoder {
	//@@scene-gen-begin
	public static ActorBase decode(RSByteBuffer arg0, byte arg1) {
		return null;
	}
	//@@scene-gen-end
}
