public class SpawnEntry extends RSBitsBuffer {
	public LinkedQueue spawnQueue = new LinkedQueue();
}
