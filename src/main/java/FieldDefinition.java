/**
 * A param type: whether its values are strings or ints, and the value it has where unset.
 */
public class FieldDefinition {
	char type;
	int defaultInt;
	String defaultString;

	boolean isString(int dummy) {
		// Only the character 's' counts as a string. Any other type code, including 0 when the
		// type is unset, reads as int.
		return this.type == 's';
	}

	/**
	 * A world map region's static elements (LoadingTask.advance): the code shows no layout for
	 * that group, so nothing is read and the region has none.
	 */
	static ScriptHelper loadFromArchive(ArchiveCache archive, String groupName, boolean members, byte dummy) {
		// Ignores every argument, and each call returns a new ScriptHelper(0).
		return new ScriptHelper(0);
	}
}
