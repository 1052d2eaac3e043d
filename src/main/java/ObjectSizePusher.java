public class ObjectSizePusher {
	//@@scene-gen-begin
	public static void pushObjectSize(ScriptStack arg0, int arg1) {
	}
	//@@scene-gen-end
}
