public class CameraOffsetX {
	public static int cameraX;
	public static int offset;
	public static int value;

	public static void handleOpcode377(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 377 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode65(ScriptStack arg0, byte arg1) {
		// Nothing in the code shows what op 65 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleComponent(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void execute(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void applyToPanel(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
