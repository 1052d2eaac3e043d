/**
 * Holds one shared static RSByteBuffer, null until something assigns it.
 */
public class AppearanceSource {
	public static RSByteBuffer appearanceBuffer;
}
