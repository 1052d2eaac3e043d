/**
 * Hint icon sprites, and the interface groups loaded so far.
 */
public class GroupRegistry {
	/**
	 * This array is static and shared, and nothing in this class fills it.
	 */
	static AbstractCanvas[] hintIcons;

	/**
	 * Forgets an interface group so its widgets are read again when next opened, unless it is
	 * still marked loaded (NamedEntryNode.resetSlot clears the mark).
	 */
	static void clearGroup(int groupId, int dummy) {
		// Only forwards the group id to LocationDefinition.unloadLocation; dummy is ignored.
		LocationDefinition.unloadLocation(groupId);
	}
}
