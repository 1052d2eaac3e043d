/**
 * A param type: whether its values are strings or ints, and the value it has where unset.
 */
public class FieldDefinition {
	char type;
	int defaultInt;
	String defaultString;

	boolean isString(int dummy) {
		return this.type == 's';
	}
}
