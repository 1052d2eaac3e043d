/**
 * One shared static holding the cached level for other classes.
 */
public class World {
	public static int cachedLevel;
}
