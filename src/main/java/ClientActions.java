/**
 * The client action the script op invokeClientAction triggers.
 */
public class ClientActions {
	// What the action does the code does not show.
	static void trigger(int unused) {
	}
}
