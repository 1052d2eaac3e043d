/**
 * Hint icon sprites, and the interface groups loaded so far.
 */
public class GroupRegistry {
	static AbstractCanvas[] hintIcons;

	/**
	 * Forgets an interface group so its widgets are read again when next opened.
	 */
	static void clearGroup(int groupId, int dummy) {
		if (groupId != -1 && Language.loadedFlags != null && groupId < Language.loadedFlags.length && Language.loadedFlags[groupId]) {
			ArchiveStore.primaryArchive.clearFileCache(groupId, 0);
			Language.loadedFlags[groupId] = false;
			ScriptTable.widgetEntries[groupId] = null;
		}
	}
}
