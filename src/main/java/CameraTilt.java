public class CameraTilt {
	public static int value;
}
