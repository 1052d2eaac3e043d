public class InterfaceLoader {
	/** Lets interface id go: it is no longer pinned and its decoded components are dropped. */
	static void unload(int id, int unused) {
		// setRootInterface calls this for the old root before it stores the new id.
		LocationDefinition.clearLoadedFlag(id);
		LocationDefinition.unloadLocation(id);
	}
}
