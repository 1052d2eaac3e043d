/**
 * Whether a region request builds a static map area or a dynamic (instanced) one.
 */
public enum RegionType {
	STATIC,
	DYNAMIC;

}
