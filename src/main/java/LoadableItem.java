/**
 * One part of a loading screen as AssetGroup drives it: started once, asked whether its data is in,
 * and drawn each frame.
 */
public interface LoadableItem {
	void start(int dummy);

	boolean isFinished(byte dummy);

	/**
	 * Takes a flag and a short; the interface gives the short no meaning.
	 */
	void setEnabled(boolean flag, short dummy);
}
