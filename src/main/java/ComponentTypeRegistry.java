/**
 * A name and value pair, such as a shader #define; also lists the world-map component kinds.
 */
public class ComponentTypeRegistry {
	/**
	 * Both strings start as null until something assigns them.
	 */
	String name;
	String value;

	/** World-map component kinds, indexed by the type byte a component is stored with. */
	static EnumType[] getEnumTypes(int unused) {
		// Each call builds a new array, so callers may change it freely. The order is the
		// type-byte index, so reordering it changes which kind each stored byte means.
		return new EnumType[] { EnumType.SCENE_DESCRIPTOR, EnumType.DECODED_DEFINITION, EnumType.TRANSFORM, EnumType.SPECIAL_ENTRY, EnumType.MAP_ICON, EnumType.ADJUSTED_ENTRY, EnumType.BUFFER_ENTRY, EnumType.NAMED_LOCATION, EnumType.SHAPE_INFO, EnumType.LOCATION_SHAPE };
	}
}
