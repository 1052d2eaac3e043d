/**
 * A sub-interface opened on a scene object.
 */
public class CoordInterfaceNode extends InterfaceNode {
	ObjectPosition position;

	CoordInterfaceNode(int interfaceId, int type, ObjectPosition position) {
		super(interfaceId, type);
		// Holds the position object it was given, not a copy.
		this.position = position;
	}
}
