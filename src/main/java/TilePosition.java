/**
 * A tile an interface is opened on: its coordinate and the value sent with it.
 */
public class TilePosition {
	/**
	 * Both fields are final, so a position cannot change once it is made.
	 */
	public final WorldCoordinate coordinate;
	public final int value;

	public TilePosition(WorldCoordinate coordinate, int value) {
		this.coordinate = coordinate;
		this.value = value;
	}

}
