public class ActorBaseAnims {
	public static Object animationLoader;
}
