public class CoordinatePacker {
	//@@scene-gen-begin
	public static void packCoordinate(ScriptStack arg0, int arg1) {
	}
	public static void pushLocationId(ScriptStack arg0, int arg1) {
	}
	//@@scene-gen-end
}
