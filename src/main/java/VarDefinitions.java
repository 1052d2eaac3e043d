/**
 * Holds one static reference to the client variable definitions loader.
 */
public class VarDefinitions {
	/** Client variable definitions. */
	static DefinitionLoader5 definitions;
}
