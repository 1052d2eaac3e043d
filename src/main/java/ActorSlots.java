public class ActorSlots {
	//@@scene-gen-begin
	public static Object[] slots;
	//@@scene-gen-end
}
