/**
 * A sub-interface open inside a component, kept in client.openInterfaces under the component's id.
 */
public class InterfaceNode extends RSBitsBuffer {
	/** The interface shown; stored scaled, read with -1618985261. */
	int groupId;
	/** How it was opened (0 modal, 1 overlay...); stored scaled, read with -657283375. */
	int type;

	InterfaceNode(int interfaceId, int type) {
		// Multiplying by -1043150501 makes groupId * -1618985261 give interfaceId back; type pairs
		// -296390095 with -657283375 in the same way.
		this.groupId = interfaceId * -1043150501;
		this.type = type * -296390095;
	}
}
