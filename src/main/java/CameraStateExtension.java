/**
 * Holds one shared static object reference, null until assigned.
 */
public class CameraStateExtension {
	// Only cleared when a scene load ends; the code shows nothing that fills or reads it.
	public static Object mapRegionData;
}
