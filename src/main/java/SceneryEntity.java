public class SceneryEntity {
	public static Object paramTables;
}
