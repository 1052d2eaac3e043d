public class AnimationController {

	public static void applyLocation(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
