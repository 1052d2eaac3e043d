/**
 * Shows or hides a component as the server orders it.
 */
public class VisibilityHandler {

	static void setComponentHidden(int componentHash, boolean hidden, int dummy) {
		// componentHash must name a cached component, since the lookup's result is used below
		// without a null test.
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		// The component is redrawn only when the flag actually changes.
		if (hidden != component.hidden) {
			component.hidden = hidden;
			RequestQueue.markVisible(component, 1465104083);
		}
	}
}
