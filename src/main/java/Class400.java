public class Class400 {
	// What this does the code does not show.
	public static void drawEntities(Renderer renderer, int x, int y, LocationDefinition component, ScriptOpHelper mask, int screenX, int screenY, int dummy) {
	}
}
