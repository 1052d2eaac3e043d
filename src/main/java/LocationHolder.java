/**
 * Holds one shared LocationDefinition, null until something assigns it.
 */
public class LocationHolder {
	public static LocationDefinition locationDefinition;
}
