/**
 * A sub-interface opened on a tile.
 */
public class PositionInterfaceNode extends InterfaceNode {
	TilePosition position;

	/**
	 * The interface id and type go to InterfaceNode; only the tile is kept here.
	 */
	PositionInterfaceNode(int interfaceId, int type, TilePosition position) {
		super(interfaceId, type);
		this.position = position;
	}
}
