/**
 * A group of the defaults archive. groupId is stored scrambled: read it as groupId * -1779579065.
 */
public class DefaultsGroup {
	public int groupId;

	DefaultsGroup(int groupId) {
		// Stores the id scaled, so reading groupId directly gives the scaled value.
		this.groupId = groupId * 760197751;
	}
}
