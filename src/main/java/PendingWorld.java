public class PendingWorld {
	public static Object targetWorld;
}
