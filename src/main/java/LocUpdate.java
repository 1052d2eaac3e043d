/**
 * The model, recolour and retexture overrides a server update gives one placed loc.
 */
public class LocUpdate extends FriendIgnoreList {
	/**
	 * Passes all four values unchanged to the FriendIgnoreList constructor and stores nothing
	 * itself.
	 */
	public LocUpdate(long key, int[] intValues, short[] shortValues, short[] extraShorts) {
		super(key, intValues, shortValues, extraShorts);
	}
}
