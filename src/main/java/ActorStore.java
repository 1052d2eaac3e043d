public class ActorStore {
	//@@scene-gen-begin
	public static ActorBase[] actors;
	//@@scene-gen-end
}
