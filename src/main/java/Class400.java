public class Class400 {
	// What this does the code does not show.
	public static void drawEntities(Renderer arg0, int arg1, int arg2, LocationDefinition arg3, ScriptOpHelper arg4, int arg5, int arg6, int arg7) {
	}
}
