public class WorldObjectStore {
	//@@scene-gen-begin
	public static int worldObjects;
	//@@scene-gen-end
}
