/**
 * Holds a single static int x, shared by all code, 0 until assigned.
 */
public class LocalPosition {
	public static int x;
}
