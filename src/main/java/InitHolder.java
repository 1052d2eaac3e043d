public class InitHolder {
	public static boolean initialised;
}
