public class CoordinateRemapper {
	//@@scene-gen-begin
	public static void checkBufferPosition(PacketBuffer arg0, int arg1, short arg2) {
	}
	//@@scene-gen-end
}
