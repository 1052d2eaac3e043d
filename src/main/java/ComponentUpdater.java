/**
 * Per-frame update of a drawn component whose renderType is set (PageCache2).
 */
public class ComponentUpdater {
	// What the update changes the code does not show.
	static void updateComponentState(LocationDefinition component, byte unused) {
	}
}
