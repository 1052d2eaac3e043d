/**
 * A placed object an interface is opened on: its tile, shape, rotation and definition id.
 */
public class ObjectPosition {
	/**
	 * final fixes only the reference; the WorldCoordinate object itself is not frozen by this
	 * class.
	 */
	public final WorldCoordinate coordinate;
	public final int shape;
	public final int rotation;
	public final int objectId;

	/**
	 * No argument is checked, so a null coordinate or any shape, rotation or id is stored as
	 * given.
	 */
	public ObjectPosition(WorldCoordinate coordinate, int shape, int rotation, int objectId) {
		this.coordinate = coordinate;
		this.shape = shape;
		this.rotation = rotation;
		this.objectId = objectId;
	}

}
