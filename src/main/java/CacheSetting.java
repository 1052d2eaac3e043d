/**
 * The definition cache built by the scene object factory.
 */
public class CacheSetting {
	/**
	 * Null until assigned; nothing in this class sets it.
	 */
	static DefinitionCache3 definitionCache3;
}
