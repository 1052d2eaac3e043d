public class SpawnQueue {
	//@@scene-gen-begin
	public static void enqueueSpawn(int arg0, int arg1, int arg2, int arg3, boolean arg4, int arg5, short arg6) {
	}
	//@@scene-gen-end
}
