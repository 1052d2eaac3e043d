public class SceneryEntity {
	//@@scene-gen-begin
	public static Object paramTables;
	//@@scene-gen-end
}
