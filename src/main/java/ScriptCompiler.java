/**
 * Drops the client scripts held in memory when the server says they changed, so each is read
 * again from the cache the next time it runs.
 */
public class ScriptCompiler {

	/** rerunRoot also redraws the root interface, so its components show the new scripts' work. */
	static void recompileScripts(boolean rerunRoot, int dummy) {
		// Cleared before the redraw, so the root interface runs freshly loaded scripts.
		ScriptLoader.scriptCache.clearAll();
		// The stored id is scaled; the product recovers it, and -1 means there is no root
		// interface to redraw.
		if (rerunRoot && client.rootInterfaceId * 388111525 != -1)
			InterfaceRefresher.refreshInterface(client.rootInterfaceId * 388111525, 0, (byte) 0);
	}
}
