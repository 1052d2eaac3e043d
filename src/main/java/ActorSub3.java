public class ActorSub3 {
	public static LinkedNodeTable definitions;
}
