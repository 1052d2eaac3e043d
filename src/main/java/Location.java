/**
 * Plain holder of a scene id, an int value and a set flag, all public.
 */
public class Location {
	public int mapSceneId;
	public int objectValue;
	public boolean valueSet;
}
