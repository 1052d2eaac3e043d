public class ActorSub3 {
	//@@scene-gen-begin
	public static LinkedNodeTable definitions;
	//@@scene-gen-end
}
