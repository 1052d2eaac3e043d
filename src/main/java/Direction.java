/**
 * A direction of travel. An entity stepping in it moves by one tile: north is +z, east is +x.
 * UP and DOWN change the level and move no tile. The id is kept scrambled.
 */
public class Direction {
	public static final Direction NORTH = new Direction(0);
	public static final Direction EAST = new Direction(1);
	/**
	 * The ids skip 2 to 5, so they are not a dense 0 to 5 index.
	 */
	public static final Direction WEST = new Direction(6);
	public static final Direction SOUTH = new Direction(7);
	public static final Direction UP = new Direction(8);
	public static final Direction DOWN = new Direction(9);

	int id;

	Direction(int id) {
		// Stored as id times 288732931 with int overflow, so only NORTH's 0 reads the same
		// scrambled or not.
		this.id = id * 288732931;
	}
}
