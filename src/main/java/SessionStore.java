/**
 * What the client flushes and compacts when it logs out (client.sessionStore), and flushes after a
 * setting change (client.saveQueue). The code shows no other use of it, nor what it keeps.
 */
public class SessionStore {
	/** The code doesn't show what is written out here; nothing is kept, so it has no effect. */
	void flush(int dummy) {
	}

	/** The code doesn't show what is compacted here; nothing is kept, so it has no effect. */
	void compact(int dummy) {
	}
}
