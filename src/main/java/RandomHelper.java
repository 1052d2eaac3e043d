/**
 * The result count of the last definition search, stored scrambled: read it as
 * matchCount * 322411319 (-1 when the search was given up).
 */
public class RandomHelper {
	public static int matchCount;
}
