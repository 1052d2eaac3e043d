public class NpcSync {
	//@@scene-gen-begin
	public static int decodeNpcSync(PacketBuffer arg0, int arg1, byte arg2) {
		return 0;
	}
	//@@scene-gen-end
}
