/**
 * State of the world map view: the objects drawn on it and the toolkit chosen for it.
 */
public class LookupLoaderSub {
	/**
	 * One shared queue, also captured by LookupHolder.lookupKey.
	 */
	static LinkedQueue objects = new LinkedQueue();
	static int selectedSetting = -1405238001;
}
