/**
 * Holds one static flag, active, which stays false until something sets it.
 */
public class MapViewSettings {
	public static boolean active;
}
