public class WorldObjectStore {
	public static Object worldObjects;
}
