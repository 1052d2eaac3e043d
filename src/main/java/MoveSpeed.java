/**
 * Movement speed of one path step, as stored in an actor's step speeds.
 */
public enum MoveSpeed {
	CRAWL((byte) 0),
	NORMAL((byte) 1),
	RUN((byte) 2);

	/**
	 * The byte value stored for each step, from 0 to 2.
	 */
	public final byte id;

	MoveSpeed(byte id) {
		this.id = id;
	}

}
