public class World {
	//@@scene-gen-begin
	public static int cachedLevel;
	//@@scene-gen-end
}
