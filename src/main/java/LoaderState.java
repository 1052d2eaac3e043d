/**
 * Whether the launcher's native libraries were handed to the client.
 */
public class LoaderState {
	static Object loaderRef;

	static boolean isLoaded(int dummy) {
		return ContextMenu.sharedInterface != null;
	}
}
