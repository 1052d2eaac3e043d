/**
 * Marks every component of a loaded interface, and of the sub-interfaces open in it, for redraw;
 * with mode 0 their load scripts run again.
 */
public class InterfaceRefresher {

	/** With mode 1 each layer also lays its children out again. */
	static void refreshInterface(int interfaceId, int mode, byte dummy) {
		// An interface whose files aren't in is skipped without notice, and nothing retries it.
		if (!LocationDefinition.ensureLoaded(interfaceId, null))
			return;
		WidgetEntries entries = ScriptTable.widgetEntries[interfaceId];
		// The walk starts from the flat locations array; nested children arrays and open
		// sub-interfaces are reached by recursion.
		refreshComponents(entries, entries.locations, mode);
	}

	static void refreshComponents(WidgetEntries entries, LocationDefinition[] components, int mode) {
		for (int index = 0; index < components.length; index++) {
			LocationDefinition component = components[index];
			if (component == null)
				continue;
			// Every component is marked for redraw, whatever its type or the mode.
			RequestQueue.markVisible(component, 1465104083);
			// Only containers (type 0) are laid out again, recursed into, and checked for an
			// interface open under their id.
			if (component.type * -1395336369 == 0) {
				if (mode == 1)
					RenderContext.refreshWidget(entries, component, false, (byte) 1);
				if (component.children != null)
					refreshComponents(entries, component.children, mode);
				InterfaceNode node = (InterfaceNode) client.openInterfaces.get(component.id * 1348581957);
				// A sub-interface whose files aren't in is dropped by refreshInterface's own
				// check.
				if (node != null)
					refreshInterface(node.groupId * -1618985261, mode, (byte) 0);
			}
			// Mode 0 runs the load scripts again, each component's after those of the ones inside it.
			if (mode == 0 && component.loadScriptArgs != null) {
				// The run goes straight to ScriptRunner.flushOutgoing, the same call processInput
				// uses for queued events, and not onto client.scriptEvents.
				ScriptEvent event = new ScriptEvent();
				event.locationA = component;
				event.values = component.loadScriptArgs;
				ScriptRunner.flushOutgoing(event, -1515535536);
			}
		}
	}
}
