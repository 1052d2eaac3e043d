/**
 * Holds one component script op handler, which always throws RuntimeException.
 */
public class AnimationController {

	public static void applyLocation(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
