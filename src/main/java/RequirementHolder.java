/**
 * Holds one static reference through which the condition catalog is reached.
 */
public class RequirementHolder {
	/** The condition catalog, read as the loader of requirements. */
	public static ConditionCatalog requirementLoader;
}
