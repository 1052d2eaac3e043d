/**
 * Sets a component's text as the server orders it, the way the script text op does.
 */
public class StringComponents {

	static void setComponentString(int componentHash, String text, int dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		component.text = text;
		// Hands the changed component to RequestQueue.markVisible only after the new text is
		// stored.
		RequestQueue.markVisible(component, 1465104083);
	}
}
