/**
 * Table node holding a spot animation placed on a tile.
 */
public class SpotAnimNode extends RSBitsBuffer {
	public SpotAnimEntity entity;

	public SpotAnimNode(SpotAnimEntity entity) {
		this.entity = entity;
	}

	/**
	 * Unlinks through the inherited unlink, passing its int along unchanged.
	 */
	public void remove(int dummy) {
		unlink(dummy);
	}

}
