/**
 * The array definitions whose strings a script op reads (DefinitionLoader3.opGetStringArray).
 */
public class ScriptTables {
	/**
	 * Made once when the class loads; every read uses this same instance.
	 */
	static ScriptArrayLoader stringArrayLoader = new ScriptArrayLoader();
}
