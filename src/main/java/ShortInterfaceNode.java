/**
 * A sub-interface opened with one extra 16-bit value from the server.
 */
public class ShortInterfaceNode extends InterfaceNode {
	int value;

	/**
	 * The id and type go to InterfaceNode; only the extra value is kept here, as given.
	 */
	ShortInterfaceNode(int interfaceId, int type, int value) {
		super(interfaceId, type);
		this.value = value;
	}
}
