/**
 * Lays out and redraws the root interface again after the server reset its components.
 */
public class ComponentResetter {

	static void resetComponents(byte dummy) {
		// rootInterfaceId is kept scaled, so it is read through its multiplier. When it reads as
		// -1 there is no root interface and nothing is refreshed.
		if (client.rootInterfaceId * 388111525 != -1)
			InterfaceRefresher.refreshInterface(client.rootInterfaceId * 388111525, 1, dummy);
	}
}
