public class ActorBaseAnims {
	//@@scene-gen-begin
	public static Object animationLoader;
	//@@scene-gen-end
}
