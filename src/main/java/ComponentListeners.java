/**
 * The listeners on a component's changes (WaveTextureOperation).
 */
public class ComponentListeners {
	// Which listeners there are the code does not show.
	static void notifyListeners(int componentId, int unused) {
	}
}
