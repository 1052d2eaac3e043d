/**
 * The position definition loader built at start-up.
 */
public class PositionLoaderHolder {
	/**
	 * A static slot that is null until start-up assigns it.
	 */
	static PositionDefinitionLoader positionLoader;
}
