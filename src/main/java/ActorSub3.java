public class ActorSub3 {
	//@@scene-gen-begin
	public static Object definitions;
	//@@scene-gen-end
}
