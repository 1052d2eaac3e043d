/**
 * Whether the launcher's native libraries were handed to the client.
 */
public class LoaderState {
	/** The world map overview, drawn once and kept while the overview keeps its size. */
	static AbstractCanvas loaderRef;

	static boolean isLoaded(int dummy) {
		// True once ContextMenu.sharedInterface is non-null; nothing in this class sets it.
		return ContextMenu.sharedInterface != null;
	}
}
