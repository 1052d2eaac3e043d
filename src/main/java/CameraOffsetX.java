/**
 * Holds three shared static ints and five script handlers. Every handler throws a RuntimeException
 * at once, before it reads the stack, the component or the entries. A script that reaches any of
 * these ops therefore stops with an exception, and the stack keeps its pointer. The ints start at
 * zero, and nothing in this class writes them.
 */
public class CameraOffsetX {
	public static int cameraX;
	public static int offset;
	public static int value;

	public static void handleOpcode377(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 377 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode65(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 65 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleComponent(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void applyToPanel(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
