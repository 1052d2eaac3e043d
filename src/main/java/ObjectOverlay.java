public class ObjectOverlay {
	// What this does the code does not show.
	public static void drawOverlay(Renderer arg0, ScriptOpHelper arg1, LocationDefinition arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte arg8) {
	}
}
