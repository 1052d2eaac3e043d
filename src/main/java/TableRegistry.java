/**
 * A static slot through which code reaches the condition catalog.
 */
public class TableRegistry {
	/** The condition catalog (set when it is built). */
	static ConditionCatalog tableLoader;
}
