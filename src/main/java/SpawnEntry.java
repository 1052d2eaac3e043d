/** The ground items on one tile (client.spawnMap), their SpawnRecords heaviest first. */
public class SpawnEntry extends RSBitsBuffer {
	/**
	 * Starts empty when the entry is made, so a new tile has a list to add to.
	 */
	public LinkedQueue spawnQueue = new LinkedQueue();
}
