public class ActorRegistry {
	//@@scene-gen-begin
	public static Object[] actorSlots;
	public static Object[] cameraPaths;
	//@@scene-gen-end
}
