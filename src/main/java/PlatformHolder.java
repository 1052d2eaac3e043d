/**
 * Holds one static Clock slot shared client-wide; it is null until assigned.
 */
public class PlatformHolder {
	public static Clock platform;
}
