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
		LocationDefinition parent = VarBitCache.getCachedObject(parentHash, (byte) 0);
		if (LocationDefinition.ensureLoaded(groupId, keys)) {
			// Laid out inside the parent's scroll area (or its size) before its load scripts run.
			if (parent != null)
				UpdateQueue.resizeInterface(groupId, parent.scrollWidth * 994401973 != 0 ? parent.scrollWidth * 994401973 : parent.width * -712446247,
						parent.scrollHeight * -114950703 != 0 ? parent.scrollHeight * -114950703 : parent.height * -1603618007, false, 0);
			ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[groupId].locations, 0);
		}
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
		if (id != -1 && LocationDefinition.ensureLoaded(id, null)) {
			CameraActor.refreshCamera(false, 0);
			ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[id].locations, 0);
		}
	}

	/** The component the pointer was over at the last tick, whose mouse-leave handler runs when it leaves. */
	static LocationDefinition mouseOverComponent;

	/**
	 * The per-tick pass over the open interfaces: the component under the pointer gets its
	 * mouse-over and mouse-leave handlers, a left press on a component its click handler, each key
	 * of this tick every shown component's key handler; then the queued script events run.
	 */
	static void processInput(int unused) {
		int root = client.rootInterfaceId * 388111525;
		if (root != -1 && LocationDefinition.ensureLoaded(root, null)) {
			LocationDefinition[] components = ScriptTable.widgetEntries[root].getActiveEntries(0);
			LocationDefinition over = componentAt(components, -1, 0, 0, client.mouseX, client.mouseY, false);
			if (over != mouseOverComponent) {
				if (mouseOverComponent != null && mouseOverComponent.mouseLeaveHandler != null)
					queueEvent(mouseOverComponent, mouseOverComponent.mouseLeaveHandler, 0, null);
				if (over != null && over.mouseOverHandler != null)
					queueEvent(over, over.mouseOverHandler, 0, null);
				mouseOverComponent = over;
			}
			if (client.clientEntries != null) {
				for (PointerEvent press = (PointerEvent) client.clientEntries.first((byte) 0); press != null; press = (PointerEvent) client.clientEntries.next((byte) 0)) {
					if (press.key != 0)
						continue;
					LocationDefinition clicked = componentAt(components, -1, 0, 0, press.x, press.y, true);
					if (clicked != null)
						queueEvent(clicked, clicked.clickHandler, 0, null);
				}
			}
			for (int i = 0; i < client.keyEventCount * 179381005; i++) {
				KeyEventRecord key = client.keyEvents[i];
				queueKeyEvents(components, -1, key.getKeyCode(0), key.getKeyChar(0));
			}
		}
		for (ScriptEvent event; (event = (ScriptEvent) client.scriptEvents.pollFirst((byte) 0)) != null;)
			ScriptRunner.flushOutgoing(event, 0);
	}

	static void queueEvent(LocationDefinition component, Object[] handler, int keyCode, String keyText) {
		ScriptEvent event = new ScriptEvent();
		event.locationA = component;
		event.values = handler;
		event.typeId = keyCode;
		event.text = keyText;
		client.scriptEvents.addLast3(event, (byte) 0);
	}

	/**
	 * The last shown component of parentId's tree (the one drawn on top) that holds x, y and has a
	 * click handler (clicks) or a mouse handler; containers clip their children and move them by
	 * their scroll, and an interface open in a container is searched inside it.
	 */
	static LocationDefinition componentAt(LocationDefinition[] components, int parentId, int offsetX, int offsetY, int x, int y, boolean clicks) {
		LocationDefinition found = null;
		for (LocationDefinition component : components) {
			if (component == null || component.linkedId * 1818414687 != parentId || client.isWidgetHidden(component))
				continue;
			int left = offsetX + component.x * 349881887, top = offsetY + component.y * -821487411;
			if (x < left || y < top || x >= left + component.width * -712446247 || y >= top + component.height * -1603618007)
				continue;
			if (clicks ? component.clickHandler != null : component.mouseOverHandler != null || component.mouseLeaveHandler != null)
				found = component;
			if (component.type * -1395336369 == 0) {
				int id = component.id * 1348581957;
				int innerX = left - component.scrollX * 721561381, innerY = top - component.scrollY * -701213219;
				LocationDefinition inner = componentAt(components, id, innerX, innerY, x, y, clicks);
				if (component.children != null && inner == null)
					inner = componentAt(component.children, id, innerX, innerY, x, y, clicks);
				InterfaceNode open = (InterfaceNode) client.openInterfaces.get(id);
				int groupId = open == null ? -1 : open.groupId * -1618985261;
				if (inner == null && groupId != -1 && LocationDefinition.ensureLoaded(groupId, null))
					inner = componentAt(ScriptTable.widgetEntries[groupId].getActiveEntries(0), -1, innerX, innerY, x, y, clicks);
				if (inner != null)
					found = inner;
			}
		}
		return found;
	}

	/** Queues one key for every shown component of parentId's tree (open interfaces included) that has a key handler. */
	static void queueKeyEvents(LocationDefinition[] components, int parentId, int keyCode, char keyChar) {
		for (LocationDefinition component : components) {
			if (component == null || component.linkedId * 1818414687 != parentId || client.isWidgetHidden(component))
				continue;
			if (component.keyHandler != null)
				queueEvent(component, component.keyHandler, keyCode, String.valueOf(keyChar));
			if (component.type * -1395336369 == 0) {
				int id = component.id * 1348581957;
				queueKeyEvents(components, id, keyCode, keyChar);
				if (component.children != null)
					queueKeyEvents(component.children, id, keyCode, keyChar);
				InterfaceNode open = (InterfaceNode) client.openInterfaces.get(id);
				if (open != null && LocationDefinition.ensureLoaded(open.groupId * -1618985261, null))
					queueKeyEvents(ScriptTable.widgetEntries[open.groupId * -1618985261].getActiveEntries(0), -1, keyCode, keyChar);
			}
		}
	}
}
