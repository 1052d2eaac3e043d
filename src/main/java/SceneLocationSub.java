/**
 * A scene location read with one extra unsigned byte after the usual layout (NewsLoader.readSpecialEntry).
 */
public class SceneLocationSub extends SceneLocation {
	/** The extra byte; nothing in the code shows it read back. */
	public int flag;

	/**
	 * Passes the five usual values to SceneLocation, then keeps flag as given; there is no range
	 * check, so the caller must pass the unsigned byte.
	 */
	public SceneLocationSub(int locationId, ChatManager storageMode, HorizontalAlignment alignment, int sceneX, int sceneY, int flag) {
		super(locationId, storageMode, alignment, sceneX, sceneY);
		this.flag = flag;
	}
}
