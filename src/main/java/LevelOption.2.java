/**
 * Walks an array of LocationDefinition entries depth first and queues their listener scripts. For
 * each type-0 entry it first recurses into the children, then applies the effect cached in
 * recordCache under the entry's id, if there is one. With from 0 it queues the entry's load
 * listeners. With from 1 it queues update listeners, but an entry with a non-negative hash is
 * skipped unless its parent's childList still holds that same entry at that index.
 */
public class LevelOption extends RegionOrigin {

	static final void triggerWidgetListeners(LocationDefinition[] menu, int from, short dummy) {
		for (int i = 0; i < menu.length; i++) {
			LocationDefinition entry = menu[i];
			if (entry != null) {
				if (-1395336369 * entry.type == 0) {
					if (entry.children != null) {
						triggerWidgetListeners(entry.children, from, (short) -17935);
					}
					LinkedEffect effect = (LinkedEffect) client.recordCache.get(entry.id * 1348581957);
					if (effect != null) {
						DisplayConfig.applyEffect(effect.effectId * -1618985261, from, (byte) 115);
					}
				}
				if (from == 0 && entry.onLoadListeners != null) {
					ListenerEvent pending = new ListenerEvent();
					pending.location = entry;
					pending.payload = entry.onLoadListeners;
					ScriptEvents.flushOutgoing(pending, -1515535536);
				}
				if (from == 1 && entry.onUpdateListeners != null) {
					// Skip entries that are no longer at their slot in the parent's child list
					if (entry.hash * 471193083 >= 0) {
						LocationDefinition parent = WidgetLookup.getCachedObject(entry.id * 1348581957, (byte) 112);
						if (parent == null || parent.childList == null || 471193083 * entry.hash >= parent.childList.length || parent.childList[entry.hash * 471193083] != entry) {
							continue;
						}
					}
					ListenerEvent pending = new ListenerEvent();
					pending.location = entry;
					pending.payload = entry.onUpdateListeners;
					ScriptEvents.flushOutgoing(pending, -1515535536);
				}
			}
		}
	}
}
