/**
 * A loc slot on a tile (plane, x, y, type) with the loc that was there (objectId, orientation,
 * heightOffset) and the one to show in its place (the secondary fields). Int fields are stored
 * scaled.
 */
public class LocationEntry extends RSBitsBuffer {
	/**
	 * Multiplies the stored field by its key to give the real id, so whoever writes objectId must
	 * store it already scaled for this product to come out right.
	 */
	public int getObjectId(int dummy) {
		return objectId * 792887957;
	}
	public int getOrientation(int dummy) {
		return orientation * -1930524777;
	}
	public int getType(int dummy) {
		return type * -1620629393;
	}
	public boolean active;
	public boolean expired;
	public int heightOffset;
	/**
	 * One queue shared by every entry, not one per instance.
	 */
	public static LinkedQueue locations = new LinkedQueue();
	public int objectId;
	public int orientation;
	public int plane;
	public int secondaryId;
	public int secondaryOffset;
	public int secondaryOrientation;
	public int type;
	public int x;
	public int y;
}
