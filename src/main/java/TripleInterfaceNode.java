/**
 * A sub-interface opened with an extra value from the server.
 */
public class TripleInterfaceNode extends InterfaceNode {
	/**
	 * The extra value; the id and type are passed on to InterfaceNode.
	 */
	int value;

	TripleInterfaceNode(int interfaceId, int type, int value) {
		super(interfaceId, type);
		this.value = value;
	}
}
