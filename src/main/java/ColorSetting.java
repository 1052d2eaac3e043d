/**
 * Sets a component's transparency (0 opaque to 255 clear) as the server orders it.
 */
public class ColorSetting {

	static void setComponentColour(int componentHash, int alpha, byte dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		// The stored alpha is read back through its multiplier before comparing; an unchanged
		// value returns early, so RequestQueue.markVisible is called only on a real change.
		if (alpha != component.alpha * 2050852831) {
			component.alpha = alpha * -2072710113;
			RequestQueue.markVisible(component, 1465104083);
		}
	}
}
