/**
 * Sets a component's vertical scroll position as the server orders it.
 */
public class ScrollHandler {

	static void setScroll(int componentHash, int scrollY, int dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		// Stored through the multiplier; the component is marked after the write, so it already
		// holds the new value.
		component.scrollY = scrollY * 1414572661;
		RequestQueue.markVisible(component, 1465104083);
	}
}
