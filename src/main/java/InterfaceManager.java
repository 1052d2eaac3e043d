/**
 * Opens the root interface and sub-interfaces as the server asks.
 */
public class InterfaceManager {
	/**
	 * Shows node's interface inside the component parentHash, closing whatever was open there,
	 * loads it with the given keys and runs its components' load scripts. replace is false at
	 * every call.
	 */
	static void openSubInterface(int parentHash, InterfaceNode node, int[] keys, boolean replace, int unused) {
		InterfaceNode old = (InterfaceNode) client.openInterfaces.get(parentHash);
		if (old != null)
			LocationShape.removeEntityGroup(old, old.groupId * -1618985261 != node.groupId * -1618985261, true, 0);
		client.openInterfaces.put(node, parentHash);
		int groupId = node.groupId * -1618985261;
		if (LocationDefinition.ensureLoaded(groupId, keys))
			ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[groupId].locations, 0);
		LocationDefinition parent = VarBitCache.getCachedObject(parentHash, (byte) 0);
		if (parent != null)
			RequestQueue.markVisible(parent, 1465104083);
	}

	/** Makes id (or -1 for none) the root interface, letting the old one go. */
	static void setRootInterface(int id, int unused) {
		int old = client.rootInterfaceId * 388111525;
		if (old == id)
			return;
		if (old != -1)
			InterfaceLoader.unload(old, 0);
		client.rootInterfaceId = id * -1033344211;
		if (id != -1 && LocationDefinition.ensureLoaded(id, null))
			ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[id].locations, 0);
	}
}
