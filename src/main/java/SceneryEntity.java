/**
 * Shared static holder of the paramTables StructLoader, null until assigned.
 */
public class SceneryEntity {
	public static StructLoader paramTables;
}
