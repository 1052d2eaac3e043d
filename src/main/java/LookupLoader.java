/**
 * The world map's loaded areas and its view offset in tiles.
 */
public class LookupLoader {
	static int viewportX;
	static int viewportY;
}
