public class SpawnRecord {
	public int defId;
	public int extraCount;
}
