/**
 * Holds one static three-int array, made when the class loads and shared by every reader and
 * writer.
 */
public class PickBuffer {
	/** What a pick found: a found flag, then the two coordinates. */
	public static int[] pickData = new int[3];
}
