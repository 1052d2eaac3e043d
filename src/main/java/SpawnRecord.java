public class SpawnRecord extends RSBitsBuffer {
	public int defId;
	public int extraCount;
}
