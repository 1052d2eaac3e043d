/**
 * Told when a component's model or animation id changes (WaveTextureOperation).
 */
public class ComponentNotifier {
	// Who is notified the code does not show.
	static void notifyChanged(int componentId, int unused) {
	}
}
