public class WorldObjectStore {
	public static int worldObjects;
}
