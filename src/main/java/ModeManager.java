/**
 * Switches the client mode as the server orders it.
 */
public class ModeManager {

	static void setMode(ClientMode mode, int dummy) {
		// Replaces the shared mode outright; the dummy int is never read.
		LoginManager2.clientMode = mode;
	}
}
