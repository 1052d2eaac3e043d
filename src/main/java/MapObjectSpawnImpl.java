/**
 * A spawn with two unsigned shorts and an int read after its base entry (AudioResampler.readAdjustedEntry).
 * What the three extra values mean the code doesn't show; nothing reads them yet.
 */
public class MapObjectSpawnImpl extends MapObjectSpawn {
	public int firstValue;
	public int secondValue;
	public int thirdValue;

	/**
	 * Hands the nine base values to MapObjectSpawn in the same order and stores the three extra
	 * values exactly as given, with no range check or scaling.
	 */
	public MapObjectSpawnImpl(ChatManager storeMode, HorizontalAlignment priority, int type, int id, int stackSize, int xPos, int quantity, int regionId, int localId, int firstValue, int secondValue, int thirdValue) {
		super(storeMode, priority, type, id, stackSize, xPos, quantity, regionId, localId);
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
	}
}
