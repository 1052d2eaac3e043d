public class MapObjectSpawnSub2 {
	//@@scene-gen-begin
	public static void applyPendingValues(RSByteBuffer arg0, byte arg1) {
	}
	//@@scene-gen-end
}
