public class SpawnEntry {
	public LinkedQueue spawnQueue;
}
