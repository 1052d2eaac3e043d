/**
 * The scale the client is drawn at on a high-resolution screen (1.0 for none).
 */
public class DisplayScale {
	/**
	 * Public and mutable; it reads 1.0 until something assigns it.
	 */
	public static double factor = 1.0;
}
