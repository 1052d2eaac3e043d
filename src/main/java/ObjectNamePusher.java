public class ObjectNamePusher {
	//@@scene-gen-begin
	public static void pushObjectName(ScriptStack arg0, byte arg1) {
	}
	public static void pushWidgetValue(ScriptStack arg0, byte arg1) {
	}
	//@@scene-gen-end
}
