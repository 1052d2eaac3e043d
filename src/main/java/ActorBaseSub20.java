public class ActorBaseSub20 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub20(RSByteBuffer arg0) {
	}
	public static void setStringVariable(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	//@@scene-gen-end
}
