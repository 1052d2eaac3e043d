public class CameraOffsetX {
	//@@scene-gen-begin
	public static void handleOpcode377(ScriptStack arg0, int arg1) {
	}
	public static void handleOpcode65(ScriptStack arg0, byte arg1) {
	}
	public static int[] cameraX;
	public static int offset;
	public static int value;
	public static void handleComponent(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	public static void execute(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	public static void applyToPanel(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
	}
	//@@scene-gen-end
}
