/**
 * Collects static entry points that share no state: lobby redirection, forwarding game messages,
 * and two script ops that throw on every call.
 */
public class HostNameResolver {
	// What is done with a name group that a new entry has joined ahead of its first the code
	// does not show.
	public static void insertUniqueEntry(NameEntry entry, byte dummy) {
	}
	/**
	 * Points the lobby connection at host:port (the console's setlobby).
	 */
	public static void setPendingRequest(String host, int port, int dummy) {
		// Replaces the lobby world at once; dummy takes no part.
		ServerInfo.lobbyWorld = SocketSource.createHost(host, port);
	}
	/**
	 * Static and null until assigned.
	 */
	public static Object primaryEntry;
	public static VariantLoader variantLoader;
	public static void sendSimpleCommand(int type, String text, int dummy) {
		// type, text and dummy pass unchanged to HostNameLookup.addGameMessage.
		HostNameLookup.addGameMessage(type, text, dummy);
	}

	public static void invokeScriptOp(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 631 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void pushInterfaceValue(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 342 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
