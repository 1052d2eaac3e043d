public class ObjectDefinitionLoader {
	// What this holds the code does not show.
	public ObjectDefinitionLoader(ClientState2 arg0, Language arg1, boolean arg2, ArchiveCache arg3, ArchiveCache arg4) {
	}
	// What this does the code does not show.
	public ObjectDefinition4 getDefinition(int arg0, byte arg1) {
		return null;
	}
	// What this does the code does not show.
	public LocType loadDefinition(int arg0, byte arg1) {
		return null;
	}
	public boolean extendedOptions;
	public static DefinitionCache hitmarkDefinitions;
	public ArchiveCache meshArchive;
	public ResourceCache modelCache;
	public int modelOptions;

	/** Sets the model flags models are built with from now on (read as modelOptions * 60970333) and drops the models built before. */
	public void applyFlags(int flags, int dummy) {
		modelOptions = flags * 1825744629;
		if (modelCache != null) {
			synchronized (modelCache) {
				modelCache.clear((short) 0);
			}
		}
		if (secondaryModelCache != null) {
			synchronized (secondaryModelCache) {
				secondaryModelCache.clear((short) 0);
			}
		}
	}
	public static Object objectTable;
	public ResourceCache secondaryModelCache;
	public int variant;

	public static void handleOpcode202(ScriptStack arg0, short arg1) {
		// Nothing in the code shows what op 202 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
