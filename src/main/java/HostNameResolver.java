public class HostNameResolver {
	public static void insertUniqueEntry(NameEntry arg0, byte arg1) {
	}
	public static void setPendingRequest(String arg0, int arg1, int arg2) {
	}
	public static int primaryEntry;
	public static DefinitionActor readyCheck;
	public static MenuEntry selectedEntry;
	public static VariantLoader variantLoader;
	public static void sendSimpleCommand(int arg0, String arg1, int arg2) {
	}

	public static void invokeScriptOp(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 631 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void pushInterfaceValue(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 342 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
