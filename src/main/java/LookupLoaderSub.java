/**
 * State of the world map view: its zoom, its origin in tiles, the objects drawn on it, how far it
 * has loaded and the toolkit chosen for it.
 */
public class LookupLoaderSub {
	static double cameraScale;
	static int originX;
	static int originY;
	static LinkedQueue objects = new LinkedQueue();
	/**
	 * Percent loaded; 100 once the map can be shown.
	 */
	static int state;
	static int selectedSetting;
}
