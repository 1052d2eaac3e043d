public class HostNameResolver {
	//@@scene-gen-begin
	public static void insertUniqueEntry(NameEntry arg0, byte arg1) {
	}
	public static void invokeScriptOp(ScriptStack arg0, int arg1) {
	}
	public static void pushInterfaceValue(ScriptStack arg0, int arg1) {
	}
	public static void setPendingRequest(String arg0, int arg1, int arg2) {
	}
	public static int primaryEntry;
	public static DefinitionActor readyCheck;
	public static MenuEntry selectedEntry;
	public static VariantLoader variantLoader;
	//@@scene-gen-end
}
