/**
 * The rendered minimap image, rebuilt when the map changes.
 */
public class MinimapCache {
	/**
	 * Static and null until assigned; all readers share this one canvas.
	 */
	static AbstractCanvas image;
}
